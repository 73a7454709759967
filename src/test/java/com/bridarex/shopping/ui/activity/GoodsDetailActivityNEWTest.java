/*
 * Runs GoodsDetailActivityNEW against a LocalServer by redirecting the core host for each test;
 * tearDown restores it and takes the activity through pause, stop and destroy. The main test waits
 * for the /goods/info answer, checks the layout, then drives the quantity dialog and reads the
 * Intent it starts. The other two tests cover a tap before any goods have loaded and an answer
 * with no stock.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * View goods & buy (new): GoodsDetailActivityNEW, opened with a "goodsId", asks /goods/info for it and
 * titles the page with the goods' name, shows its page above the customer-service and Buy buttons; Buy opens the quantity dialog, "+" adds one, and submitting opens the
 * order preview (OrderPreviewActivityNew) with that goods and count in "goodsList"; goods out of stock show
 * "sold out" on a Buy button that takes no tap.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityNEWTest {

    private LocalServer server;
    private String savedCoreUrl;
    private ActivityController<GoodsDetailActivityNEW> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        // Stays null if building the activity threw before the assignment, leaving nothing to tear
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void showsTheGoodsAndBuyingOpensTheOrderPreview() throws Exception {
        // The goods fields are nested under goodsInfo and the single sku sits in
        // productAttr.skuList; the sku_id s-61 expected in the order comes from that list.
        server.answer("/goods/info", "{\"goodsInfo\":{\"goodsId\":\"g-6101\",\"goodsName\":\"Crayon box\",\"goodsPrice\":\"19.90\","
                + "\"inventoryNum\":\"5\",\"minBuyNum\":\"1\",\"maxBuyNum\":\"-1\",\"status\":\"1\"},"
                + "\"productAttr\":{\"attr\":[],\"skuList\":[{\"skuId\":\"s-61\",\"inventoryNum\":\"5\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivityNEW.class).putExtra("goodsId", "g-6101");
        controller = Robolectric.buildActivity(GoodsDetailActivityNEW.class, intent).setup().visible();
        final GoodsDetailActivityNEW activity = controller.get();

        // The request carries the id as goods_id inside its query object.
        assertEquals("g-6101", server.awaitBody("/goods/info").getJSONObject("query").getString("goods_id"));
        assertTrue("goods not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Crayon box".contentEquals(activity.mTitleHeaderBar.getTitleTextView().getText());
            }
        }));

        // the goods' page has the room between the title bar and the buttons, which show their words
        shadowOf(Looper.getMainLooper()).idle();
        // Heights and widths are set only by a layout pass, which the main-looper idle above lets
        // run after the goods have arrived.
        assertTrue(activity.findViewById(R.id.webView).getHeight() > 0);
        for (int id : new int[]{R.id.btn_buy, R.id.btn_customer_service}) {
            TextView button = (TextView) activity.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.length() > 0);
        }

        activity.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no quantity dialog", dialog != null && dialog.isShowing());
        TextView count = (TextView) dialog.findViewById(R.id.num_txt);
        // The dialog opens at a count of 1, and one tap on plus makes it 2, the buy_num later
        // expected in the order.
        assertEquals("1", count.getText().toString());
        dialog.findViewById(R.id.plus_img).performClick();
        assertEquals("2", count.getText().toString());
        dialog.findViewById(R.id.btn_submit_shop).performClick();

        // Robolectric records the started Intent instead of launching the preview, so its extras
        // can be read directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("buying opened nothing", next);
        assertEquals(OrderPreviewActivityNew.class.getName(), next.getComponent().getClassName());
        // goodsList holds a JSON array as a string, and the bought goods is its first entry.
        JSONObject goods = JSONArray.parseArray(next.getStringExtra("goodsList")).getJSONObject(0);
        assertEquals("g-6101", goods.getString("goods_id"));
        assertEquals(2, goods.getIntValue("buy_num"));
        assertEquals("s-61", goods.getString("sku_id"));
    }

    @Test
    public void customerServiceBeforeTheGoodsArriveKeepsTheScreen() throws Exception {
        // No /goods/info answer is registered here, so the customer-service tap happens while the
        // goods are still missing, and the activity must stay open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivityNEW.class).putExtra("goodsId", "g-6103");
        controller = Robolectric.buildActivity(GoodsDetailActivityNEW.class, intent).setup().visible();
        controller.get().findViewById(R.id.btn_customer_service).performClick();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void soldOutGoodsCannotBeBought() throws Exception {
        // Inventory 0 and no skuList describe goods that are out of stock.
        server.answer("/goods/info", "{\"goodsInfo\":{\"goodsId\":\"g-6102\",\"goodsName\":\"Paint set\",\"goodsPrice\":\"29.90\","
                + "\"inventoryNum\":\"0\",\"minBuyNum\":\"1\",\"maxBuyNum\":\"-1\",\"status\":\"1\"},\"productAttr\":{\"attr\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivityNEW.class).putExtra("goodsId", "g-6102");
        controller = Robolectric.buildActivity(GoodsDetailActivityNEW.class, intent).setup().visible();
        final GoodsDetailActivityNEW activity = controller.get();
        final TextView buy = (TextView) activity.findViewById(R.id.btn_buy);

        assertTrue("sold-out state not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "卖完啦".contentEquals(buy.getText());
            }
        }));
        // Besides showing the sold-out text, the Buy button must stop accepting taps.
        assertFalse(buy.isClickable());
    }
}
