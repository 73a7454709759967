/*
 * Drives FirstStartActivity through Robolectric using two helpers. One builds the screen from an
 * intent carrying the install flag and drains the main looper. The other finds a page's fragment
 * by the tag pattern pager adapters give their fragments. The fresh-install test first writes
 * false into the shared params cache, so its later check proves that opening the screen wrote
 * true. The upgrade test reads only the adapter's page count.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.R;
import com.quatevex.common.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * First-start guide pages (FirstStartActivity + FirstStartFragment, opened by the launcher with
 * "firstInstall"). A fresh install pages through four images, marks the guide as shown, shows the
 * action button only on the last page, and that button ends the guide; an upgrade gets three pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartActivityTest {

    private static FirstStartActivity open(boolean firstInstall) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstStartActivity.class)
                .putExtra("firstInstall", firstInstall);
        FirstStartActivity activity = Robolectric.buildActivity(FirstStartActivity.class, intent).setup().get();
        // Runs posted main-looper work so the pager's page fragments exist before a test looks one
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View page(FirstStartActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        // A page the pager has not created yet comes back null; the assertion turns that into a
        // clear failure instead of a NullPointerException on the next line.
        assertNotNull(fragment);
        return fragment.getView();
    }

    @Test
    public void freshInstallGuideEndsWithTheLastPagesButton() {
        // Reset first, so the later check can only pass if the screen itself set the flag.
        Core.getInstance().getParamsCacheManager().saveSp("HAS_SHOW_FIRST_START", false);

        FirstStartActivity activity = open(true);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(Core.getInstance().getParamsCacheManager().getSpParam("HAS_SHOW_FIRST_START", Boolean.class, false));
        // INVISIBLE rather than GONE, so on the first page the button still takes up its layout
        // space.
        assertEquals(View.INVISIBLE, page(activity, 0).findViewById(R.id.ftv_action).getVisibility());

        // Index 3 is the last of the four pages; the idle that follows lets the pager create that
        // page, which it does not hold while page 0 is current.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View action = page(activity, 3).findViewById(R.id.ftv_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        // Checked before the click so that the later true can come only from the click.
        assertFalse(activity.isFinishing());
        action.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upgradeShowsThreePages() {
        FirstStartActivity activity = open(false);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
