/*
 * Tests the signed-in password change with two submits on one screen, first with differing new
 * passwords and then with matching ones. Between the two, the test waits, idles the main looper
 * and asserts that changepwd has no recorded body. The later awaitBody can therefore only match
 * the second submit.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
 * Change password while signed in: two differing new passwords send nothing; matching ones send
 * the encrypted old and new password to /parent/app/changepwd and the screen closes on success.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalModifyPwdActivityTest {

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
    public void matchingNewPasswordsAreSentEncryptedAndTheScreenCloses() throws Exception {
        // Built without an intent; this screen takes no extras.
        final PersonalModifyPwdActivity activity = Robolectric.buildActivity(PersonalModifyPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.old_pwd)).setText("oldpass1");
        ((EditText) activity.findViewById(R.id.new_pwd)).setText("newpass12");
        ((EditText) activity.findViewById(R.id.verify_new_pwd)).setText("newpass13");
        // "newpass12" against "newpass13" differ in one character, the mismatch case.
        activity.findViewById(R.id.submit_verify).performClick();
        // Gives a wrongly sent request time to be recorded, then runs queued main-looper work
        // before asserting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.bodies.containsKey("/parent/app/changepwd/v1.0"));

        ((EditText) activity.findViewById(R.id.verify_new_pwd)).setText("newpass12");
        // Only the confirm field changes; the old and new fields keep their text from the first
        // attempt.
        activity.findViewById(R.id.submit_verify).performClick();

        JSONObject sent = server.awaitBody("/parent/app/changepwd/v1.0");
        // Both old and new passwords are sent through PasswordEncryptor.encrypt, under the keys
        // "oldpwd" and "newpwd".
        assertEquals(PasswordEncryptor.encrypt("oldpass1"), sent.getString("oldpwd"));
        assertEquals(PasswordEncryptor.encrypt("newpass12"), sent.getString("newpwd"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Awaited because the screen closes only after the asynchronous answer.
                return activity.isFinishing();
            }
        }));
    }
}
