/*
 * Tests the final step of the phone change, started through PhoneCheckActivity.start with the new
 * number 13900139006 and an index. A signed-in user with the old phone 13500135006 is saved in
 * setUp, and the previous user is restored in tearDown. One click sends the code check and then
 * the number update. The test then checks that the current user's phone changed and builds
 * PhoneSuccessActivity from the started intent to read its tip.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * Change the bound phone, its last step: the code typed for the new number is checked
 * (/userserver/sms/checkvercode) with the transaction index, then the number is changed
 * (/userserver/info/updatephonenumber, signed with the user's token); the user's phone becomes the new number and
 * the success page opens and tells to log in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckActivityTest {

    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // The old phone differs from the new one, so the assertion that the phone became
        // 13900139006 shows a real change.
        LoginSession.saveUserInfo("u-phone-6", "13500135006", "s", "token-6", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void theCodeIsCheckedThenTheNumberChanges() throws Exception {
        Activity change = Robolectric.buildActivity(Activity.class).setup().get();
        // The new number and index go onto the intent as extras; the screen is built from it
        // below.
        PhoneCheckActivity.start(change, "13900139006", "tx-pb6");
        final PhoneCheckActivity activity = Robolectric.buildActivity(PhoneCheckActivity.class,
                shadowOf(change).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.verify_code)).setText("4321");
        activity.findViewById(R.id.tv_next_step).performClick();

        // The check carries the typed code and the index from start.
        JSONObject check = server.awaitBody("/userserver/sms/checkvercode/v1.0");
        assertEquals("4321", check.getString("vercode"));
        assertEquals("tx-pb6", check.getString("transactionIndex"));
        // The update follows the check and reuses the same index with the new number.
        JSONObject update = server.awaitBody("/userserver/info/updatephonenumber/v1.0");
        assertEquals("13900139006", update.getString("newPhoneNumber"));
        assertEquals("tx-pb6", update.getString("transactionIndex"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek keeps the intent queued, because it is consumed later to build the success
                // screen.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && PhoneSuccessActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }));
        // Read once the success intent exists, by which point the current user holds the new
        // number.
        assertEquals("13900139006", UserManager.getInstance().getUserInfo().getPhonenumber());

        // get consumes the intent, so the success screen receives exactly the extras
        // PhoneCheckActivity put in.
        PhoneSuccessActivity success = Robolectric.buildActivity(PhoneSuccessActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        String tip = ((TextView) success.findViewById(R.id.tv_new_phone_tip)).getText().toString();
        // The tip text is also the failure message, which shows what was displayed if the number
        // is missing.
        assertTrue(tip, tip.contains("13900139006"));
    }
}
