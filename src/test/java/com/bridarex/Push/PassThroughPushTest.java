/*
 * Puts a logged-in or logged-out user in UserManager, feeds a pass-through payload to
 * PushUtils.handlePushMessage, and looks up the resulting notification by its title. In the
 * logged-in case, the intent wrapped by the notification's tap is handed to a real
 * NotificationTransferService built by Robolectric. The test then polls until that service has
 * started the launcher. tearDown restores the saved user and clears kept push data so later tests
 * start from the app's own state.
 */
package com.bridarex.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Pass-through push -> local notification (PushUtils.handlePushMessage) and its tap
 * (NotificationTransferService). A logged-in user sees the push as a notification with its title and
 * text; tapping it hands the payload to the transfer service, which keeps it for the jump and opens the
 * launcher while no main screen is alive. Logged out, nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PassThroughPushTest {

    /**
     * The user present before the test; UserManager is a singleton reached through getInstance, so
     * it is put back in tearDown.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() {
        savedUser = UserManager.getInstance().getUserInfo();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        // Drops the code and payload the transfer service kept, so a later test cannot pick up
        // this push.
        PushTools.clearPushData();
    }

    private static void login(boolean loggedIn) {
        UserInfo info = new UserInfo();
        info.setUserid("tc-push-user");
        info.setLogin(loggedIn);
        UserManager.getInstance().setUserInfo(info);
    }

    /**
     * Returns the first posted notification whose EXTRA_TITLE equals the given title, or null when
     * none does. String.valueOf turns a missing title into "null", which never matches the titles
     * used here.
     */
    private static Notification find(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (Notification n : all) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void notificationShowsAndItsTapOpensTheLauncherWithThePush() throws Exception {
        login(true);
        // The nanoTime suffix makes the id and title unique. find cannot match another test's
        // notification, and the push is not dropped as an id already handled.
        String msgid = "tc-pt-" + System.nanoTime();
        String payload = "{\"msgid\":\"" + msgid + "\",\"title\":\"TC title " + msgid + "\","
                + "\"msgtext\":{\"msgcode\":\"m117\",\"message\":\"TC body\"}}";

        PushUtils.handlePushMessage(RuntimeEnvironment.getApplication(), "mi", payload);

        Notification n = find("TC title " + msgid);
        assertNotNull(n);
        // The shadow PendingIntent exposes the intent it wraps, which is what a tap would deliver.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationTransferService.class.getName(), tap.getComponent().getClassName());
        assertEquals("m117", tap.getStringExtra("msgcode"));
        assertTrue(tap.getBooleanExtra("ispush", false));

        // The launcher is started asynchronously. The loop sleeps 10 ms and idles the main looper,
        // up to 500 times, which is about five seconds, until an activity shows up.
        Robolectric.buildService(NotificationTransferService.class, tap).create().startCommand(0, 1);
        Intent launcher = null;
        for (int i = 0; i < 500 && launcher == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(launcher);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("ispush", false));
        // The transfer service keeps the msgcode for the jump the launcher path will make.
        assertEquals("m117", PushTools.getMsgCode());
    }

    @Test
    public void loggedOutPushShowsNothing() {
        login(false);
        String msgid = "tc-out-" + System.nanoTime();
        String payload = "{\"msgid\":\"" + msgid + "\",\"title\":\"TC title " + msgid + "\","
                + "\"msgtext\":{\"msgcode\":\"m117\",\"message\":\"TC body\"}}";

        PushUtils.handlePushMessage(RuntimeEnvironment.getApplication(), "mi", payload);

        // A logged-out user gets no notification, so no title can match.
        assertEquals(null, find("TC title " + msgid));
    }
}
