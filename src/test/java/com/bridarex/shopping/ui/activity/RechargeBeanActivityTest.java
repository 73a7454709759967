/*
 * Runs the bean recharge screen against an AppServer with a scripted preview answer and a pay
 * answer that refuses the order. The first test waits with waitUntil for the preview to render,
 * checks the need_bean request and the values shown, and presses pay. It then waits until the pay
 * request is recorded and the button is enabled again. The second test calls onPaySuccess, closes
 * the screen at once and runs the main looper on; it passes if nothing thrown in the meantime ends
 * the test.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/**
 * Bean recharge: RechargeBeanActivity, opened with the beans needed, asks /beansOrder/androidPreview with
 * need_bean and shows the user's name, beans left, the amounts (the default one on the pay button) and pay ways;
 * pay sends /beansOrder/androidPay with the chosen pay way and amount id. A refused order gives the button back
 * (no payment is ever verified here).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeBeanActivityTest {

    private AppServer server;
    private String savedCoreUrl;
    private ActivityController<RechargeBeanActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        // There are two amounts, and the second is marked isDefault "1": its price 30 is what the
        // pay button's text must carry, and its id pr-30 is what the order must send.
        server.answer("/beansOrder/androidPreview", "{\"userName\":\"Lin\",\"sumNum\":\"12\","
                + "\"payWay\":[{\"payId\":\"11\",\"payName\":\"WeChat\"},{\"payId\":\"3\",\"payName\":\"Alipay\"}],"
                + "\"priceList\":[{\"id\":\"pr-6\",\"beansNum\":\"60\",\"price\":\"6\",\"isDefault\":\"0\"},"
                + "{\"id\":\"pr-30\",\"beansNum\":\"300\",\"price\":\"30\",\"isDefault\":\"1\"}]}");
        // Set through answers directly, as a full envelope with returncode 10001 and a message:
        // the refusal the screen is expected to recover from.
        server.answers.put("/beansOrder/androidPay", "{\"returncode\":\"10001\",\"message\":\"Sold out\",\"body\":{}}");
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void showsThePreviewAndOrdersTheDefaultAmount() throws Exception {
        // needBean is passed as a string, and 30 must show up in the preview body next to
        // need_bean.
        Intent intent = new Intent().putExtra("needBean", "30");
        controller = Robolectric.buildActivity(RechargeBeanActivity.class, intent).setup().visible();
        final RechargeBeanActivity activity = controller.get();

        final TextView name = (TextView) activity.findViewById(R.id.tv_username);
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lin".equals(name.getText().toString());
            }
        });
        AppServer.Request preview = server.last("/beansOrder/androidPreview");
        assertNotNull("no preview request; got " + server.requests, preview);
        String sent = preview.body;
        assertTrue(sent, sent.contains("need_bean") && sent.contains("30"));
        assertEquals("Lin", name.getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_leftbean)).getText().toString());
        // The answer lists two pay ways, so the selector grid has two cells.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_payselector)).getAdapter().getCount());
        final TextView pay = (TextView) activity.findViewById(R.id.btn_submit);
        assertEquals(activity.getString(R.string.pay_liji_withnum, "30"), pay.getText().toString());

        pay.performClick();
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both parts are required: a recorded request shows only that the order was sent,
                // not that the refusal has been handled and the button given back.
                return server.last("/beansOrder/androidPay") != null && pay.isEnabled();
            }
        });
        AppServer.Request request = server.last("/beansOrder/androidPay");
        assertNotNull("no pay request; got " + server.requests, request);
        String order = request.body;
        // The body must name the default amount pr-30 and pay id 11, the first pay way, and must
        // not name the other amount, pr-6.
        assertTrue(order, order.contains("pr-30") && order.contains("11") && !order.contains("pr-6"));
        assertTrue("pay button not given back after the refusal", pay.isEnabled());
    }

    @Test
    public void closingRightAfterAPaymentDoesNotCrash() throws Exception {
        controller = Robolectric.buildActivity(RechargeBeanActivity.class, new Intent().putExtra("needBean", "30")).setup().visible();
        // 11 is the first pay way's id; the screen is destroyed straight after, while work started
        // by the success may still be pending.
        controller.get().onPaySuccess(11);
        controller.pause().stop().destroy();
        // Cleared so tearDown does not pause and stop a screen that is already destroyed.
        controller = null;
        // Advancing 600 ms runs delayed main-thread work after destruction; the test fails if any
        // of it throws.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /**
     * Polls the condition for up to 15 s, advancing the main looper 200 ms and sleeping 50 ms each
     * pass. It returns quietly on timeout, so each caller follows it with its own assertions.
     */
    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !condition.call()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
