package com.bridarex.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.bridarex.Push.TransferActivity;
import com.calvorix.view.tab.widget.CommonTabLayout;
import com.bridarex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job app-core A "old main shell" (base.ui.MainActivity, opened by VerifyFragment / Push.TransferActivity /
 * ShowStartAdsActivity with a plain intent): the shell is created on the shared layout activity_main_1 and shows
 * its five tabs over the page container. (Only create(): on start its first page,
 * raisingchild ParentingHomepageFragment, throws at its unbound sliderbanner: family-shop-community's.)
 */
@RunWith(RobolectricTestRunner.class)
public class OldMainShellActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        TransferActivity.mMainActivity = null;
    }

    @Test
    public void theOldShellOpensWithItsFiveTabs() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).create();
        MainActivity shell = controller.get();

        CommonTabLayout tabs = shell.findViewById(R.id.tablayout_bottom);
        assertEquals(5, tabs.getTabCount());
        assertEquals("发现", tabs.getTitleView(0).getText().toString());
        assertEquals("我的", tabs.getTitleView(4).getText().toString());
        assertSame(shell.findViewById(R.id.fl_contain), shell.fl_container);
    }
}
