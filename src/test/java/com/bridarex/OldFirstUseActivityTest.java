/*
 * Clears the app state and the stored guide flag, then jumps the ViewPager to its third page and
 * finds that page by its visible start button among the pager's child views. One click on the tick
 * leaves the start button disabled, and a click on start then stores nothing and keeps the screen
 * open. A second click on the tick enables it, and start then stores CUR_VERSION_GUIDE under
 * SPKEY_SHOWED, opens LoginActivity and finishes.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * First-use guide: FirstUseActivity shows 3 guide pages; on the last one the start button works
 * only while the terms are ticked, stores the guide version and goes to login when no session is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFirstUseActivityTest {

    @Test
    public void lastPageStartsOnlyWithTermsTickedAndOpensLogin() {
        // clearAll runs before the screen is built, so the start button takes the path for no kept
        // session.
        KBBApplication.getInstance().clearAll();
        FirstUseActivity activity = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
        PreferenceHelper prefs = new PreferenceHelper(activity);
        // The key is removed after the screen is built, so only the start click can write it; 0 is
        // the default read back below.
        prefs.remove(FirstUseActivity.SPKEY_SHOWED);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View last = null;
        // The pager holds only some pages as children, and their child order need not follow page
        // order, so the last page is found by its visible button.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.btn).getVisibility() == View.VISIBLE) {
                last = page;
            }
        }
        assertNotNull(last);

        // The test expects one click here to leave the start button disabled and a second click to
        // enable it.
        last.findViewById(R.id.img_choose).performClick();
        View start = last.findViewById(R.id.btn);
        assertFalse(start.isEnabled());
        start.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(0, prefs.getInt(FirstUseActivity.SPKEY_SHOWED, 0));

        last.findViewById(R.id.img_choose).performClick();
        assertTrue(start.isEnabled());
        start.performClick();
        assertEquals(FirstUseActivity.CUR_VERSION_GUIDE, prefs.getInt(FirstUseActivity.SPKEY_SHOWED, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
