/*
 * Opens the new-password screen through ModifyPasswordActivity.start with a phone and an index,
 * types a matching pair and submits. The test then checks the findpwd body and waits for the
 * screen to finish. The password is compared with PasswordEncryptor.encrypt of the same text, so
 * encrypt must give the same output for the same input.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.utils.PasswordEncryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Recover a forgotten password, its last step: the new password typed twice is sent encrypted to
 * /userserver/info/findpwd with the phone and the transaction index the code check answered, and the screen closes
 * on success.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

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
    public void theNewPasswordIsSentWithThePhoneAndIndex() throws Exception {
        Activity findPassword = Robolectric.buildActivity(Activity.class).setup().get();
        // start puts the phone and index on the intent; the screen is built from that intent,
        // taken from the caller's shadow.
        ModifyPasswordActivity.start(findPassword, "13500135004", "tx-pb4");
        final ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(findPassword).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.new_pwd)).setText("newpass44");
        ((EditText) activity.findViewById(R.id.verify_new_pwd)).setText("newpass44");
        activity.findViewById(R.id.submit_verify).performClick();

        // No answer is registered for findpwd; the test relies only on the recorded body and on
        // the screen finishing.
        JSONObject sent = server.awaitBody("/userserver/info/findpwd/v1.0");
        assertEquals("13500135004", sent.getString("phone"));
        assertEquals("tx-pb4", sent.getString("transactionIndex"));
        // The body holds encrypt's output for "newpass44", not the typed text.
        assertEquals(PasswordEncryptor.encrypt("newpass44"), sent.getString("password"));
        // finish happens after the asynchronous answer, so isFinishing is awaited.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }
}
