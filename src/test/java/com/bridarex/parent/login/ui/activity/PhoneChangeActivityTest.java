/*
 * Tests the bound-phone change screen with a signed-in user whose phone is 13500135000, saved in
 * setUp through LoginSession.saveUserInfo. The user that was current before is kept and put back
 * in tearDown. The first test checks that opening the screen asks for and shows the changes left,
 * that the current number sends nothing, and that a new number gets a code and opens
 * PhoneCheckActivity with the number and index. The second test checks that next-step is enabled
 * only while the number field has text.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Change the bound phone: the screen asks /userserver/info/phoneupdatesurplus for the changes
 * left and shows them; the current number again sends nothing; a new number gets an SMS code
 * (/userserver/sms/sendcode, type changPhone) and the check page opens with it and the transaction index.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeActivityTest {

    private LocalServer server;
    /**
     * UserManager is a singleton, so the user from before setUp is restored in tearDown to keep
     * this test's user out of later tests.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // 13500135000 is the phone the surplus request must carry and the number the same-number
        // case below is rejected against.
        LoginSession.saveUserInfo("u-phone-1", "13500135000", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void changesLeftAreShownAndANewNumberGetsACodeAndTheCheckPage() throws Exception {
        // surplus comes as the string "2"; the tip shown on screen must contain it.
        server.answer("/userserver/info/phoneupdatesurplus/v1.0", "{\"surplus\":\"2\"}");
        server.answer("/userserver/sms/sendcode/v1.0", "{\"transactionIndex\":\"T-9\"}");
        // Creating the screen alone sends the surplus request; no click is needed.
        final PhoneChangeActivity activity = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();

        assertEquals("13500135000", server.awaitBody("/userserver/info/phoneupdatesurplus/v1.0").getString("phone"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only checks that "2" appears somewhere in the tip, not the surrounding wording.
                return ((TextView) activity.findViewById(R.id.tvTip)).getText().toString().contains("2");
            }
        }));

        ((EditText) activity.findViewById(R.id.edtPhone)).setText("13500135000");
        // Entering the user's own number is the rejected case.
        activity.findViewById(R.id.tv_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idle then sleep gives a wrongly started request time to be recorded before containsKey
        // is checked.
        Thread.sleep(300);
        assertFalse(server.bodies.containsKey("/userserver/sms/sendcode/v1.0"));

        ((EditText) activity.findViewById(R.id.edtPhone)).setText("13511135111");
        activity.findViewById(R.id.tv_next_step).performClick();
        JSONObject sms = server.awaitBody("/userserver/sms/sendcode/v1.0");
        assertEquals("13511135111", sms.getString("phone"));
        // The type is spelled "changPhone" in the body.
        assertEquals("changPhone", sms.getString("type"));
        // A one-slot array lets the anonymous Callable hand back the intent it found, because
        // locals captured by it must be final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in next[0]; waitFor's result
        // is not asserted, and assertNotNull below catches a timeout.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertNotNull(next[0]);
        assertEquals(PhoneCheckActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13511135111", next[0].getStringExtra("phone"));
        // "T-9" is the index from the send answer, passed on to the check page.
        assertEquals("T-9", next[0].getStringExtra("transactionIndex"));
    }

    @Test
    public void clearingTheNumberTurnsNextStepOff() throws Exception {
        server.answer("/userserver/info/phoneupdatesurplus/v1.0", "{\"surplus\":\"2\"}");
        PhoneChangeActivity activity = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();

        EditText phone = (EditText) activity.findViewById(R.id.edtPhone);
        phone.setText("13511135111");
        // No click is involved: enablement follows the text as it changes.
        assertTrue(activity.findViewById(R.id.tv_next_step).isEnabled());
        phone.setText("");
        assertFalse(activity.findViewById(R.id.tv_next_step).isEnabled());
    }
}
