/*
 * Opens the payment finished screen as a balance payment for trade T-7781, with canned answers for
 * the trade detail and the H5 URL lookup. It waits for the fee, then checks the shown trade number
 * and the request body the screen sent. It taps the title bar's right view and checks three
 * things: the completion broadcast, the H5 web screen started with the bill-list URL, and the
 * finished screen closing.
 */
package com.bridarex.pay.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Payment finished screen, PayCompleteActivity: a balance payment's trade is asked of
 * the gateway (PayOrderService.getTradeDetail, payType "balance") and its amount, time and number are shown; the
 * "complete" button tells the bill pages to refresh and opens the H5 bill list that AppH5UrlService names.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCompleteActivityTest {
    private static final String TRADE = "com.quatevex.parent.client.service.PayOrderService.getTradeDetail";
    private static final String H5 = "com.quatevex.parent.client.service.AppH5UrlService.getAppH5Url";
    private static final String BILLS = "https://bill.example.com/old-list.html";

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
    public void tradeIsShownAndCompleteOpensTheBillList() throws Exception {
        gateway.answer(TRADE, "v1", "{\"amount\":\"1200.00\",\"payTime\":\"2024-03-01 10:20\",\"outTradeNo\":\"OUT-7781\"}");
        gateway.answer(H5, "v1", "{\"h5Url\":\"" + BILLS + "\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // PAY_BALANCE is what becomes payType "balance" in the request body checked below.
        PayCompleteActivity.startActivity(caller, "T-7781", PayCompleteActivity.PayType.PAY_BALANCE);
        final PayCompleteActivity done = Robolectric.buildActivity(PayCompleteActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        final TextView fee = (TextView) done.findViewById(R.id.tv_pay_complete_fee);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "\uffe51200.00".equals(fee.getText().toString());
            }
        }));
        assertEquals("OUT-7781", ((TextView) done.findViewById(R.id.tv_pay_complete_no)).getText().toString());
        // gateway.sent maps each request path to the body the screen sent; here that body is read
        // back as JSON.
        JSONObject asked = JSONObject.parseObject(gateway.sent.get(MtopServer.path(TRADE, "v1")));
        assertEquals("T-7781", asked.getString("tradeNo"));
        assertEquals("balance", asked.getString("payType"));

        done.mTitleHeaderBar.getRightViewContainer().performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, since the application's broadcast list can also
        // hold earlier ones.
        assertEquals("com.pay.completed", broadcasts.get(broadcasts.size() - 1).getAction());
        // A one-element array lets the anonymous Callable store the intent it finds, because a
        // captured local must be final.
        final Intent[] next = new Intent[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the first non-null one
                // is kept in next[0] and the wait stops there.
                next[0] = shadowOf(done).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(HyBridWebJSActivity.class.getName(), next[0].getComponent().getClassName());
        // This checks only that the URL appears somewhere in the extras' text, not which key holds
        // it. The same text serves as the failure message.
        assertTrue(next[0].getExtras().toString(), next[0].getExtras().toString().contains(BILLS));
        assertTrue(done.isFinishing());
    }
}
