package com.bridarex.pay.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.bridarex.pay.bankcard.CashBankCardActivity;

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
 * Quick pay with a bank card, QuickPayActivity: once the screen has focus the bound
 * cards are asked of MerchantBankService.getMerchantBankList and the default card is shown as "bank(number end)"
 * in its own view, beside the amount,
 * also when a card that is not the default follows it in the list (the first card stands in only when none is the
 * default); a card picked in the card list (CashBankCardActivity, started for its result) takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPayActivityTest {
    private static final String CARDS = "com.quatevex.parent.client.service.MerchantBankService.getMerchantBankList";

    private MtopServer gateway;
    private ActivityController<QuickPayActivity> controller;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.close();
    }

    @Test
    public void theDefaultCardIsShownWhereverItStandsInTheList() throws Exception {
        gateway.answer(CARDS, "v1", "{\"result\":["
                + "{\"id\":71,\"bankAccount\":\"Hy11 First Bank\",\"bankCardNumberEnd\":\"1111\",\"defaultView\":false},"
                + "{\"id\":72,\"bankAccount\":\"Hy11 Default Bank\",\"bankCardNumberEnd\":\"2222\",\"defaultView\":true},"
                + "{\"id\":73,\"bankAccount\":\"Hy11 Third Bank\",\"bankCardNumberEnd\":\"3333\",\"defaultView\":false}]}");
        Activity bill = Robolectric.buildActivity(Activity.class).setup().get();
        QuickPayActivity.startQuickPayActivity(bill, "12.00", "tuition");
        Intent open = shadowOf(bill).getNextStartedActivity();
        controller = Robolectric.buildActivity(QuickPayActivity.class, open).setup();
        controller.windowFocusChanged(true);

        final TextView card = (TextView) controller.get().findViewById(R.id.tv_bankcard_info);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.getText().toString().startsWith("Hy11");
            }
        }));
        assertEquals("Hy11 Default Bank(2222)", card.getText().toString());
        assertEquals("12.00", ((TextView) controller.get().findViewById(R.id.tv_pay_amount)).getText().toString());
    }

    @Test
    public void theCardPickedInTheListIsShown() {
        controller = Robolectric.buildActivity(QuickPayActivity.class).setup();
        QuickPayActivity pay = controller.get();
        pay.findViewById(R.id.rel_Card).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(CashBankCardActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(pay).receiveResult(pick.intent, 101, new Intent().putExtra("BANKID", 74)
                .putExtra("BANKACCOUNT", "Hy11 Picked Bank").putExtra("BANKCARDNANO", "4444"));
        assertEquals("Hy11 Picked Bank(4444)", ((TextView) pay.findViewById(R.id.tv_bankcard_info)).getText().toString());
    }
}
