/*
 * Drives RechargeHistoryRecordActivity against a LocalServer by writing the server's base address
 * into the HostConfig https host and signing in a fixed user through LoginSession. The test
 * registers a canned trade list reply, starts the screen the way its start method does from a
 * plain caller, and checks that the request body carries that user's id, page 0 and a page size of
 * 20. It then waits until both trades' actions and signed amounts are on screen. tearDown puts
 * back the earlier user and host address and closes the server.
 */
package com.bridarex.parent.article.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Recharge history: RechargeHistoryRecordActivity asks /appOpenServer/coin/tradeList (on the https
 * API host) for the user's page 0 (20 a page) and lists each trade with its action and signed amount (fen as yuan).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryRecordActivityTest {

    /**
     * Path the screen posts to; it is used both to register the reply and to read back the request
     * body.
     */
    private static final String TRADES = "/appOpenServer/coin/tradeList/v1.1";
    private LocalServer server;
    private String savedHttpsUrl;
    /**
     * saveUserInfo in setUp changes the signed-in user that the screen reads, so the earlier user
     * is kept here and set back in tearDown.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHttpsUrl = HostConfig.getInstance().getApiHttpsUrl();
        setHttpsUrl(server.base()); // the https host has no setter; the test server speaks plain http
        savedUser = UserManager.getInstance().getUserInfo();
        // The first argument is the id the request must carry as userId.
        LoginSession.saveUserInfo("u-rchist-31", "13500135031", "s", "a", "r", 60);
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().setUserInfo(savedUser);
        setHttpsUrl(savedHttpsUrl);
        server.close();
    }

    @Test
    public void tradesOfTheUserAreLoadedAndListed() throws Exception {
        // Amounts are in fen: 600 with opType 0 is expected as "+6.00" and 150 with opType 1 as
        // "-1.50", so opType picks the sign and the value is shown divided by 100, to two places.
        server.answer(TRADES, "{\"asset\":0,\"hasOldCoin\":0,\"tradeList\":["
                + "{\"action\":\"Recharge RH\",\"tradeTime\":1600000000000,\"opType\":0,\"tradePrice\":600},"
                + "{\"action\":\"Bought course RH\",\"tradeTime\":1600000100000,\"opType\":1,\"tradePrice\":150}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the caller, so the next started intent is taken from the
        // caller's shadow and built into the activity.
        RechargeHistoryRecordActivity.start(caller);
        final RechargeHistoryRecordActivity activity = Robolectric.buildActivity(RechargeHistoryRecordActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        JSONObject request = server.awaitBody(TRADES);
        assertEquals("u-rchist-31", request.getString("userId"));
        assertEquals(0, request.getIntValue("page"));
        assertEquals(20, request.getIntValue("pageSize"));
        // The rows appear only after the reply is handled, so the check is retried through
        // LocalServer.waitFor and its result is asserted.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                return hasText(root, "Recharge RH") && hasText(root, "+6.00")
                        && hasText(root, "Bought course RH") && hasText(root, "-1.50");
            }
        }));
    }

    /**
     * Writes the apiHttpsUrl field of the HostConfig singleton by reflection; setAccessible lets
     * the write pass whatever the field's access.
     */
    private static void setHttpsUrl(String url) throws Exception {
        Field field = HostConfig.class.getDeclaredField("apiHttpsUrl");
        field.setAccessible(true);
        field.set(HostConfig.getInstance(), url);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals text; isShown skips views
     * hidden themselves or under a hidden parent, and equality is exact.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
