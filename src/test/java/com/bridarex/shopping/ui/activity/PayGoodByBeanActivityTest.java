/*
 * Tests the bean payment screen for a virtual good against a LocalServer that serves as core host
 * for the length of the test. The single test scripts both the preview answer and the order
 * answer, then opens the screen with a goods id and a count. It follows the flow through the
 * preview request's parameters, the confirm dialog found through ShadowDialog and the order
 * request sent after the dialog's submit. It ends by checking that no /beansPay/pay call follows
 * an order answer whose sign is "unsigned".
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
 * Pay virtual good with beans (PayGoodByBeanActivity, nothing starts it): opened with "goodId" and
 * "bugNum", it asks /virtualGoodsOrder/preview for them; with enough beans the confirm dialog shows the goods and
 * count, and paying orders it with the answered order key (/virtualGoodsOrder/add). An order answer without a
 * valid signature is not paid (no /beansPay/pay).
 */
@RunWith(RobolectricTestRunner.class)
public class PayGoodByBeanActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    private ActivityController<PayGoodByBeanActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void confirmsTheGoodsAndOrdersItWithTheOrderKey() throws Exception {
        // The answer has isEnough "1", for which the confirm dialog is expected, and buyNum 2, the
        // count the dialog shows.
        server.answer("/virtualGoodsOrder/preview", "{\"goodsInfo\":{\"goodsName\":\"Story album\",\"goodsPrice\":\"30\"},"
                + "\"buyNum\":\"2\",\"isEnough\":\"1\",\"orderKey\":\"k-11\"}");
        server.answer("/virtualGoodsOrder/add", "{\"orderNo\":\"o-11\",\"amount\":\"60\",\"sign\":\"unsigned\",\"features\":{}}");
        // The count travels as a string under the "bugNum" key; the preview request must send it
        // as goods_num "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayGoodByBeanActivity.class)
                .putExtra("goodId", "v-11").putExtra("bugNum", "2");
        controller = Robolectric.buildActivity(PayGoodByBeanActivity.class, intent).setup().visible();

        JSONObject asked = server.awaitBody("/virtualGoodsOrder/preview").getJSONObject("query");
        assertEquals("v-11", asked.getString("goods_id"));
        assertEquals("2", asked.getString("goods_num"));
        // A one-element array lets the anonymous Callable hand back the dialog it found, since
        // captured locals must be effectively final.
        final Dialog[] shown = new Dialog[1];
        assertTrue("no confirm dialog", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown[0] = ShadowDialog.getLatestDialog();
                // Only a showing dialog that contains rl_submit counts, so any other dialog shown
                // earlier is not taken for the confirm dialog.
                return shown[0] != null && shown[0].isShowing() && shown[0].findViewById(R.id.rl_submit) != null;
            }
        }));
        assertEquals("Story album", ((TextView) shown[0].findViewById(R.id.tv_goodinfo)).getText().toString());
        assertEquals("2", ((TextView) shown[0].findViewById(R.id.tv_numinfo)).getText().toString());

        shown[0].findViewById(R.id.rl_submit).performClick();
        // order_key must be the orderKey from the preview answer.
        assertEquals("k-11", server.awaitBody("/virtualGoodsOrder/add").getJSONObject("query").getString("order_key"));
        // The result is not checked: the wait lasts until a /beansPay/pay body appears or waitFor
        // gives up, and the assertion after it fails if one appeared.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/beansPay/pay");
            }
        });
        assertFalse(server.bodies.containsKey("/beansPay/pay"));
    }
}
