package com.bridarex.pay.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Job hybrid-web-pay-sdk D25 (add a card, old two-step flow, AddBankInfoActivity as the card list opens it): the
 * holder of the last bound card comes from MerchantBankService.getLatestBankCardInfo and is shown locked (the ID
 * starred); a typed card number is spaced in fours; a number too short is refused with a tip, a full one goes on to
 * the bank step with the holder's name, the full ID number (not the starred one) and the card number.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBankInfoActivityTest {
    private static final String LATEST = "com.quatevex.parent.client.service.MerchantBankService.getLatestBankCardInfo";

    private MtopServer gateway;
    private ActivityController<AddBankInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.close();
    }

    @Test
    public void lastHolderIsShownAndAFullCardNumberGoesToTheBankStep() throws Exception {
        gateway.answer(LATEST, "v1", "{\"bankAccount\":\"Hy11 Holder\",\"idCardNo\":\"350200199001011234\","
                + "\"idCardNoStar\":\"3502**********1234\"}");
        Activity cards = Robolectric.buildActivity(Activity.class).setup().get();
        AddBankInfoActivity.startAddBankInfoActivity(cards);
        Intent open = shadowOf(cards).getNextStartedActivity();
        controller = Robolectric.buildActivity(AddBankInfoActivity.class, open).setup();
        AddBankInfoActivity form = controller.get();

        final EditText name = (EditText) form.findViewById(R.id.et_CardholderName);
        EditText id = (EditText) form.findViewById(R.id.et_CardholderID);
        EditText card = (EditText) form.findViewById(R.id.et_bank_cardAccount);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Hy11 Holder".equals(name.getText().toString());
            }
        }));
        assertEquals("3502**********1234", id.getText().toString());
        assertFalse(name.isFocusable());

        card.setText("62170000");
        form.findViewById(R.id.btn_go).performClick();
        assertEquals(form.getString(R.string.bind_right_cardNo_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        card.setText("6217000011112222");
        assertEquals("6217 0000 1111 2222", card.getText().toString());
        form.findViewById(R.id.btn_go).performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AddBankInfoSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hy11 Holder", next.getStringExtra("HOLDERNAME"));
        assertEquals("350200199001011234", next.getStringExtra("HOLDERID"));
        assertEquals("6217 0000 1111 2222", next.getStringExtra("BANKACCOUNT"));
    }
}
