/*
 * Exercises the wallet screen against MtopServer, which answers gateway calls by API name and
 * version and records what each path was sent. One test gives the window focus to load the
 * balance, then taps withdraw and checks the started withdraw intent. The other taps withdraw with
 * no balance loaded and expects the no-money toast and no started screen. setUp zeroes ClickUtils'
 * static last-tap time, and tearDown closes the gateway, which also resets the socket factory and
 * gateway domain it changed.
 */
package com.bridarex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.cash.DrawCashActivity;
import com.quatevex.common.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Wallet home, PayAccountActivity: on first focus the wallet asks the gateway
 * (AccountService.accountBalance) for the balance and shows it; "withdraw" first asks AccountService.isCertificate
 * and, for a certified user with money, opens the withdraw screen with the amount and balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAccountActivityTest {
    /**
     * These are full API names; together with a version they form the gateway path the server
     * answers, through MtopServer.path.
     */
    private static final String BALANCE = "com.quatevex.parent.client.service.AccountService.accountBalance";
    private static final String CERTIFIED = "com.quatevex.parent.client.service.AccountService.isCertificate";

    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        // Constructing the gateway starts it and points the gateway client and https at it, so it
        // must exist before any screen is built.
        gateway = new MtopServer();
        // the wallet ignores taps that follow an earlier one (of any test) too closely
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void balanceIsShownAndACertifiedUserGoesOnToWithdraw() throws Exception {
        gateway.answer(BALANCE, "v1", "{\"balance\":\"12.50\",\"amount\":1250}");
        gateway.answer(CERTIFIED, "v3.0", "{\"result\":true}");
        ActivityController<PayAccountActivity> controller = Robolectric.buildActivity(PayAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayAccountActivity.class)).setup();
        final PayAccountActivity wallet = controller.get();
        // The balance is only asked on the first window focus, which setup() alone does not
        // deliver, so focus is given by hand.
        controller.windowFocusChanged(true);

        final TextView balance = (TextView) wallet.findViewById(R.id.tv_extral);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shown balance is the answer's string field, 12.50; the integer amount 1250
                // is kept for the withdraw intent.
                return "12.50".equals(balance.getText().toString());
            }
        }));

        wallet.findViewById(R.id.rel_to_cash).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(wallet).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(DrawCashActivity.class.getName(), next[0].getComponent().getClassName());
        // AMOUNT carries the integer amount from the balance answer and BALANCE its string, both
        // passed on unchanged.
        assertEquals(1250, next[0].getIntExtra("AMOUNT", 0));
        assertEquals("12.50", next[0].getStringExtra("BALANCE"));
        // The recorded path proves the certificate check was asked before the withdraw screen
        // opened.
        assertTrue(gateway.sent.containsKey(MtopServer.path(CERTIFIED, "v3.0")));
    }

    @Test
    public void withdrawBeforeTheBalanceLoadsTellsThereIsNoMoney() throws Exception {
        gateway.answer(CERTIFIED, "v3.0", "{\"result\":true}");
        final PayAccountActivity wallet = Robolectric.buildActivity(PayAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayAccountActivity.class)).setup().get();

        wallet.findViewById(R.id.rel_to_cash).performClick(); // no focus yet, so no balance asked
        final String noMoney = wallet.getString(R.string.cash_no_money);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noMoney.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // Without a loaded balance the tap must end at the toast and open no screen.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
