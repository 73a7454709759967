/*
 * Exercises the new order-detail screen against an AppServer started in setUp, with HostConfig's
 * core URL pointed at it and restored in tearDown. The single test opens the screen with an
 * "orderNo" extra and polls the main looper until the order number appears. It then checks the
 * request the screen sent, the fields shown and which screen the pay action opens.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
 * Order detail (new): OrderDetailActivityNEW, opened with the order number as My orders does, asks
 * /shopOrder/info for it and shows number, address and status; an unpaid order ("0") offers cancel and pay, and
 * pay opens OrderRepayActivity with the same order number.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityNEWTest {

    private AppServer server;
    private String savedCoreUrl;
    /**
     * Kept so tearDown can pause and stop the screen; it is not destroyed there.
     */
    private ActivityController<OrderDetailActivityNEW> controller;

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        // orderStatus "0" is the unpaid state whose action row and pay button the test checks; the
        // mobile number is the value expected in phone_txt.
        server.answer("/shopOrder/info", "{\"orderNo\":\"NO-4107\",\"orderStatus\":\"0\","
                + "\"orderTime\":\"2026-12-01 10:00\",\"expireTime\":\"600\",\"leaveMessage\":\"ring twice\",\"serviceTel\":\"\","
                + "\"address\":{\"name\":\"Lin\",\"mobile\":\"13900000001\",\"areaString\":\"Xiamen\",\"address\":\"1 Road\"},"
                + "\"orderStatusInfo\":{\"text\":[{\"content\":\"To pay\"}]},"
                + "\"goodsList\":[{\"goodsId\":\"g-1\",\"goodsName\":\"Crayons\",\"goodsPrice\":\"9.90\",\"buyNum\":\"1\"}],"
                + "\"freight\":[{\"itemValue\":[{\"content\":\"0.00\"}]}],\"finalPrize\":[{\"itemValue\":[{\"content\":\"9.90\"}]}]}");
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
    public void showsTheOrderAndPayOpensRepayWithItsNumber() throws Exception {
        Intent intent = new Intent().putExtra("orderNo", "NO-4107");
        controller = Robolectric.buildActivity(OrderDetailActivityNEW.class, intent).setup().visible();
        OrderDetailActivityNEW activity = controller.get();

        TextView number = (TextView) activity.findViewById(R.id.order_num_txt);
        // Polls for up to 15 s. Each pass advances the paused main looper by 200 ms so posted UI
        // work runs, then sleeps 50 ms so the server thread can answer; the loop ends early once
        // the number shows.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !number.getText().toString().contains("NO-4107")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // last returns the most recent request to that path, or null if none came; the failure
        // message lists every request seen, which helps when the path is wrong.
        AppServer.Request request = server.last("/shopOrder/info");
        assertNotNull("no /shopOrder/info request; got " + server.requests, request);
        String sent = request.body;
        assertTrue(sent, sent.contains("NO-4107"));
        assertTrue(number.getText().toString(), number.getText().toString().contains("NO-4107"));
        assertEquals("13900000001", ((TextView) activity.findViewById(R.id.phone_txt)).getText().toString());
        // A visible order_action_layout means the unpaid actions are offered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_action_layout).getVisibility());
        TextView pay = (TextView) activity.findViewById(R.id.right_order_action);
        assertEquals(activity.getString(R.string.pay_order), pay.getText().toString());

        // Clears the intents recorded during setup, so the next started activity can only come
        // from the pay click.
        shadowOf(activity).clearNextStartedActivities();
        pay.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("pay opened nothing", next);
        assertEquals(OrderRepayActivity.class.getName(), next.getComponent().getClassName());
        // The repay screen must receive the same order number under "orderNo".
        assertEquals("NO-4107", next.getStringExtra("orderNo"));
    }
}
