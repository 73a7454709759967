/*
 * Exercises MyWalletActivity two ways. In the first test LocalServer answers the balance path,
 * focusing the window sends the request, and the test polls the balance text. It then taps the
 * withdraw entry and reads the extras of the started intent. The second test gives the server no
 * answer and checks only that the three entry rows are visible with text and that the details
 * entry starts ExChargeRecordActivity.
 */
package com.bridarex.parent.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Wallet balance: the first focus loads /wallet/accountBalance, the balance is shown, and with
 * withdrawing open "withdraw" opens DrawCashActivity with the amount and balance. Its entries show their words, and
 * 余额明细 opens the records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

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
    public void balanceIsLoadedShownAndWithdrawOpensWithIt() throws Exception {
        // withdrawSwitch true keeps withdrawing open, so the later tap starts DrawCashActivity.
        // amount is passed on as a double and balance as the string the server sent.
        server.answer("/wallet/accountBalance/v1.0", "{\"amount\":12.5,\"balance\":\"12.50\",\"withdrawSwitch\":true}");
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        controller.windowFocusChanged(true);
        final MyWalletActivity activity = controller.get();

        server.awaitBody("/wallet/accountBalance/v1.0");
        // The poll's result is not asserted. The assertEquals after it fails with the shown text
        // if the wait ran out.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "12.50".equals(((TextView) activity.findViewById(R.id.tv_extral)).getText().toString());
            }
        });
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_extral)).getText().toString());

        activity.findViewById(R.id.rel_to_cash).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DrawCashActivity.class.getName(), next.getComponent().getClassName());
        // Doubles are compared with a 0.001 tolerance rather than exactly.
        assertEquals(12.5, next.getDoubleExtra("AMOUNT", 0), 0.001);
        assertEquals("12.50", next.getStringExtra("BALANCE"));
    }

    @Test
    public void entriesShowTheirWordsAndBalanceDetailsOpensTheRecords() {
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Runs the main looper's posted tasks before the entries are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.rel_to_cash, R.id.rel_fund_wallet_bp, R.id.rel_fund_wallet_bc}) {
            TextView entry = (TextView) activity.findViewById(id);
            // Each entry must have text, be shown and have a nonzero height. The failure message
            // starts with the entry's own text so the failing row can be told apart.
            assertTrue(entry.getText() + " not shown", entry.length() > 0 && entry.isShown() && entry.getHeight() > 0);
        }
        TextView details = (TextView) activity.findViewById(R.id.rel_fund_wallet_bp);
        assertEquals("余额明细", details.getText().toString());
        details.performClick();
        assertEquals(ExChargeRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
