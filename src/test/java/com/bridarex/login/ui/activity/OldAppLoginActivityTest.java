/*
 * Points the core HTTP host at a LocalServer for each test and puts the saved host back
 * afterwards, so the login screen's requests land there and are recorded by path. A helper builds
 * the screen and fills the account and password fields. Each test then clicks one control and
 * checks one outcome: the recorded form body and the next started screen, the absence of a
 * request, or the latest dialog. ShadowDialog is reset in setUp so the latest dialog can only come
 * from the running test.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Sign in (the older login screen login.ui LoginActivity + LoginFragment, opened with no stored
 * account): phone and password are sent as /user/login code 1000; a signed-in answer goes on to the data sync
 * screen. With the user terms turned down nothing is sent. WeChat sign-in on a phone without WeChat shows the
 * one-button notice (utils.dialog.SingleBtnDialog) to install it first.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAppLoginActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Saved before it is overwritten, because the host config is reached through a shared
        // getter and outlives a single test.
        savedHost = HostConfig.getHostConfig().getmXMCoreHost();
        HostConfig.getHostConfig().setmXMCoreHost(server.base());
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmXMCoreHost(savedHost);
        server.close();
    }

    private LoginActivity openWith(String phone, String password) {
        // setup() brings the screen to resumed, so both fields exist before their text is set.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_password)).setText(password);
        return activity;
    }

    @Test
    public void signInSendsTheAccountAndGoesToTheSync() throws Exception {
        server.answer("/user/login", "{\"sessionid\":\"old-login-ssid-1\"}");
        final LoginActivity activity = openWith("13800138000", "secret12");
        activity.findViewById(R.id.btn_login).performClick();

        // The body is polled in server.bodies as a raw string because it arrives as a URL-encoded
        // form, not as a JSON object.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/user/login");
            }
        }));
        // Decoded so the JSON embedded in the form can be matched as plain text; each assertion
        // also passes the form as its failure message.
        String form = URLDecoder.decode(server.bodies.get("/user/login"), "utf-8");
        assertTrue(form, form.startsWith("reqcode=1000&"));
        assertTrue(form, form.contains("\"account\":\"13800138000\""));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the next line can still take it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SyncDataActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void termsTurnedDownSendNothing() throws Exception {
        LoginActivity activity = openWith("13800138000", "secret12");
        activity.findViewById(R.id.iv_agree_selected).performClick(); // the terms start accepted
        activity.findViewById(R.id.btn_login).performClick();
        // Nothing is answered or awaited here, so the test idles the looper for a second and
        // sleeps half a second to give any request time to arrive before checking that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        assertFalse(server.bodies.containsKey("/user/login"));
    }

    @Test
    public void weChatSignInWithoutWeChatSaysToInstallIt() {
        // Empty fields, since this path does not read the account.
        LoginActivity activity = openWith("", "");
        activity.findViewById(R.id.img_wx_login).performClick();

        // Reset in setUp, so this is the dialog the click opened.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(activity.getString(R.string.dialog_wx_uninstall),
                ((TextView) notice.findViewById(R.id.tv_tips)).getText().toString());
        // The single OK button has to dismiss the notice.
        notice.findViewById(R.id.tv_ok).performClick();
        assertFalse(notice.isShowing());
    }
}
