package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.util.PreferenceHelper;
import com.http.request.InitHomeInfo2;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Settings hub, log out: SettingActivity's log-out asks for confirmation (取消 / 确定), sends /app 1001,
 * and on the answer drops the stored school and baby and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSettingActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        // The screen re-logs in on resume (it sets "Srelogin"), and the re-login's home load shows the cached home
        // answers first: an earlier test may have left its own server's answers in that cache (a database of the
        // run's first application), after which this server's empty baby list is read as the new one. Start
        // without them.
        new InitHomeInfo2().clearCache();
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
    public void confirmedLogoutSendsRequestAndOpensLogin() throws Exception {
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceHelper prefs = new PreferenceHelper(activity.getApplication());
        prefs.putString("Schoolid", "school-1001");
        prefs.putString("sBabyId", "baby-1001");

        activity.findViewById(R.id.setting_logoff).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog is the question with its two buttons, cancel and confirm, and nothing else to press.
        assertEquals(activity.getString(R.string.logoff_hint), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(activity.getString(R.string.cancel), ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals(activity.getString(R.string.ok), ((TextView) dialog.findViewById(R.id.btn_lxyry)).getText().toString());
        assertNull(dialog.findViewById(R.id.btn_notice));
        dialog.findViewById(R.id.btn_lxyry).performClick();

        server.awaitBody("/app", 1001);
        final Intent[] next = new Intent[1];
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertNotNull(next[0]);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(prefs.getString("Schoolid", null));
        assertNull(prefs.getString("sBabyId", null));
    }
}
