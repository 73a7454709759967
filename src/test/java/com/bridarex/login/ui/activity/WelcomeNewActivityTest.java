package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quatevex.common.Core;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Old welcome page (login.ui WelcomeNewActivity): with no school picture and no ad to show, the
 * page moves on at once: to the first-start guide while the guide (flag HAS_SHOW_FIRST_START, set by
 * FirstStartActivity in the params store) has not been shown, else it just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeNewActivityTest {

    private ActivityController<WelcomeNewActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        Core.getInstance().getParamsCacheManager().removeSp("HAS_SHOW_FIRST_START");
    }

    private WelcomeNewActivity open() {
        controller = Robolectric.buildActivity(WelcomeNewActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void guideNotShownYetOpensTheGuide() {
        Core.getInstance().getParamsCacheManager().saveSp("HAS_SHOW_FIRST_START", false);
        WelcomeNewActivity page = open();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideShownClosesWithoutTheGuide() {
        Core.getInstance().getParamsCacheManager().saveSp("HAS_SHOW_FIRST_START", true);
        WelcomeNewActivity page = open();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
