/*
 * Follows the old flow across two activities: GoodsDetailActivity builds the order Intent, and
 * OrderPreviewActivity is then built from that same Intent against a preview answer. The core host
 * points at LocalServer for the test and is restored afterwards, and both controllers are torn
 * down at the end.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
 * Old shop flow (GoodsDetailActivity, opened by a toPage 17 link): opened with a "goodsId", it asks /goods/info
 * for it and titles the page with the goods' name; Buy opens the quantity dialog, "+" adds one, and submitting
 * opens the old OrderPreviewActivity with that goods and count in "goodsList". The preview shows the order without
 * the order detail's pay and cancel controls, which it shares the layout with and does not bind.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    private ActivityController<GoodsDetailActivity> controller;
    private ActivityController<OrderPreviewActivity> preview;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        // The preview is destroyed before the goods page that started it.
        if (preview != null) {
            preview.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void showsTheGoodsAndBuyingOpensTheOldOrderPreview() throws Exception {
        // Unlike the newer goods page, this answer puts the goods fields at the top level, with no
        // goodsInfo wrapper and no sku data.
        server.answer("/goods/info", "{\"goodsId\":\"g-9\",\"goodsName\":\"Chalk box\",\"goodsPrice\":\"9.90\","
                + "\"inventoryNum\":\"5\",\"minBuyNum\":\"1\",\"maxBuyNum\":\"-1\",\"status\":\"1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", "g-9");
        controller = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().visible();
        final GoodsDetailActivity activity = controller.get();

        assertEquals("g-9", server.awaitBody("/goods/info").getJSONObject("query").getString("goods_id"));
        assertTrue("goods not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Chalk box".contentEquals(activity.mTitleHeaderBar.getTitleTextView().getText());
            }
        }));

        activity.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no quantity dialog", dialog != null && dialog.isShowing());
        TextView count = (TextView) dialog.findViewById(R.id.num_txt);
        assertEquals("1", count.getText().toString());
        // The count after this single tap is not read here; buy_num 2 in the order below shows
        // that it counted on top of the starting 1.
        dialog.findViewById(R.id.plus_img).performClick();
        dialog.findViewById(R.id.btn_submit_shop).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("buying opened nothing", next);
        assertEquals(OrderPreviewActivity.class.getName(), next.getComponent().getClassName());
        JSONObject goods = JSONArray.parseArray(next.getStringExtra("goodsList")).getJSONObject(0);
        assertEquals("g-9", goods.getString("goods_id"));
        assertEquals(2, goods.getIntValue("buy_num"));

        // Registered before the preview is built, because the preview sends its own request as
        // soon as it starts.
        server.answer("/shopOrder/preview", "{\"orderKey\":\"k-9\",\"serverTime\":\"1765790000\","
                + "\"address\":{\"addrId\":\"a-9\",\"name\":\"Lin\",\"mobile\":\"13900000009\"}}");
        // Built from the Intent the goods page started, so the preview receives the same
        // goodsList.
        preview = Robolectric.buildActivity(OrderPreviewActivity.class, next).setup().visible();
        final TextView phone = (TextView) preview.get().findViewById(R.id.phone_txt);
        assertTrue("preview not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The phone number comes only from the address in the preview answer, so seeing it
                // shows that the answer was bound to the screen.
                return phone.isShown() && "13900000009".contentEquals(phone.getText());
            }
        }));
        // All three controls come from the layout shared with the order detail, and the preview
        // must keep each of them hidden.
        for (int id : new int[] {R.id.btn_pay, R.id.btn_cancel_order, R.id.cancel_order_txt}) {
            assertFalse(preview.get().findViewById(id).isShown());
        }
    }
}
