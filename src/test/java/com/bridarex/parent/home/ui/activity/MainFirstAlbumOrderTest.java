/*
 * Starts MainActivity for a stored user whose session runs for another hour and answers the buying
 * check with alreadyBuy 1. It then waits until that user's flag in the params cache becomes true
 * and checks that the request named the user. SameThreadRequests is installed first and restored
 * last, the flag is cleared before and after, and tearDown destroys the screen and restores the
 * previous user.
 */
package com.bridarex.parent.home.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.Core;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Check course purchase (CheckBuyModel): the main screen asks
 * /appOpenServer/common/checkUserBuying for the signed-in user, and the server's answer that the user has bought
 * (alreadyBuy 1) is kept for that user, so the check is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFirstAlbumOrderTest {

    private static final String CHECK = "/appOpenServer/common/checkUserBuying/v1.0";
    /**
     * The key is a fixed prefix followed by the user id, so it matches only the user saved in
     * setUp.
     */
    private static final String KEY = "has_use_album_fistr_order" + "u-buy-46";
    private LocalServer server;
    private UserInfo savedUser;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        LoginSession.saveUserInfo("u-buy-46", "13500135046", "s", "a", "r", System.currentTimeMillis() / 1000 + 3600);
        // Starting from false means only this test's answer can turn the flag true.
        Core.getInstance().getParamsCacheManager().saveSp(KEY, false);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Pausing, stopping and destroying the screen ends its start-up work, so that work
            // does not carry into later tests.
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        Core.getInstance().getParamsCacheManager().saveSp(KEY, false);
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void aUserWhoHasBoughtIsKeptAsSuch() throws Exception {
        server.answer(CHECK, "{\"alreadyBuy\":1}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();

        assertTrue("sent " + server.queries.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The default is false, so a missing entry counts as not yet bought.
                return Core.getInstance().getParamsCacheManager().getSpParam(KEY, Boolean.class, false);
            }
        }));
        // The user id may be sent in the query string or in the body, form-encoded or as JSON, so
        // both parts are joined and decoded before the two contains checks.
        String sent = server.queries.get(CHECK) + "&" + Uri.decode(server.bodies.get(CHECK));
        assertTrue(sent, sent.contains("userId=u-buy-46") || sent.contains("\"userId\":\"u-buy-46\""));
    }
}
