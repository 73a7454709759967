/*
 * Drives the main screen the way push and web pages do: MainActivity.start builds an intent on a
 * plain caller activity, the test hands that intent to the already running screen through
 * newIntent, idles the main looper so the tab switch and any posted work run, then checks which
 * tab fragment is visible with shows.
 */
package com.bridarex.parent.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.fragment.TabHomeFragmentNew;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.parent.personal.ui.activity.BabyInfoActivity;
import com.bridarex.parent.schoolyard.ui.fragment.SchoolyardFragment;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Push landing inside the app: a push result handed to the running main screen (MainActivity.start
 * with a result code, as push and web pages call it) switches to the home tab and opens the baby-info page (1002);
 * a tab landing (MainActivity.start with a tab, here the school tab) shows that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLandingTest {

    private LocalServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        server.close();
    }

    @Test
    public void aPushResultOpensItsPageOnTheHomeTabAndATabLandingShowsTheTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // Selecting the mine tab first means the home-tab check below cannot pass just because
        // home was already showing.
        main.findViewById(R.id.tab_layout_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A plain activity whose shadow records every intent it starts, so the intent
        // MainActivity.start builds can be captured.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Drops whatever the main screen started during setup, so the loop below sees only
        // activities started after the push result.
        shadowOf(main).clearNextStartedActivities();
        MainActivity.start(caller, 1002, -1, null);
        // Delivers the captured intent to the existing screen, as happens when it is already
        // running.
        controller.newIntent(shadowOf(caller).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main, TabHomeFragmentNew.class));
        boolean babyInfo = false;
        Intent next;
        // Drains every started intent, since the baby-info page need not be the first one;
        // babyInfo turns true if any match.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            babyInfo |= BabyInfoActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(babyInfo);

        MainActivity.start(caller, 0, "", false);
        Intent tab = shadowOf(caller).getNextStartedActivity();
        // The default -1 makes the check fail if the FragmentTab extra is missing, not only if it
        // is wrong.
        assertEquals(0, tab.getIntExtra("FragmentTab", -1));
        controller.newIntent(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 here is the school tab.
        assertTrue(shows(main, SchoolyardFragment.class));
    }

    @Test
    public void aMessageTabLandingWithoutTheFindModuleShowsTheMessageTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Tab 3 is the message tab.
        MainActivity.start(caller, 3, "", false);
        controller.newIntent(shadowOf(caller).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main, TabMessageFragment.class));
        assertTrue(main.findViewById(R.id.tab_layout_message).isSelected());
    }

    /**
     * Hidden tab fragments stay in the fragment manager, so a type match alone is not enough: the
     * fragment must also be added and not hidden.
     */
    private static boolean shows(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
