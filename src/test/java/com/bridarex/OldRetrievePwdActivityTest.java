/*
 * A local SchoolServer stands in for the HTTP backend. setUp points the static
 * RequestConfig.httpAddr at it and tearDown puts the saved address back, so every request the
 * screen sends lands on that server. The test drives the three steps in order: it primes the 1032
 * answer before the first click, reads each request body with awaitBody, and polls the views with
 * waitFor, because the screen changes only once an answer has been handled. The transaction index
 * from the first answer must come back unchanged in both later requests.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.bridarex.school.SchoolServer;
import com.elraro.util.EncryptUtil;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Reset a forgotten password by SMS: RetrievePWDActivity sends the phone to /sms 1032, checks the
 * typed code with the answer's transaction index (/sms 1033), moves to the password step, resets the password
 * (/sms 1034, encrypted as at login) and hands phone and password to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRetrievePwdActivityTest {

    /**
     * The phone typed on the first step is checked in three more places: as the account in 1032,
     * as the prefix of the encrypted password, and as the username handed to login.
     */
    private static final String PHONE = "13900001033";
    private SchoolServer server;
    /**
     * The address held before the test is restored in tearDown, so later tests in the same run are
     * not left pointing at a closed server.
     */
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        // The address is set before the activity is built, so its very first request already goes
        // to the local server.
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void codeCheckThenResetOpensLogin() throws Exception {
        // The answer is registered before the click that sends 1032; the index T-1033 is the value
        // that 1033 and 1034 must echo.
        server.answer("/sms", 1032, "{\"transactionindex\":\"T-1033\"}");
        final RetrievePWDActivity activity = Robolectric.buildActivity(RetrievePWDActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etxt_phone)).setText(PHONE);
        activity.findViewById(R.id.btn_yzm).performClick();
        assertEquals(PHONE, server.awaitBody("/sms", 1032).getString("account"));

        // the answer hides the get-code button as it keeps the transaction index (the resend one shows from the start)
        assertTrue("code not sent", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.btn_yzm).getVisibility() == android.view.View.GONE;
            }
        }));
        ((EditText) activity.findViewById(R.id.etxt_yzm)).setText("5678");
        activity.findViewById(R.id.btn_next2).performClick();
        JSONObject check = server.awaitBody("/sms", 1033);
        assertEquals("T-1033", check.getString("transactionindex"));
        assertEquals("5678", check.getString("checkid"));
        final ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.viewFlipper);
        // The flipper's first child is the phone and code step; any other displayed child means
        // the 1033 answer moved the screen on.
        assertTrue("no password step", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flipper.getDisplayedChild() != 0;
            }
        }));

        ((EditText) activity.findViewById(R.id.etxt_pwd)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_submit_password)).setText("newpass1");
        activity.findViewById(R.id.btn_submit).performClick();
        JSONObject reset = server.awaitBody("/sms", 1034);
        assertEquals("T-1033", reset.getString("transactionindex"));
        // The password field is encrypted with the phone prepended, for example
        // encrypt("13900001033newpass1"), while pwd2 is the bare password encrypted on its own.
        assertEquals(EncryptUtil.encrypt(PHONE + "newpass1"), reset.getString("password"));
        assertEquals(EncryptUtil.encrypt("newpass1"), reset.getString("pwd2"));

        // A one-element array lets the anonymous Callable store the intent it finds, since locals
        // captured by an inner class must be final.
        final Intent[] next = new Intent[1];
        assertTrue("login not opened", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        // The login screen receives the plain phone and password as extras, not the encrypted
        // forms sent to the server.
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(PHONE, next[0].getStringExtra("username"));
        assertEquals("newpass1", next[0].getStringExtra("password"));
    }
}
