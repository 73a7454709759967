/*
 * Drives LoginActivity against a local SchoolServer through the signIn helper, which builds the
 * screen, gives it window focus, types the fixed phone and a password, and taps login. The first
 * test checks the 1000 body fields, the HomeActivity2 start and the saved account and session. The
 * second checks that a 10001 return code opens CheckActivity. The third types the reversed phone
 * plus szy and expects ServerAddrSetActivity with no login form recorded.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Old sign-in with phone and password: LoginActivity sends /user/login 1000 with the account and
 * the encrypted passwords; a 10000 answer saves the account and opens HomeActivity2, a 10001 answer (new device)
 * opens the SMS check, and the hidden password (reversed phone + "szy") opens the server setting instead.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoginActivityTest {

    private static final String PHONE = "13912345678";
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

    /**
     * Window focus is given before typing; the returned activity is the one whose started intents
     * the tests read.
     */
    private LoginActivity signIn(String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.windowFocusChanged(true);
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.phoneNum)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.authCode)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    /**
     * Polls Robolectric's started-activity queue; the result of waitFor is ignored, so a timeout
     * shows up as a null return and the caller's assertNotNull fails.
     */
    private static Intent awaitStarted(final LoginActivity activity) throws Exception {
        final Intent[] started = new Intent[1];
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    @Test
    public void loginSendsAccountAndOpensHome() throws Exception {
        // answerWhole is given the whole envelope, returncode included, so each test picks its own
        // return code.
        server.answerWhole("/user/login", 1000, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"sessionid\":\"S-77\"}}");
        LoginActivity activity = signIn("secret12");

        JSONObject sent = server.awaitBody("/user/login", 1000);
        assertEquals(PHONE, sent.getString("account"));
        // password is the encryption of the phone followed by the password, 13912345678secret12,
        // while pwd2 encrypts the password alone.
        assertEquals(EncryptUtil.encrypt(PHONE + "secret12"), sent.getString("password"));
        assertEquals(EncryptUtil.encrypt("secret12"), sent.getString("pwd2"));
        assertEquals("1", sent.getString("logintype"));

        Intent next = awaitStarted(activity);
        assertNotNull(next);
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, new PreferenceHelper(activity).get("Saccount"));
        // S-77 is the sessionid from the canned answer body, saved under Ssession.
        assertEquals("S-77", new PreferenceHelper(activity).get("Ssession"));
    }

    @Test
    public void newDeviceAnswerOpensSmsCheck() throws Exception {
        // The same request with return code 10001 is expected to lead to the SMS check instead of
        // home.
        server.answerWhole("/user/login", 1000, "{\"returncode\":\"10001\",\"message\":\"check\",\"body\":{\"sessionid\":\"S-78\"}}");
        LoginActivity activity = signIn("secret12");

        Intent next = awaitStarted(activity);
        assertNotNull(next);
        assertEquals(CheckActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hiddenPasswordOpensServerSettingWithoutRequest() throws Exception {
        // With this phone the hidden password is 87654321931szy.
        LoginActivity activity = signIn(new StringBuilder(PHONE).reverse() + "szy");

        // Read without polling, since the settings screen is expected to open straight from the
        // click without a request.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ServerAddrSetActivity.class.getName(), next.getComponent().getClassName());
        // The short sleep gives any stray login request time to arrive before the check; forms is
        // keyed by the login path with a #1000 suffix.
        Thread.sleep(200);
        assertNull(server.forms.get("/ZTHServer/user/login#1000"));
    }
}
