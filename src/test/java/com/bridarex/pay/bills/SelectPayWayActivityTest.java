/*
 * Three cases of the pay channel screen, each opened through its static start with an amount and a
 * bill number, and each fed canned gateway answers. With only Alipay, tapping the first channel
 * sends the order to aliPay; the unpaid outcome brings a cancel request and a failure toast, and
 * no further screen starts. With two channels, the other-ways list holds one row, and tapping that
 * row sends the aliPay request. With only a balance entry, its name fills the first slot.
 */
package com.bridarex.pay.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Choose a pay channel and pay a bill order, SelectPayWayActivity: the channels come
 * from AccountBillDetailService.getPayTypes; Alipay asks PayOrderService.aliPay for the order's sign and hands it
 * to Alipay, which here answers unpaid: the order is cancelled (PayOrderService.cancelPay), the screen says the
 * payment failed and no "paid" screen opens. A channel under "other ways" pays when its row is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPayWayActivityTest {
    private static final String TYPES = "com.quatevex.parent.client.service.AccountBillDetailService.getPayTypes";
    private static final String ALIPAY = "com.quatevex.parent.client.service.PayOrderService.aliPay";
    private static final String CANCEL = "com.quatevex.parent.client.service.PayOrderService.cancelPay";

    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        // Toasts are reset for each test, so the latest toast checked below comes from this test's
        // payment.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void alipayOrderEndsUnpaidAndIsCancelled() throws Exception {
        gateway.answer(TYPES, "v2", "{\"result\":[{\"payType\":1,\"name\":\"Alipay\",\"summary\":\"Fast\"}]}");
        gateway.answer(ALIPAY, "v1", "{\"paySign\":\"partner=p&sign=s\",\"tradeNo\":\"TR-66\"}");
        // cancelPay is answered as well, since the unpaid outcome leads the screen to send it.
        gateway.answer(CANCEL, "v1", "{\"result\":true}");
        Activity bill = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPayWayActivity.start(bill, "320.00", "BILL-66");
        final SelectPayWayActivity payWay = Robolectric.buildActivity(SelectPayWayActivity.class,
                shadowOf(bill).getNextStartedActivity()).setup().get();

        final TextView first = (TextView) payWay.findViewById(R.id.tv_name);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Alipay".equals(first.getText().toString());
            }
        }));
        // The amount passed to start is shown as given, 320.00.
        assertEquals("320.00", ((TextView) payWay.findViewById(R.id.tv_pay_num)).getText().toString());
        // the first pay way and the other-ways row that the user taps have room on screen
        assertTrue(payWay.findViewById(R.id.first_pay_group).getHeight() > 0 && payWay.findViewById(R.id.pay_way_group).getHeight() > 0);

        // Tapping the first pay group pays with the first channel, which is Alipay here.
        payWay.findViewById(R.id.first_pay_group).performClick();

        final String failed = payWay.getString(R.string.pay_failed);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // this order's own cancel (an earlier test's order can still be cancelled as this one starts)
                return failed.equals(ShadowToast.getTextOfLatestToast())
                        && String.valueOf(gateway.sent.get(MtopServer.path(CANCEL, "v1"))).contains("BILL-66");
            }
        }));
        // The bill number reaches aliPay as bizOrderIdsStr, and reaches cancelPay as billNo on the
        // next line.
        assertEquals("BILL-66", JSONObject.parseObject(gateway.sent.get(MtopServer.path(ALIPAY, "v1"))).getString("bizOrderIdsStr"));
        assertEquals("BILL-66", JSONObject.parseObject(gateway.sent.get(MtopServer.path(CANCEL, "v1"))).getString("billNo"));
        // After the failure no activity is started, so no paid screen follows.
        assertNull(shadowOf(payWay).getNextStartedActivity());
    }

    @Test
    public void tappingAnOtherChannelRowPaysWithIt() throws Exception {
        // Two channels are answered. The list then holds one row, and tapping that row sends the
        // aliPay request, so Alipay, second in the answer, is the row under other ways.
        gateway.answer(TYPES, "v2", "{\"result\":[{\"payType\":3,\"name\":\"JD\"},{\"payType\":1,\"name\":\"Alipay\"}]}");
        // cancelPay is not answered here, because the test ends once the aliPay request has gone
        // out.
        gateway.answer(ALIPAY, "v1", "{\"paySign\":\"partner=p&sign=s\",\"tradeNo\":\"TR-67\"}");
        Activity bill = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPayWayActivity.start(bill, "12.50", "BILL-67");
        SelectPayWayActivity payWay = Robolectric.buildActivity(SelectPayWayActivity.class,
                shadowOf(bill).getNextStartedActivity()).setup().get();
        final ListView others = (ListView) payWay.findViewById(R.id.listview);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getChildCount counts the row views the ListView has laid out, so this also waits
                // for the list to be drawn, not only for its data.
                return others.getChildCount() == 1;
            }
        }));

        others.getChildAt(0).performClick(); // a tap anywhere on the row

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.sent.containsKey(MtopServer.path(ALIPAY, "v1"));
            }
        }));
        // As in the first test, the bill number BILL-67 reaches aliPay as bizOrderIdsStr.
        assertEquals("BILL-67", JSONObject.parseObject(gateway.sent.get(MtopServer.path(ALIPAY, "v1"))).getString("bizOrderIdsStr"));
    }

    @Test
    public void balanceAloneIsOfferedFirst() throws Exception {
        // Balance is the only entry, with payType -1 and summary 500.00. The test checks only that
        // its name reaches the first slot.
        gateway.answer(TYPES, "v2", "{\"result\":[{\"payType\":-1,\"name\":\"Balance\",\"summary\":\"500.00\"}]}");
        Activity bill = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPayWayActivity.start(bill, "320.00", "BILL-68");
        SelectPayWayActivity payWay = Robolectric.buildActivity(SelectPayWayActivity.class,
                shadowOf(bill).getNextStartedActivity()).setup().get();

        final TextView first = (TextView) payWay.findViewById(R.id.tv_name);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Balance".equals(first.getText().toString());
            }
        }));
    }
}
