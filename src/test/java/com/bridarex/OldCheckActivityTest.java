/*
 * Drives CheckActivity against a local SchoolServer that answers the 1030 code request with the
 * transaction index T-1031. The test waits for that first request, then polls until the resend
 * button shows a 60 countdown and is disabled. It types a code, submits it and checks that the
 * 1031 body carries both the index and the code. Last, it polls for the next started activity and
 * reads the saved account and encrypted password back from preferences.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.bridarex.school.SchoolServer;
import com.elraro.util.EncryptUtil;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Verify a new device by SMS: CheckActivity asks /sms 1030 for a code on opening and holds the
 * resend button for 60 s; the typed code goes to /sms 1031 with the answer's transaction index, and a 10000
 * answer saves the account and opens HomeActivity2.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCheckActivityTest {

    /**
     * PHONE is both the account extra and the expected saved account; the saved password is the
     * encryption of PHONE followed by the plain password.
     */
    private static final String PHONE = "13900001031";
    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void codeIsSentCheckedAndOpensHome() throws Exception {
        // The answer is set before the activity is built because the 1030 request goes out while
        // the screen is being set up.
        server.answer("/sms", 1030, "{\"transactionindex\":\"T-1031\"}");
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CheckActivity.class).putExtra("Account", PHONE).putExtra("Password", "secret12")
                .putExtra("SessionId", "S-1031").putExtra("isFirst", false);
        final CheckActivity activity = Robolectric.buildActivity(CheckActivity.class, intent).setup().get();

        server.awaitBody("/sms", 1030);
        final Button resend = (Button) activity.findViewById(R.id.btn_resent);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the (60) suffix is checked, not the text in front of it.
                return resend.getText().toString().endsWith("(60)");
            }
        }));
        assertFalse(resend.isEnabled());

        ((EditText) activity.findViewById(R.id.etxt_yzm)).setText("4321");
        activity.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = server.awaitBody("/sms", 1031);
        // The index sent back must be the one from the 1030 answer, which ties the two requests
        // together.
        assertEquals("T-1031", sent.getString("transactionindex"));
        assertEquals("4321", sent.getString("checkid"));

        final Intent[] next = new Intent[1];
        // The result of waitFor is ignored; the one-slot array lets the callback hand the intent
        // out, and assertNotNull below makes the check.
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertNotNull(next[0]);
        assertEquals(HomeActivity2.class.getName(), next[0].getComponent().getClassName());
        PreferenceHelper prefs = new PreferenceHelper(activity);
        assertEquals(PHONE, prefs.getString("Saccount"));
        // The stored password is the encryption of the account followed by the password, e.g.
        // 13900001031secret12.
        assertEquals(EncryptUtil.encrypt(PHONE + "secret12"), prefs.getString("Spassword"));
    }
}
