/*
 * Drives the find-password screen under Robolectric against a LocalServer that returns canned
 * answers per path and records what the screen posts. Each test first calls
 * FindPasswordActivity.start on a plain caller activity, then builds the screen from the intent
 * that call started, so the screen sees exactly the extras start put in. The first test follows
 * the whole path: it sends the code, waits for the countdown, checks the code and hands off to
 * ModifyPasswordActivity. The second test retypes the phone during the countdown and checks that
 * the resend control stays off. setUp makes a new server for each test and tearDown closes it.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Recover a forgotten password: a valid phone gets a find-password code (/userserver/sms/sendcode,
 * type findpwd); the typed code is checked with the answered transaction index (/userserver/sms/checkvercode) and
 * the new-password screen opens with the phone and that index.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    /**
     * These path strings key server.answer, server.awaitBody and server.bodies, so they must match
     * the paths the screen posts to exactly.
     */
    private static final String SEND = "/userserver/sms/sendcode/v1.0";
    private static final String CHECK = "/userserver/sms/checkvercode/v1.0";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so bodies recorded in one test are never seen by another.
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the server is always closed.
        server.close();
    }

    @Test
    public void codeIsSentCheckedAndTheNewPasswordScreenOpens() throws Exception {
        // Registered before the screen exists so the answer is ready when the send click posts;
        // "T-find-66" must later appear in the check body and in the next screen's extras.
        server.answer(SEND, "{\"transactionIndex\":\"T-find-66\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only starts an intent on the caller; the next statement takes that intent from the
        // caller's shadow to build the real screen with start's extras.
        FindPasswordActivity.start(caller, FindPasswordActivity.TYPE_RETYPWD, "");
        final FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.phone_num)).setText("13800138066");
        // Checked before the click, so a phone that fails to enable sending fails here rather than
        // as a hang in awaitBody.
        assertTrue(activity.findViewById(R.id.retry_verify_code).isEnabled());
        activity.findViewById(R.id.retry_verify_code).performClick();
        // Runs the work the click queued on the main looper before the test waits for the request.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject sent = server.awaitBody(SEND);
        assertEquals("13800138066", sent.getString("phone"));
        assertEquals("findpwd", sent.getString("type"));
        // The countdown text appears only after the asynchronous answer, so the condition is
        // awaited and not read once.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the answer starts the 60 s resend countdown
                return ((TextView) activity.findViewById(R.id.retry_verify_code)).getText().toString().contains("60");
            }
        }));

        ((EditText) activity.findViewById(R.id.verify_code)).setText("4821");
        // Next-step posts the phone, the typed code "4821" and the index "T-find-66" taken from
        // the send answer.
        activity.findViewById(R.id.next_step_verify).performClick();
        JSONObject check = server.awaitBody(CHECK);
        assertEquals("13800138066", check.getString("phone"));
        assertEquals("T-find-66", check.getString("transactionIndex"));
        assertEquals("4821", check.getString("vercode"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued so that the get call after the wait can still read
                // its extras; a get here would consume it.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && ModifyPasswordActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The phone travels under the extra key "mAccount" and the index under "transactionIndex".
        assertEquals("13800138066", next.getStringExtra("mAccount"));
        assertEquals("T-find-66", next.getStringExtra("transactionIndex"));
    }

    @Test
    public void editingThePhoneRightAfterTheSendKeepsResendOff() throws Exception {
        server.answer(SEND, "{\"transactionIndex\":\"T-find-67\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FindPasswordActivity.start(caller, FindPasswordActivity.TYPE_RETYPWD, "");
        final FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        EditText phone = (EditText) activity.findViewById(R.id.phone_num);
        phone.setText("13800138067");
        // Same send as in the first test, with a different number and a different answered index.
        activity.findViewById(R.id.retry_verify_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.awaitBody(SEND);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.retry_verify_code)).getText().toString().contains("60");
            }
        }));

        // the same number typed again within the countdown's first second
        phone.setText("13800138067");
        // setText notifies text listeners even when the value is unchanged; a valid phone must
        // still leave resend disabled while the countdown runs.
        assertFalse(activity.findViewById(R.id.retry_verify_code).isEnabled());
    }
}
