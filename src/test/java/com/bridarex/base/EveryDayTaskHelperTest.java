package com.bridarex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.calvorix.util.Remember;
import com.quatevex.common.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Daily login task (EveryDayTaskHelper.checkLoginTask). /app/logineverydayonetimes 1236 is sent
 * once a day per user: a success stores today's date for the user and the next call sends nothing; a
 * failed check is not retried in the same process when checkFailed is set.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryDayTaskHelperTest {

    private static final String PATH = "/ZTHServer/app/logineverydayonetimes";

    private SchoolServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // a check that an earlier test started (the main screen runs one) may never have heard its answer: answers
        // come on the main looper, which ends with that test
        EveryDayTaskHelper.getInstance().running = false;
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    private void user(String id) {
        UserInfo info = new UserInfo();
        info.setUserid(id);
        UserManager.getInstance().setUserInfo(info);
    }

    /** waits until the helper is free again (its answer handled) */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 500 && EveryDayTaskHelper.getInstance().running; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successStoresTodayAndTheNextCallSendsNothing() throws Exception {
        String id = "tc-day-" + System.nanoTime();
        user(id);

        EveryDayTaskHelper.getInstance().checkLoginTask(false);
        settle();

        assertEquals(1, server.requests.size());
        AppServer.Request sent = server.last(PATH);
        assertNotNull(sent);
        assertEquals("1236", sent.form.get("reqcode"));
        assertNotNull(sent.form.get("body"));
        assertEquals(DateUtils.formatTime(System.currentTimeMillis(), 12), Remember.getString(id + "user_login_date", ""));

        EveryDayTaskHelper.getInstance().checkLoginTask(false);
        settle();
        assertEquals(1, server.requests.size());
    }

    @Test
    public void failedCheckIsNotRetriedInThisProcess() throws Exception {
        String id = "tc-fail-" + System.nanoTime();
        user(id);
        server.answers.put(PATH, "{\"returncode\":\"500\",\"message\":\"m\",\"body\":{}}");

        EveryDayTaskHelper.getInstance().checkLoginTask(true);
        settle();
        assertEquals(1, server.requests.size());
        assertEquals("", Remember.getString(id + "user_login_date", ""));

        EveryDayTaskHelper.getInstance().checkLoginTask(true);
        settle();
        assertEquals(1, server.requests.size());

        // without checkFailed the task is tried again
        EveryDayTaskHelper.getInstance().checkLoginTask(false);
        settle();
        assertEquals(2, server.requests.size());
    }
}
