/*
 * Drives the token refresh by opening a real LibraryTagActivity. Each test stores a session with
 * LoginSession.saveUserInfo, marks the user logged in, opens the screen, and then watches
 * LocalServer's recorded queries and UserManager's user. One session expired five seconds ago, and
 * the test waits for the answered tokens and ttl to be stored. The other has an hour left, and the
 * test waits for the screen's content-list request before asserting that no refresh was sent.
 */
package com.bridarex.parent.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Session token refresh: a parent screen resumed after the session's ttl has passed asks
 * /userserver/info/login/refresh/token with the refresh token, and the answered tokens and ttl replace the stored
 * ones; before the ttl nothing is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshPresenterTest {

    /**
     * The refresh path whose presence in server.queries tells whether a refresh was asked.
     */
    private static final String REFRESH = "/userserver/info/login/refresh/token/v1.0";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void anExpiredSessionGetsNewTokens() throws Exception {
        // The ttl is in seconds, so now / 1000 - 5 is already past; the other test adds 3600 to
        // get one hour ahead.
        LoginSession.saveUserInfo("u-token-37", "13500135037", "s", "old-access", "old-refresh",
                System.currentTimeMillis() / 1000 - 5);
        UserManager.getInstance().getUserInfo().setLogin(true); // as the login flow marks it
        // The answer is registered before the screen opens, so the refresh request sent during
        // setup finds it.
        server.answer(REFRESH, "{\"accessToken\":\"new-access\",\"refreshToken\":\"new-refresh\",\"ttl\":4102444800}");
        openAParentScreen();

        // The failure message lists every path that was queried, to show whether the refresh went
        // out at all.
        assertTrue("sent " + server.queries.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "new-access".equals(UserManager.getInstance().getUserInfo().getAccessToken());
            }
        }));
        assertEquals("new-refresh", UserManager.getInstance().getUserInfo().getRefreshToken());
        assertEquals(4102444800L, UserManager.getInstance().getUserInfo().getTtl());
    }

    @Test
    public void aLiveSessionAsksNothing() throws Exception {
        LoginSession.saveUserInfo("u-token-37", "13500135037", "s", "old-access", "old-refresh",
                System.currentTimeMillis() / 1000 + 3600);
        UserManager.getInstance().getUserInfo().setLogin(true);
        openAParentScreen();

        // The return value is ignored. The content-list request marks that the screen has finished
        // its start-up requests, so the absence of a refresh is checked after that point.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.queries.containsKey("/appOpenServer/tag/getContentList/v1.0");
            }
        });
        assertFalse(server.queries.containsKey(REFRESH));
        assertEquals("old-access", UserManager.getInstance().getUserInfo().getAccessToken());
    }

    /**
     * Starts the screen through LibraryTagActivity.start from a plain caller activity, then builds
     * it from the intent that call recorded, so the screen gets the extras that start put in.
     */
    private static void openAParentScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LibraryTagActivity.start(caller, "1");
        Robolectric.buildActivity(LibraryTagActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }
}
