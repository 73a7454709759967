/*
 * Checks the refund detail screen against an AppServer whose /shopOrder/refundinfo answer is set
 * in setUp; the second test answers that path again before it opens the screen. Each test opens
 * the screen with a "customerCode" extra and polls the main looper until the after-sales number
 * shows. The first test then checks the request and each displayed field before tapping the goods
 * row. The second checks that tapping the goods row of a refund with an empty goods list starts
 * nothing. HostConfig's core URL is swapped for the server's in setUp and restored in tearDown.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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
 * Refund: RefundOrderDetailActicity, opened with the after-sales number as the order screens do, asks
 * /shopOrder/refundinfo for it and shows the after-sales number, status, goods and progress rows; tapping the goods
 * opens GoodsDetailActivityNEW with its goods id.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundOrderDetailActicityTest {

    private AppServer server;
    private String savedCoreUrl;
    /**
     * Held so tearDown can pause and stop the screen; it is not destroyed.
     */
    private ActivityController<RefundOrderDetailActicity> controller;

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        // backStatus and backType are both "1", the case where the return-shipping button is
        // expected to be gone; the two schedule entries should become two progress rows.
        server.answer("/shopOrder/refundinfo", "{\"customerCode\":\"CS-77\",\"backStatus\":\"1\",\"backType\":\"1\","
                + "\"orderStatusInfo\":{\"text\":[{\"content\":\"Refund in review\",\"color\":\"#ff6600\"}]},"
                + "\"goodsList\":[{\"goodsId\":\"g-77\",\"goodsName\":\"Crayons\",\"goodsPrice\":\"9.90\",\"buyNum\":\"2\"}],"
                + "\"refundInfo\":{\"orderNo\":\"NO-77\",\"applyMoney\":\"19.80\",\"goodsNum\":\"2\",\"reasonInfo\":\"broken\"},"
                + "\"schedule\":[{\"time\":\"12-01 10:00\",\"content\":\"Applied\"},{\"time\":\"12-01 11:00\",\"content\":\"In review\"}]}");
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
    public void showsTheRefundAndOpensItsGoods() throws Exception {
        Intent intent = new Intent().putExtra("customerCode", "CS-77");
        controller = Robolectric.buildActivity(RefundOrderDetailActicity.class, intent).setup().visible();
        RefundOrderDetailActicity activity = controller.get();

        TextView number = (TextView) activity.findViewById(R.id.order_number_txt);
        // Polls for up to 15 s, advancing the main looper 200 ms and sleeping 50 ms per pass,
        // until the number view contains CS-77.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !number.getText().toString().contains("CS-77")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        AppServer.Request request = server.last("/shopOrder/refundinfo");
        assertNotNull("no /shopOrder/refundinfo request; got " + server.requests, request);
        String sent = request.body;
        assertTrue(sent, sent.contains("CS-77"));
        // The number is shown through the sale_num format string, so the whole text equals that
        // string filled with CS-77.
        assertEquals(activity.getString(R.string.sale_num, "CS-77"), number.getText().toString());
        assertEquals("Refund in review", ((TextView) activity.findViewById(R.id.order_status)).getText().toString());
        assertEquals("Crayons", ((TextView) activity.findViewById(R.id.name_txt)).getText().toString());
        // Quantity is shown as "x " followed by buyNum, so buyNum 2 becomes "x 2".
        assertEquals("x 2", ((TextView) activity.findViewById(R.id.order_num_txt)).getText().toString());
        // Two schedule entries give two rows in the progress list.
        assertEquals(2, ((ListView) activity.findViewById(R.id.logistics_informationview)).getAdapter().getCount());
        // The refund amount is applyMoney from refundInfo, shown unchanged.
        assertEquals("19.80", ((TextView) activity.findViewById(R.id.ftv_refund_amount)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_return_shipping).getVisibility());

        // Clears the intents recorded during setup, so only the goods tap can produce the next
        // one.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rl_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("goods tap opened nothing", next);
        assertEquals(GoodsDetailActivityNEW.class.getName(), next.getComponent().getClassName());
        // The goods screen receives goodsId g-77, taken from the first goodsList entry.
        assertEquals("g-77", next.getStringExtra("goodsId"));
    }

    @Test
    public void tappingTheGoodsOfARefundWithoutGoodsOpensNothing() throws Exception {
        // The same path is answered again, this time with an empty goodsList and a single schedule
        // entry.
        server.answer("/shopOrder/refundinfo", "{\"customerCode\":\"CS-78\",\"backStatus\":\"1\",\"backType\":\"1\","
                + "\"orderStatusInfo\":{\"text\":[{\"content\":\"Refund in review\"}]},\"goodsList\":[],"
                + "\"refundInfo\":{\"orderNo\":\"NO-78\",\"applyMoney\":\"9.90\",\"goodsNum\":\"1\"},"
                + "\"schedule\":[{\"time\":\"12-01 10:00\",\"content\":\"Applied\"}]}");
        controller = Robolectric.buildActivity(RefundOrderDetailActicity.class,
                new Intent().putExtra("customerCode", "CS-78")).setup().visible();
        RefundOrderDetailActicity activity = controller.get();

        TextView number = (TextView) activity.findViewById(R.id.order_number_txt);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !number.getText().toString().contains("CS-78")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(activity.getString(R.string.sale_num, "CS-78"), number.getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rl_content).performClick();
        // With no goods there is no id to pass, and no activity may have been started.
        assertNull("goods tap opened a screen without goods", shadowOf(activity).getNextStartedActivity());
    }
}
