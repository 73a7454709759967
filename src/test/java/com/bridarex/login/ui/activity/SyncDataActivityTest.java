/*
 * Checks the sync screen shown after sign-in. Each test sets a user in the shared UserManager,
 * scripts the baby-list reply on a local server and builds SyncDataActivity. In the success test
 * the activity finishes and starts MainActivity, and the user is marked logged in. In the failure
 * test the tip shows the sync error and the area becomes tappable. A tap there shows the loading
 * text, disables the area and sends the baby-list request again. tearDown destroys the activity
 * and clears the user so state does not leak.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Post-login data sync: after sign-in SyncDataActivity runs the login task (baby list
 * /family/baby/list 1343, related info, system config, parent info, school ...) and opens the parent main screen;
 * when a step fails it says so and a tap on the area runs the task again.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDataActivityTest {

    /**
     * The baby-list path with its code and version segments; the tests answer it and watch for
     * requests on it.
     */
    private static final String BABY_LIST = "/family/baby/list/1343/v4.0";
    private LocalServer server;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<SyncDataActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Clears any baby left over from earlier tests, which could change what the task loads.
        UserManager.getInstance().clearCurrentBaby();
        UserInfo user = new UserInfo();
        // Gives the login task a user with an id; tearDown clears it again.
        user.setUserid("sync-test-parent-3");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // The controller is null when a test failed before building the activity.
        if (controller != null) controller.pause().stop().destroy(); // its "Login" signal subscription goes with it
        UserManager.getInstance().clearUserInfo();
        server.close();
    }

    @Test
    public void syncedDataOpensTheMainScreen() throws Exception {
        // An empty baby list is a valid reply that lets the task complete.
        server.answer(BABY_LIST, "{\"babyinfolist\":[]}");
        controller = Robolectric.buildActivity(SyncDataActivity.class).setup();
        final SyncDataActivity activity = controller.get();

        // Finishing shows that the task ran to its end and handed over to the next screen.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertTrue(server.bodies.containsKey(BABY_LIST));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManager.getInstance().getUserInfo().isLogin());
    }

    @Test
    public void failedSyncOffersARetryThatRunsTheTaskAgain() throws Exception {
        // Puts the reply straight into the answers map; its non-success returncode makes the
        // baby-list step fail.
        server.answers.put(BABY_LIST, "{\"returncode\":10101,\"message\":\"busy\",\"body\":{}}");
        controller = Robolectric.buildActivity(SyncDataActivity.class).setup();
        final SyncDataActivity activity = controller.get();
        final TextView tip = activity.findViewById(R.id.ft_trip);

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.sync_baby_error).equals(tip.getText().toString());
            }
        }));
        // After a failure, the area is enabled to take the retry tap.
        assertTrue(activity.findViewById(R.id.syncdata_rl).isEnabled());
        assertFalse(activity.isFinishing());

        // Emptied so the wait below can only pass on a new request, not on the first one.
        server.bodies.clear();
        activity.findViewById(R.id.syncdata_rl).performClick();
        // The loading text and the disabled state are set within the click itself, before any
        // reply.
        assertEquals(activity.getString(R.string.sync_baby_loading), tip.getText().toString());
        assertFalse(activity.findViewById(R.id.syncdata_rl).isEnabled());
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey(BABY_LIST);
            }
        }));
    }
}
