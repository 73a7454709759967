/*
 * Drives DrawCashActivity against the LocalServer, which answers the bound-card path with canned
 * JSON and records each request body by path. Each test builds the screen from an intent carrying
 * AMOUNT and BALANCE and fires window focus to start the card load. It then waits for the card row
 * to fill, types an amount, taps withdraw and reads the body of the rule check. The controller
 * field lets tearDown run pause, stop and destroy on whichever activity a test built, and this
 * happens before the server closes.
 */
package com.bridarex.parent.pay.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;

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
 * Withdraw cash: the bound cards load on first focus and the default one is shown; an amount
 * typed and "withdraw" tapped sends the withdraw rule check for that card with the amount in hundredths.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawCashActivityTest {

    private LocalServer server;
    /**
     * Kept as a field so tearDown can wind the activity down. It stays null if a test fails before
     * building one, which is why tearDown checks it.
     */
    private ActivityController<DrawCashActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs before server.close(), so the activity's lifecycle ends while its server still
            // exists.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void defaultCardIsShownAndWithdrawChecksTheRule() throws Exception {
        // Two cards, and only the second has defaultView true, so the row must show BankB even
        // though BankA comes first in the list.
        server.answer("/wallet/getBindBankList/v1.0", "{\"dataList\":["
                + "{\"accountBankId\":\"pb10b-b1\",\"bankName\":\"BankA\",\"bankCardNumberEnd\":\"1111\",\"defaultView\":false},"
                + "{\"accountBankId\":\"pb10b-b2\",\"bankName\":\"BankB\",\"bankCardNumberEnd\":\"2222\",\"defaultView\":true}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawCashActivity.class)
                .putExtra("AMOUNT", 50.0).putExtra("BALANCE", "50.00");
        controller = Robolectric.buildActivity(DrawCashActivity.class, intent).setup();
        // Without this focus event no list request leaves, and the awaitBody below would have
        // nothing to wait for.
        controller.windowFocusChanged(true);
        final DrawCashActivity activity = controller.get();
        final TextView card = (TextView) activity.findViewById(R.id.tv_bankcard);

        server.awaitBody("/wallet/getBindBankList/v1.0");
        // The answer is handled off the test thread. This poll waits until the card row has any
        // text, and only then is the exact text compared.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.getText().length() > 0;
            }
        });
        // Shown as the bank name followed by the card's last digits in parentheses.
        assertEquals("BankB(2222)", card.getText().toString());

        ((EditText) activity.findViewById(R.id.et_money)).setText("12.5");
        activity.findViewById(R.id.btn_cash).performClick();

        JSONObject check = server.awaitBody("/wallet/withdraw/checkWithdrawRule/v1.0");
        assertEquals("pb10b-b2", check.getString("accountBankId"));
        // The typed 12.5 is sent as 1250, that is 12.5 × 100, as a whole number of hundredths.
        assertEquals(1250L, check.getLongValue("amount"));
    }

    @Test
    public void anAmountIsSentInWholeHundredths() throws Exception {
        server.answer("/wallet/getBindBankList/v1.0", "{\"dataList\":["
                + "{\"accountBankId\":\"pb10b-b2\",\"bankName\":\"BankB\",\"bankCardNumberEnd\":\"2222\",\"defaultView\":true}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawCashActivity.class)
                .putExtra("AMOUNT", 50.0).putExtra("BALANCE", "50.00");
        controller = Robolectric.buildActivity(DrawCashActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        final DrawCashActivity activity = controller.get();
        final TextView card = (TextView) activity.findViewById(R.id.tv_bankcard);
        server.awaitBody("/wallet/getBindBankList/v1.0");
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.getText().length() > 0;
            }
        });

        ((EditText) activity.findViewById(R.id.et_money)).setText("0.29");
        activity.findViewById(R.id.btn_cash).performClick();

        // 0.29 × 100 in double arithmetic gives 28.999999999999996, so a truncating conversion
        // would send 28. Asserting 29 checks that the amount reaches the whole hundredth.
        assertEquals(29L, server.awaitBody("/wallet/withdraw/checkWithdrawRule/v1.0").getLongValue("amount"));
    }
}
