/*
 * Tests the change mode of the pay password screen, answering both gateway calls and then reading
 * the request bodies back to check what was encrypted and when. The old-password field reacts to
 * its text alone, so the test types and waits without pressing anything. The submit button is
 * pressed twice: once with a repeated password, which must stop at a toast, and once with a valid
 * one, which must close the screen.
 */
package com.bridarex.pay.clippw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Change the pay password, ChangePayPasswordActivity "change" mode: the six-digit
 * old password is checked at once (AccountService.checkSellerPaymentCode, encrypted); a new password equal to
 * the old one is refused without a request; a valid change is sent encrypted (modifyPaymentCode) and the
 * screen closes on success.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePayPasswordActivityTest {
    private static final String CHECK = "com.quatevex.parent.client.service.AccountService.checkSellerPaymentCode";
    private static final String MODIFY = "com.quatevex.parent.client.service.AccountService.modifyPaymentCode";

    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        // The toast assertion reads the latest toast, so one left from an earlier test must not be
        // counted.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void oldPasswordIsCheckedAndANewOneIsSentEncrypted() throws Exception {
        gateway.answer(CHECK, "v1", "{\"result\":true}");
        gateway.answer(MODIFY, "v1", "{\"result\":true}");
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePayPasswordActivity.startChangePayPwPwActivity(wallet, "change");
        final ChangePayPasswordActivity screen = Robolectric.buildActivity(ChangePayPasswordActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.et_oldppw)).setText("246810");
        // Setting six digits in et_oldppw is the whole trigger for the check request; the test
        // presses no button.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.sent.containsKey(MtopServer.path(CHECK, "v1"));
            }
        }));
        // "246810" must not appear in the cipher field, so the old password never leaves the
        // device in clear.
        String cipher = JSONObject.parseObject(gateway.sent.get(MtopServer.path(CHECK, "v1"))).getString("cipher");
        assertTrue(cipher != null && !cipher.isEmpty() && !cipher.contains("246810"));

        ((EditText) screen.findViewById(R.id.et_newppw)).setText("246810");
        ((EditText) screen.findViewById(R.id.et_newppw_once)).setText("246810");
        // The new password equals the old one. The screen must answer with the cash_pw_no_same
        // toast and send no modify request, which is asserted below.
        screen.findViewById(R.id.btn_change_ppw).performClick();
        assertEquals(screen.getString(R.string.cash_pw_no_same), ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.sent.containsKey(MtopServer.path(MODIFY, "v1")));

        ((EditText) screen.findViewById(R.id.et_newppw)).setText("135791");
        ((EditText) screen.findViewById(R.id.et_newppw_once)).setText("135791");
        // "135791" differs from the old password and both new fields match, so this click goes on
        // to modifyPaymentCode.
        screen.findViewById(R.id.btn_change_ppw).performClick();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        }));
        // Both the current and the new password travel only as ciphers; neither plain six-digit
        // value may appear in its field.
        JSONObject change = JSONObject.parseObject(gateway.sent.get(MtopServer.path(MODIFY, "v1")));
        String current = change.getString("currentCipher");
        assertTrue(current != null && !current.isEmpty() && !current.contains("246810"));
        String newCipher = change.getString("newCipher");
        assertTrue(newCipher != null && !newCipher.isEmpty() && !newCipher.contains("135791"));
    }
}
