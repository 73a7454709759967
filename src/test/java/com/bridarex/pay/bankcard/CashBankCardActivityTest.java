/*
 * Drives the bound-card list as a picker. The gateway is given a canned list of two cards, and the
 * screen is opened with the intent its own static starter fired. Once the adapter holds both
 * cards, the second row is tapped. The test then reads the result the screen set before finishing.
 */
package com.bridarex.pay.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.quatevex.common.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * List bound cards, CashBankCardActivity, also a picker: the card list comes from
 * MerchantBankService.getMerchantBankList and shows each card's bank and number ending; opened as a picker
 * (type 2, by the withdraw screen) a tapped card is handed back with its id, bank and number ending.
 */
@RunWith(RobolectricTestRunner.class)
public class CashBankCardActivityTest {
    private static final String CARDS = "com.quatevex.parent.client.service.MerchantBankService.getMerchantBankList";

    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        // lastClickTime is a static field of ClickUtils, so its value outlives a single test.
        // Setting it to 0 by reflection gives each test the same starting point for whatever
        // ClickUtils decides from it.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void cardsAreListedAndThePickedOneIsHandedBack() throws Exception {
        gateway.answer(CARDS, "v1", "{\"result\":[{\"id\":41,\"bankAccount\":\"Harbour Bank\",\"bankCardNumberEnd\":\"6217000011114321\"},"
                + "{\"id\":42,\"bankAccount\":\"River Bank\",\"bankCardNumberEnd\":\"6222000022228765\"}]}");
        Activity withdraw = Robolectric.buildActivity(Activity.class).setup().get();
        CashBankCardActivity.startWalletCardForResult(withdraw, 2, 7);
        // The screen is built from the intent the starter actually fired, so it gets the same
        // extras the app would pass.
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        final CashBankCardActivity cards = Robolectric.buildActivity(CashBankCardActivity.class, intent).setup().get();

        final ListView list = (ListView) cards.findViewById(R.id.msg_listviw);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        }));
        // Row 1 is built straight from the adapter. It is the second card of the answer, River
        // Bank.
        TextView bank = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_bank);
        assertEquals("River Bank", bank.getText().toString());

        // Position 1 with id 1 and no view taps that same second row.
        list.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(cards);
        assertTrue(cards.isFinishing());
        // Code 101 is the same result code that QuickPayActivityTest hands to receiveResult for a
        // picked card.
        assertEquals(101, shadow.getResultCode());
        assertEquals(42, shadow.getResultIntent().getIntExtra("BANKID", 0));
        assertEquals("River Bank", shadow.getResultIntent().getStringExtra("BANKACCOUNT"));
        // The number comes back whole, 6222000022228765, as the answer's bankCardNumberEnd held
        // it, not cut to an ending.
        assertEquals("6222000022228765", shadow.getResultIntent().getStringExtra("BANKCARDNANO"));
    }
}
