/*
 * Opens WalletCashBankCardActivity with flag 2 against a LocalServer that answers two bound cards.
 * The test waits until the second row has a view holder, taps it, and reads back the result code
 * and intent the activity set. The controller field lets tearDown wind the activity down before
 * the server closes.
 */
package com.bridarex.parent.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
 * Manage bank cards: opened as the withdraw screen's card picker (flag 2), the bound cards are
 * loaded from /wallet/getBindBankList and listed; tapping one hands its id, bank and last digits back.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCashBankCardActivityTest {

    private LocalServer server;
    private ActivityController<WalletCashBankCardActivity> controller;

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
    public void pickedCardIsHandedBack() throws Exception {
        // No card here carries defaultView. The test taps position 1, so the result must carry the
        // second card's id, bank and last digits.
        server.answer("/wallet/getBindBankList/v1.0", "{\"dataList\":["
                + "{\"accountBankId\":\"7001\",\"bankName\":\"BankA\",\"bankCardNumberEnd\":\"1111\"},"
                + "{\"accountBankId\":\"7002\",\"bankName\":\"BankB\",\"bankCardNumberEnd\":\"2222\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashBankCardActivity.class)
                .putExtra("flag", 2);
        controller = Robolectric.buildActivity(WalletCashBankCardActivity.class, intent).setup();
        final WalletCashBankCardActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);

        server.awaitBody("/wallet/getBindBankList/v1.0");
        // Three conditions are polled: the adapter is set, it holds both cards, and position 1 has
        // a bound view. findViewHolderForAdapterPosition returns null until that row is laid out,
        // so clicking earlier would fail on a null holder.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                        && list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Checked straight after the click with no wait, so handing the card back and finishing
        // happen within the click itself.
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("7002", result.getStringExtra("BANKID"));
        assertEquals("BankB", result.getStringExtra("BANKACCOUNT"));
        assertEquals("2222", result.getStringExtra("BANKCARDNANO"));
    }
}
