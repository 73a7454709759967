/*
 * Drives the add-card screen: the certification call fills the holder, and the card check decides
 * the next step. Both gateway answers are registered before the screen starts, and
 * windowFocusChanged is sent as a shown screen would get it. The first test waits for the
 * certified name to fill the holder field, types a spaced card number, and reads the check request
 * back to see what was sent. It also checks the intent to the card-details step. The second test
 * omits the name from the certification answer, so the name the user types is what the check
 * sends.
 */
package com.bridarex.pay.newbankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Add a card with the real-name check, NewAddBankCardActivity: the holder's
 * certified name comes from AccountService.getUserCertification; the typed card is checked
 * (AccountService.checkCertificateBank, type "add.card", with the certified name and id number and the card
 * number encoded), and an allowed debit card goes on to the card-details step with its bank.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAddBankCardActivityTest {
    private static final String CERTIFIED = "com.quatevex.parent.client.service.AccountService.getUserCertification";
    private static final String CHECK = "com.quatevex.parent.client.service.AccountService.checkCertificateBank";

    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void certifiedHolderAddsAnAllowedDebitCard() throws Exception {
        // The certification call is answered under version "v3.0"; the bankListUrl is included in
        // the answer but not checked here.
        gateway.answer(CERTIFIED, "v3.0", "{\"name\":\"Li Ming\",\"idCardNo\":\"ID-77\",\"bankListUrl\":\"https://pay.example.com/banks\"}");
        gateway.answer(CHECK, "v1", "{\"allow\":true,\"bankCardType\":\"DC\",\"bankName\":\"Harbour Bank\"}");
        ActivityController<NewAddBankCardActivity> controller = Robolectric.buildActivity(NewAddBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddBankCardActivity.class)).setup();
        final NewAddBankCardActivity form = controller.get();
        controller.windowFocusChanged(true);

        // The holder field is filled from the certification answer, so the test waits for "Li
        // Ming" to appear before typing the card.
        final EditText holder = (EditText) form.findViewById(R.id.et_CardholderName);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Li Ming".equals(holder.getText().toString());
            }
        }));

        ((EditText) form.findViewById(R.id.et_cardNo)).setText("6217 0000 1111 4321");
        Button next = (Button) form.findViewById(R.id.btn_go);
        // A 16-digit card typed with spaces and a filled holder must enable btn_go before it is
        // clicked.
        assertTrue(next.isEnabled());
        next.performClick();

        final Intent[] started = new Intent[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(form).getNextStartedActivity();
                return started[0] != null;
            }
        }));
        JSONObject check = JSONObject.parseObject(gateway.sent.get(MtopServer.path(CHECK, "v1")));
        assertEquals("Li Ming", check.getString("realName"));
        assertEquals("ID-77", check.getString("idCardNo"));
        assertEquals("add.card", check.getString("type"));
        // With spaces removed, the sent bankCardNo still must not contain the typed digits, so the
        // card number never goes out in clear.
        assertTrue(!check.getString("bankCardNo").replace(" ", "").contains("6217000011114321"));
        assertEquals(EditBankCardInfoActivity.class.getName(), started[0].getComponent().getClassName());
        // The bank name from the check answer is passed on as the "bank" extra.
        assertEquals("Harbour Bank", started[0].getStringExtra("bank"));
        // For a "DC" answer the cardType extra must be this exact escaped label.
        assertEquals("\u50a8\u84c4\u5361", started[0].getStringExtra("cardType"));
    }

    @Test
    public void uncertifiedHolderSendsTheTypedName() throws Exception {
        // No name or id number in this answer, so the holder field stays editable input.
        gateway.answer(CERTIFIED, "v3.0", "{\"bankListUrl\":\"https://pay.example.com/banks\"}");
        gateway.answer(CHECK, "v1", "{\"allow\":true,\"bankCardType\":\"DC\",\"bankName\":\"Harbour Bank\"}");
        ActivityController<NewAddBankCardActivity> controller = Robolectric.buildActivity(NewAddBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddBankCardActivity.class)).setup();
        NewAddBankCardActivity form = controller.get();
        controller.windowFocusChanged(true);

        ((EditText) form.findViewById(R.id.et_CardholderName)).setText("Wang Fang");
        ((EditText) form.findViewById(R.id.et_cardNo)).setText("6217 0000 1111 4321");
        Button next = (Button) form.findViewById(R.id.btn_go);
        assertTrue(next.isEnabled());
        next.performClick();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.sent.containsKey(MtopServer.path(CHECK, "v1"));
            }
        }));
        // The typed "Wang Fang" is sent as realName because certification supplied none.
        assertEquals("Wang Fang", JSONObject.parseObject(gateway.sent.get(MtopServer.path(CHECK, "v1"))).getString("realName"));
    }
}
