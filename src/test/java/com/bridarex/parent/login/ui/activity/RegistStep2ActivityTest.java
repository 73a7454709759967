/*
 * Tests the SMS-code login on step 2, started with phone 13900139042, an empty second argument,
 * login index "L-42" and from 1002. Creating the screen sends the login code with no click. The
 * test moves the main looper's clock 61 seconds forward so the countdown ends at once, checks
 * resend and the no-SMS hint, then removes the recorded send body so that awaitBody sees the
 * resend. It then fills the four code boxes one digit each, which sends the check without a click;
 * the second login follows and the sync screen opens. The previous current user is restored in
 * tearDown.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Log in by SMS code on a new device: step 2 opened from the login (from 1002) sends a login code
 * (/family/sms/sendcode, type login); after the 60 s countdown "resend" sends it again and the "no SMS" hint
 * shows (both bound by the numeric ids of the screen's binder); the typed code is checked with the answered
 * transaction index (/family/sms/checkvercode), the second login (/parent/app/second/login) follows with the login
 * index, and the data sync screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistStep2ActivityTest {

    /**
     * The family send and check paths, distinct from the userserver SMS paths used by the other
     * screens.
     */
    private static final String SEND = "/family/sms/sendcode/v1.0";
    private static final String CHECK = "/family/sms/checkvercode/v1.0";
    /**
     * The second login, which carries both the transaction index and the login index.
     */
    private static final String LOGIN = "/parent/app/second/login/v1.0";
    private LocalServer server;
    /**
     * Restored in tearDown so that whatever user this flow leaves in the singleton does not reach
     * later tests.
     */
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
    public void loginCodeIsSentResentCheckedAndTheSecondLoginOpensTheSync() throws Exception {
        // "T-sms-42" must reappear in both the check and the login bodies.
        server.answer(SEND, "{\"transactionIndex\":\"T-sms-42\"}");
        server.answer(LOGIN, "{\"userId\":\"u-sms-42\",\"sessionId\":\"s42\",\"accessToken\":\"a42\",\"refreshToken\":\"r42\",\"ttl\":60}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // "L-42" must come back as loginIndex in the second login body.
        RegistStep2Activity.start(caller, "13900139042", "", "L-42", 1002);
        final RegistStep2Activity activity = Robolectric.buildActivity(RegistStep2Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // Sent during setup of the screen; nothing is clicked first.
        JSONObject sent = server.awaitBody(SEND);
        assertEquals("13900139042", sent.getString("phone"));
        assertEquals("login", sent.getString("type"));
        final View resend = activity.findViewById(R.id.tv_time_tip);
        // Resend turns off once the countdown starts after the answer.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !resend.isEnabled();
            }
        }));
        // idleFor advances the looper's clock and runs every tick queued within 61 s; one second
        // past 60 makes sure the last tick has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_receive_sms).getVisibility());
        // Without this, awaitBody(SEND) would return the first body at once instead of waiting for
        // the resend's.
        server.bodies.remove(SEND);
        // Resend is only clickable here because the countdown has ended.
        resend.performClick();
        assertEquals("login", server.awaitBody(SEND).getString("type"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !resend.isEnabled();
            }
        }));

        // ll_root holds one LinearLayout per digit, whose first child is the EditText; "5831" puts
        // "5", "8", "3" and "1" into boxes 0 to 3.
        LinearLayout boxes = (LinearLayout) activity.findViewById(R.id.ll_root);
        String code = "5831";
        for (int i = 0; i < code.length(); i++) {
            ((EditText) ((LinearLayout) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        // No button is pressed: filling the boxes alone sends the check.
        JSONObject check = server.awaitBody(CHECK);
        assertEquals("5831", check.getString("vercode"));
        assertEquals("T-sms-42", check.getString("transactionIndex"));
        // The phone passed to start is sent with the code.
        assertEquals("13900139042", check.getString("phone"));
        JSONObject login = server.awaitBody(LOGIN);
        // The second login takes its transaction index from the send answer and its loginIndex
        // from start.
        assertEquals("T-sms-42", login.getString("transactionIndex"));
        assertEquals("L-42", login.getString("loginIndex"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && SyncDataActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }));
    }
}
