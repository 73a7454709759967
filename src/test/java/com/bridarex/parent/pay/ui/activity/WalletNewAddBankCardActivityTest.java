/*
 * Walks WalletNewAddBankCardActivity through a full card add. Tapping the bank field starts
 * DSBridgeWebApiActivity for a result, and the test feeds a JSON param back as that result. It
 * then fills holder and number, taps next, and reads the bodies of the check and add requests from
 * LocalServer, in that order. Only the check path is given a canned answer; the add request's body
 * is read as sent.
 */
package com.bridarex.parent.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Manage bank cards, adding a card: the bank picked on the H5 bank list comes back to the form;
 * "next" has the card number checked (/wallet/checkCertificateBank), and an allowed card is added
 * (/wallet/addBankCard) with the holder, the number and the picked bank, after which the form closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletNewAddBankCardActivityTest {

    private LocalServer server;
    private ActivityController<WalletNewAddBankCardActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aCheckedCardIsAddedWithThePickedBank() throws Exception {
        // isAllow true lets the add go out after the check. This answer's bankNo is empty while
        // the add body must carry the picked bank's code, so the add takes its bank from the
        // picker and not from the check.
        server.answer("/wallet/checkCertificateBank/v1.0", "{\"isAllow\":true,\"bankNo\":\"\",\"bankCardType\":\"DC\"}");
        controller = Robolectric.buildActivity(WalletNewAddBankCardActivity.class).setup();
        final WalletNewAddBankCardActivity activity = controller.get();

        activity.findViewById(R.id.et_open_account_bankcard).performClick();
        // The bank field starts the picker for a result, and Robolectric returns the started
        // intent with its request code without launching anything.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(DSBridgeWebApiActivity.class.getName(), picker.intent.getComponent().getClassName());
        // receiveResult finds the request code of the started intent and delivers 31230 with the
        // param extra to the activity's onActivityResult.
        shadowOf(activity).receiveResult(picker.intent, 31230,
                new Intent().putExtra("param", "{\"bankName\":\"工商银行\",\"bankNo\":\"ICBC\"}"));
        // The bankName from the returned param is written into the bank field itself.
        assertEquals("工商银行", ((TextView) activity.findViewById(R.id.et_open_account_bankcard)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_CardholderName)).setText("王小明");
        ((EditText) activity.findViewById(R.id.et_cardNo)).setText("6222020200112233445");
        activity.findViewById(R.id.btn_go).performClick();

        // The check body is awaited before the add body, matching the order the form sends them
        // in.
        assertEquals("6222020200112233445", server.awaitBody("/wallet/checkCertificateBank/v1.0").getString("bankCardNumber"));
        JSONObject added = server.awaitBody("/wallet/addBankCard/v1.0");
        assertEquals("王小明", added.getString("bankAccount"));
        assertEquals("6222020200112233445", added.getString("bankCardNumber"));
        assertEquals("ICBC", added.getString("bankNo"));
        // The form closes only after the add. Polling isFinishing waits for the add's answer to be
        // handled.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }
}
