/*
 * Checks that the password-recovery screen asks a local HTTP server for an SMS code and then shows
 * its resend countdown. The shared core host is pointed at the server before each test and
 * restored after it. The test builds the activity with the recovery type, types a phone number and
 * clicks the get-code button. It then waits for the recorded /sms body and checks its decoded
 * fields. Finally it waits for the button text to become the 60-second countdown while the button
 * stays disabled.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

/**
 * Recover password (old login.ui RetryPwdActivity + RetryPwdFragment, type 0 as the old login
 * screen opens it): the phone's "get code" sends /sms code 1032 with the account and devtype 3; a sent code
 * starts the resend countdown on the button.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRetryPwdFlowTest {

    /**
     * Created fresh for each test; its bodies map holds the last request body recorded for each
     * path, and the assertions read that map.
     */
    private LocalServer server;
    /**
     * Holds the core host that was in effect before the test, so tearDown can restore it; the host
     * config is a shared singleton that later tests also read.
     */
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmXMCoreHost();
        // Has to run before the activity is built, so that every request the screen makes goes to
        // the local server.
        HostConfig.getHostConfig().setmXMCoreHost(server.base());
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so a failed run never leaves the shared host pointing at
        // a closed server.
        HostConfig.getHostConfig().setmXMCoreHost(savedHost);
        server.close();
    }

    @Test
    public void getCodeSendsThePhoneAndStartsTheCountdown() throws Exception {
        // A reply carrying a transaction index stands for a code that was sent, and a sent code is
        // what starts the countdown awaited below.
        server.answer("/sms", "{\"transactionindex\":\"rb10b-tx-5\"}");
        Intent intent = new Intent().putExtra(RetryPwdActivity.KEY_TYPE, RetryPwdActivity.TYPE_RETYPWD);
        final RetryPwdActivity activity = Robolectric.buildActivity(RetryPwdActivity.class, intent).setup().get();
        // Runs the work posted to the main looper so the screen's views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.phone_num)).setText("13800138002");
        activity.findViewById(R.id.retry_verify_code).performClick();

        // Polls until /sms has a recorded body; the request is not known to have arrived by the
        // time performClick returns.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/sms");
            }
        }));
        // The body is URL-encoded form data; decoding it turns the JSON quotes back into plain
        // text so contains() can match them.
        String form = URLDecoder.decode(server.bodies.get("/sms"), "utf-8");
        // The trailing & pins the exact code, so a code such as 10320 would not pass.
        assertTrue(form, form.startsWith("reqcode=1032&"));
        assertTrue(form, form.contains("\"account\":\"13800138002\""));
        assertTrue(form, form.contains("\"devtype\":3"));
        final TextView resend = (TextView) activity.findViewById(R.id.retry_verify_code);
        // The tap itself disables the button; the countdown starts on the answer.
        final String countdown = String.format(activity.getString(R.string.register_code_time), 60);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countdown.equals(resend.getText().toString());
            }
        }));
        // The button is still disabled while the countdown runs.
        assertFalse(resend.isEnabled());
    }
}
