/*
 * Covers the new order-preview screen, with a LocalServer as core host that is installed in setUp
 * and removed in tearDown together with the page held by controller. Each test scripts
 * /shopOrder/preview and opens the screen with a goodsList JSON extra. Requests are read back
 * through awaitBody, which yields the body as a JSONObject whose "query" object holds the
 * parameters. The first test follows values from the preview through to create; the second leaves
 * the address out and checks that Pay only prompts.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Confirm order & pay (new): OrderPreviewActivityNew, opened as the goods page's buy dialog opens it
 * ("goodsList" JSON), asks /shopOrder/preview for those goods and shows the delivery address, the goods rows and
 * the pay ways (the first one chosen); Pay asks /shopOrder/create with the preview's order key and time, the
 * address, the chosen pay way and the buyer's note. Without an address, Pay asks for one and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPreviewActivityNewTest {

    private LocalServer server;
    private String savedCoreUrl;
    private ActivityController<OrderPreviewActivityNew> controller;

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
    public void previewsTheOrderAndPaysWithTheChosenWay() throws Exception {
        // orderKey, serverTime and addrId in this answer are the values create must send back as
        // order_key, server_time and addr_id; WeChat, with payId 11, is first among the pay ways.
        server.answer("/shopOrder/preview", "{\"orderKey\":\"k-7301\",\"serverTime\":\"1765790000\","
                + "\"address\":{\"addrId\":\"a-44\",\"name\":\"Lin\",\"mobile\":\"13900000001\",\"areaString\":\"Xiamen\",\"address\":\"1 Road\"},"
                + "\"goodsList\":[{\"goodsId\":\"g-6101\",\"goodsName\":\"Crayon box\",\"goodsPrice\":\"19.90\",\"buyNum\":\"2\"}],"
                + "\"payWays\":[{\"payId\":\"11\",\"payName\":\"WeChat\"},{\"payId\":\"2\",\"payName\":\"Alipay\"}]}");
        // Sent as a string extra; the preview request must carry it unchanged under goods_list,
        // and the equality check below compares it character for character.
        String goodsList = "[{\"goods_id\":\"g-6101\",\"buy_num\":2,\"sku_id\":\"s-61\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPreviewActivityNew.class).putExtra("goodsList", goodsList);
        controller = Robolectric.buildActivity(OrderPreviewActivityNew.class, intent).setup().visible();
        final OrderPreviewActivityNew activity = controller.get();

        assertEquals(goodsList, server.awaitBody("/shopOrder/preview").getJSONObject("query").getString("goods_list"));
        assertTrue("preview not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13900000001".contentEquals(((TextView) activity.findViewById(R.id.phone_txt)).getText());
            }
        }));
        // name_txt is looked up inside ll_goods_info, so the goods row's name is read rather than
        // another view with the same id.
        TextView goodsName = (TextView) activity.findViewById(R.id.ll_goods_info).findViewById(R.id.name_txt);
        assertEquals("Crayon box", goodsName.getText().toString());

        ((EditText) activity.findViewById(R.id.et_note)).setText("ring twice");
        // Runs anything posted on the main looper by the text change before Pay is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_buy).performClick();
        JSONObject create = server.awaitBody("/shopOrder/create").getJSONObject("query");
        assertEquals("k-7301", create.getString("order_key"));
        assertEquals("1765790000", create.getString("server_time"));
        assertEquals("a-44", create.getString("addr_id"));
        // "11" is the payId of the first pay way; the test never picks one, so the first one
        // counts as chosen.
        assertEquals("11", create.getString("pay_id"));
        assertEquals("ring twice", create.getString("user_comment"));
    }

    @Test
    public void withoutAnAddressPayAsksForOneAndSendsNothing() throws Exception {
        server.answer("/shopOrder/preview", "{\"orderKey\":\"k-7302\",\"serverTime\":\"1765790000\","
                + "\"goodsList\":[{\"goodsId\":\"g-6101\",\"goodsName\":\"Crayon box\",\"goodsPrice\":\"19.90\",\"buyNum\":\"1\"}],"
                + "\"payWays\":[{\"payId\":\"11\",\"payName\":\"WeChat\"}]}");
        // This preview answer has no address and a single pay way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPreviewActivityNew.class)
                .putExtra("goodsList", "[{\"goods_id\":\"g-6101\",\"buy_num\":1}]");
        controller = Robolectric.buildActivity(OrderPreviewActivityNew.class, intent).setup().visible();
        final OrderPreviewActivityNew activity = controller.get();
        // Waiting for the preview request first ensures the screen has asked before the prompt is
        // polled for.
        server.awaitBody("/shopOrder/preview");
        assertTrue("no add-address prompt", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.add_address_view).getVisibility() == View.VISIBLE;
            }
        }));

        activity.findViewById(R.id.btn_buy).performClick();
        // The latest toast must be exactly this text.
        assertEquals("请您添加收货地址", ShadowToast.getTextOfLatestToast());
        // The sleep gives a create request that was sent by mistake time to reach the server
        // before bodies is checked.
        Thread.sleep(1000); // time for a request that should not leave to arrive
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.bodies.containsKey("/shopOrder/create"));
    }
}
