package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bridarex.main.HomeFragment;
import com.bridarex.main.SchoolFragment;
import com.elraro.util.KBBApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The old main shell, HomeActivity2: it opens on the home tab, the school tab
 * swaps in the school page and hides the home page, and a notification stored by TransferActivity (m107, a
 * sign-in notice) opens its screen once and is then cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivity2Test {

    @After
    public void tearDown() {
        KBBApplication.getInstance().setTransferType(null);
    }

    private static Fragment find(HomeActivity2 activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnHomeTabAndSchoolTabSwapsPages() {
        HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.home2_tab_home).isSelected());
        Fragment home = find(activity, HomeFragment.class);
        assertNotNull(home);
        assertFalse(home.isHidden());
        assertNull(find(activity, SchoolFragment.class));

        activity.findViewById(R.id.home2_tab_school).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.home2_tab_school).isSelected());
        assertFalse(activity.findViewById(R.id.home2_tab_home).isSelected());
        Fragment school = find(activity, SchoolFragment.class);
        assertNotNull(school);
        assertFalse(school.isHidden());
        assertTrue(home.isHidden());
    }

    @Test
    public void storedSignInNotificationOpensSignScreenOnce() {
        KBBApplication.getInstance().setTransferType("m107");
        HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BabySignActivity.class.getName(), next.getComponent().getClassName());
        // the sign screen reads the baby from this extra (its month request NPEs without it)
        assertTrue(next.hasExtra("BabyInfo"));
        assertNull(KBBApplication.getInstance().getTransferType());
    }
}
