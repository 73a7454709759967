/*
 * Signs a user in through LoginSession, opens SettingActivity, taps log out and presses the
 * dialog's OK button, found by its text. It waits for a form body starting with reqcode=1001 on
 * /ZTHServer/app, and then for LoginActivity as the next started activity. Finally it checks that
 * the stored user id is no longer the signed-in one. The UserInfo object held before the test is
 * put back afterwards.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * App settings and logout: "log out" asks first; on "OK" the logout request (/app, reqcode 1001)
 * leaves, and on its answer the user is signed out locally and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The whole UserInfo object is kept because the test signs in and out on the shared
        // UserManager.
        savedUser = UserManager.getInstance().getUserInfo();
        LoginSession.saveUserInfo("u-set-88", "13500135088", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void confirmedLogoutIsSentSignsOutAndOpensLogin() throws Exception {
        assertEquals("u-set-88", UserManager.getInstance().getUserInfo().getUserid());
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.exit_login).performClick();
        // The confirm dialog may be shown through posted work, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // OK is found by the text of R.string.ok anywhere in the dialog's views, so it does not
        // depend on a button id.
        View ok = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok));
        assertNotNull(ok);
        ok.performClick();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String body = server.bodies.get("/ZTHServer/app");
                // The trailing ampersand in the prefix keeps a longer reqcode such as 10010 from
                // matching.
                return body != null && body.startsWith("reqcode=1001&");
            }
        }));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so repeated polling does not consume it.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }));
        // This only checks that the id changed away from the signed-in one, not what it became.
        assertFalse("u-set-88".equals(UserManager.getInstance().getUserInfo().getUserid()));
    }

    /**
     * Depth-first search for the first TextView whose text equals the string, hidden or not; null
     * when none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
