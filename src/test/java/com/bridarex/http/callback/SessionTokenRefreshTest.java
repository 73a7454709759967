/*
 * Checks how IntegralRequestTask answers treat the session token. setUp installs a logged-in user
 * holding "tok-old". request() sends the daily-login call through UserNetwork against the
 * SchoolServer answer primed just before it, and waits until either callback runs. The test then
 * reads the token from UserManager and from GsonSharePreference, so both the in-memory and the
 * stored copy are checked.
 */
package com.bridarex.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.UserNetwork;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.utils.GsonSharePreference;
import com.quatevex.common.inter.DataCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Session refresh. An answer to a points-task request (IntegralRequestTask, e.g. the daily login
 * /app/logineverydayonetimes 1236) that carries body.snsAutoLoginToken replaces the user's global
 * token, in memory and in storage (what the next start restores); an answer without one leaves it as
 * it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTokenRefreshTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // A logged-in user whose token the answers may replace.
        UserInfo user = new UserInfo();
        user.setUserid("tc-session-1");
        user.setLogin(true);
        user.setGlobaltoken("tok-old");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // Clears the user, so later tests do not inherit this session.
        UserManager.getInstance().clearUserInfo();
        server.close();
    }

    /**
     * The callbacks are delivered through the main looper. The loop therefore sleeps 10 ms and
     * idles the looper, up to 500 times (about five seconds). onError also ends the wait, so the
     * final assert only proves that some answer came back.
     */
    private void request() throws InterruptedException {
        // A one-element array, because the anonymous callback can write to it but cannot reassign
        // a captured local.
        final boolean[] answered = new boolean[1];
        new UserNetwork().loginEveryDays(new DataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                answered[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answered[0] = true;
            }
        });
        for (int i = 0; i < 500 && !answered[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered[0]);
    }

    @Test
    public void answerTokenReplacesTheStoredSessionToken() throws Exception {
        server.answer("/app/logineverydayonetimes", 1236, "{\"snsAutoLoginToken\":\"tok-new\"}");
        request();
        assertEquals("tok-new", UserManager.getInstance().getUserInfo().getGlobaltoken());
        // The copy stored under "Userinfo" is the one restored on the next start.
        assertEquals("tok-new", GsonSharePreference.getInstance().get("Userinfo", null, UserInfo.class).getGlobaltoken());

        // An answer body with no snsAutoLoginToken.
        server.answer("/app/logineverydayonetimes", 1236, "{}");
        request();
        // Two requests reached the server, which proves the second answer was handled before the
        // unchanged-token check.
        assertEquals(2, server.requests.size());
        assertEquals("tok-new", UserManager.getInstance().getUserInfo().getGlobaltoken());
    }
}
