/*
 * Runs RegisterActivity through every step against a local SchoolServer that holds whole answer
 * envelopes for 1067 to 1070. The test first fills the phone and asks for a code, checking that
 * 1068 carries the register number from 1067. It then tries a confirmation that does not match,
 * and after that one that does. Last, it checks the 1069 and 1070 bodies and the login intent that
 * ends the flow. setUp and tearDown swap the static server address.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bridarex.school.SchoolServer;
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
 * Register an account: the phone goes to /user/register 1067, whose register number asks for
 * the SMS code (1068) and shows the resend button; with code and matching passwords the code is checked
 * (1069) and the account submitted (1070), which hands phone and password to the login screen. A confirmation
 * that does not match sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRegisterActivityTest {

    /**
     * Phone number typed into the form, expected both as the account in 1067 and 1070 and as the
     * username handed to login.
     */
    private static final String PHONE = "13912345678";
    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        // The address is static, so it is saved before being redirected and restored after the
        // test.
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void registerStepsRunInOrderAndEndAtLogin() throws Exception {
        // answerWhole serves the full envelope, including returncode 10000. Here 1067 returns
        // register number R-19, which the later steps must carry.
        server.answerWhole("/user/register", 1067, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"registerno\":\"R-19\"}}");
        server.answerWhole("/user/register", 1068, "{\"returncode\":\"10000\",\"message\":\"sent\",\"body\":{}}");
        server.answerWhole("/user/register", 1069, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}");
        server.answerWhole("/user/register", 1070, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}");
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        // One tap sends 1067, and its answer leads to 1068; both bodies are awaited in that order.
        activity.findViewById(R.id.btn_getcode).performClick();
        assertEquals(PHONE, server.awaitBody("/user/register", 1067).getString("account"));
        // R-19 comes from the 1067 answer, which proves the screen passed it on rather than
        // inventing one.
        assertEquals("R-19", server.awaitBody("/user/register", 1068).getString("registerno"));
        // The resend button appears only after the code request is answered, so the test waits for
        // it.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.btn_reget).getVisibility() == View.VISIBLE;
            }
        }));

        ((EditText) activity.findViewById(R.id.et_code)).setText("4821");
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.et_submit_password)).setText("abc1234X");
        // abc12345 and abc1234X differ in the last character, so the tap should send nothing.
        activity.findViewById(R.id.btn_done).performClick();
        // A short pause gives a wrongly sent request time to arrive before its absence is checked.
        Thread.sleep(200);
        // The recorded forms are keyed by the full path with the number after '#'; a missing 1069
        // key means no code check was sent.
        assertFalse(server.forms.containsKey("/ZTHServer/user/register#1069"));

        ((EditText) activity.findViewById(R.id.et_submit_password)).setText("abc12345");
        activity.findViewById(R.id.btn_done).performClick();
        // With matching passwords, 1069 carries the register number and the typed code as checkid.
        JSONObject verify = server.awaitBody("/user/register", 1069);
        assertEquals("R-19", verify.getString("registerno"));
        assertEquals("4821", verify.getString("checkid"));
        JSONObject submit = server.awaitBody("/user/register", 1070);
        assertEquals("R-19", submit.getString("registerno"));
        assertEquals(PHONE, submit.getString("account"));
        // 1070 carries the password exactly as typed, with no encryption applied.
        assertEquals("abc12345", submit.getString("password"));

        // A one-element array lets the anonymous Callable hand the captured intent back, since it
        // can only use final locals.
        final Intent[] next = new Intent[1];
        // The login intent is started only after 1070 is answered, so the test waits for it.
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertNotNull(next[0]);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // RetrievePwd true, with username and password, lets the login screen open already filled.
        assertTrue(next[0].getBooleanExtra("RetrievePwd", false));
        assertEquals(PHONE, next[0].getStringExtra("username"));
        assertEquals("abc12345", next[0].getStringExtra("password"));
    }
}
