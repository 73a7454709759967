/*
 * Tests the login screen under Robolectric against a LocalServer. The first test answers the
 * account check with a code and the login with a session. It clicks login and checks both request
 * bodies, then checks that UserManager's current user carries the answered user id, the session id
 * and the typed phone. The second test tries three rejected inputs on one screen, then checks that
 * no request was recorded and that the latest toast is the agreement hint.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Log in: phone and password are checked (/userserver/info/checkphoneaccount), the returned
 * code logs in (/parent/app/login), and the session the server answers is saved as the current user; a malformed
 * phone, a too short password or an unticked agreement sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void loginChecksAccountThenLogsInWithTheCodeAndSavesTheSession() throws Exception {
        // Both answers are registered before the click because the login request follows the check
        // answer with no further user action.
        server.answer("/userserver/info/checkphoneaccount/v1.0", "{\"code\":\"c-42\"}");
        server.answer("/parent/app/login/v1.0", "{\"userId\":\"u-login-1\",\"sessionId\":\"s-9\","
                + "\"accessToken\":\"at\",\"refreshToken\":\"rt\",\"ttl\":3600}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_account)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret12");
        activity.findViewById(R.id.tv_login).performClick();

        JSONObject check = server.awaitBody("/userserver/info/checkphoneaccount/v1.0");
        assertEquals("13800138000", check.getString("account"));
        assertEquals("APP_TYPE_PARENT", check.getString("appType"));
        JSONObject login = server.awaitBody("/parent/app/login/v1.0");
        // "c-42" comes from the check answer, so this shows the second request is built from the
        // first one's result.
        assertEquals("c-42", login.getString("code"));
        assertEquals("NORMAL", login.getString("loginType"));
        // UserManager is a singleton filled in only after the login answer arrives, so the user id
        // is awaited.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "u-login-1".equals(UserManager.getInstance().getUserInfo().getUserid());
            }
        }));
        assertEquals("s-9", UserManager.getInstance().getUserInfo().getSsid());
        // The phone comes from the typed account, since the login answer holds no phone.
        assertEquals("13800138000", UserManager.getInstance().getUserInfo().getPhonenumber());
    }

    @Test
    public void badInputOrNoAgreementSendsNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = (EditText) activity.findViewById(R.id.et_account);
        EditText pwd = (EditText) activity.findViewById(R.id.et_pwd);

        // Seven digits, a malformed phone, with a valid password.
        account.setText("1380013");
        pwd.setText("secret12");
        activity.onLoginClick();
        account.setText("13800138000");
        // A three-character password with a valid phone.
        pwd.setText("abc");
        activity.onLoginClick();
        pwd.setText("secret12");
        // Once toggled, the agreement counts as unticked: with a valid phone and password the next
        // click still sends nothing and shows the agreement hint.
        activity.onClickAgreeSelected();
        activity.onLoginClick();

        // Leaves time for any request wrongly started off the main thread to arrive, then runs
        // queued main-looper work such as the toast.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // bodies records every path posted to; empty means none of the three clicks reached the
        // server.
        assertTrue(server.bodies.isEmpty());
        assertEquals(activity.getString(R.string.user_agreement_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
