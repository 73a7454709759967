package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.util.EncryptUtil;
import com.elraro.util.PreferenceHelper;
import com.http.request.InitHomeInfo2;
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
 * Change password: ModifyPWDActivity sends /app 1002 with the old password, the new one
 * joined to the saved account, and the new one alone, all encrypted; a 10000 answer closes the screen.
 * A confirmation that does not match, or a new password equal to the old, sends nothing and says why.
 */
@RunWith(RobolectricTestRunner.class)
public class OldModifyPwdActivityTest {

    private static final String ACCOUNT = "13900001002";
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
        new PreferenceHelper(RuntimeEnvironment.getApplication()).put("Saccount", ACCOUNT);
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    private static ModifyPWDActivity submit(String oldPwd, String new1, String new2) {
        ModifyPWDActivity activity = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.inputdialog_et_oldpwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.inputdialog_et_newpwd1)).setText(new1);
        ((EditText) activity.findViewById(R.id.inputdialog_et_newpwd2)).setText(new2);
        activity.findViewById(R.id.inputdialog_btn_commit).performClick();
        return activity;
    }

    @Test
    public void changeSendsEncryptedPasswordsAndClosesOnSuccess() throws Exception {
        final ModifyPWDActivity activity = submit("oldpass1", "newpass22", "newpass22");

        JSONObject sent = server.awaitBody("/app", 1002);
        assertEquals(EncryptUtil.encrypt("oldpass1"), sent.getString("oldpwd"));
        assertEquals(EncryptUtil.encrypt(ACCOUNT + "newpass22"), sent.getString("newpwd"));
        assertEquals(EncryptUtil.encrypt("newpass22"), sent.getString("pwd2"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    @Test
    public void unmatchedOrUnchangedPasswordSendsNothing() throws Exception {
        ModifyPWDActivity mismatch = submit("oldpass1", "newpass22", "newpass23");
        assertEquals(mismatch.getString(R.string.modifypwd_error_buyizhi),
                ((TextView) mismatch.findViewById(R.id.txt_hint)).getText().toString());

        ModifyPWDActivity same = submit("oldpass1", "oldpass1", "oldpass1");
        assertEquals(same.getString(R.string.modifypwd_error_chongfu),
                ((TextView) same.findViewById(R.id.txt_hint)).getText().toString());

        Thread.sleep(300);
        assertFalse(server.forms.containsKey("/ZTHServer/app#1002"));
        assertFalse(same.isFinishing());
    }
}
