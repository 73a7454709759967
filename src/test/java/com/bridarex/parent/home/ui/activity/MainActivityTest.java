package com.bridarex.parent.home.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bridarex.R;
import com.bridarex.parent.find.ui.fragment.FindFragment;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.ui.fragment.TabMeFragment;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * Main screen with 5 bottom tabs: the main screen opens as the app starts it (after login) with a
 * tab shown, and tapping the bottom bar's "me" and "find" buttons shows those tabs' fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
    }

    @After
    public void tearDown() throws Exception {
        // closes the main screen, which also stops its start-up login chain (onDestroy): else both go on into the
        // next test (the chain storing this test's babies and user, the screen its listeners)
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        server.close();
    }

    private static boolean shows(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bottomTabsSwitchTheShownFragment() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertTrue(!activity.getSupportFragmentManager().getFragments().isEmpty());

        activity.findViewById(R.id.tab_layout_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity, TabMeFragment.class));

        activity.findViewById(R.id.tab_layout_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity, FindFragment.class));
        assertTrue(!shows(activity, TabMeFragment.class));
    }
}
