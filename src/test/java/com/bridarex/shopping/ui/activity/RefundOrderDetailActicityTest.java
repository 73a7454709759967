package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job "Refund": RefundOrderDetailActicity, opened with the after-sales number as the order screens do, asks
 * /shopOrder/refundinfo for it and shows the after-sales number, status, goods and progress rows; tapping the goods
 * opens GoodsDetailActivityNEW with its goods id.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundOrderDetailActicityTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private String savedCoreUrl;
    private ActivityController<RefundOrderDetailActicity> controller;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    bodies.put(path, read(exchange.getRequestBody()));
                    String answer = "/shopOrder/refundinfo".equals(path)
                            ? "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"customerCode\":\"CS-77\",\"backStatus\":\"1\",\"backType\":\"1\","
                            + "\"orderStatusInfo\":{\"text\":[{\"content\":\"Refund in review\",\"color\":\"#ff6600\"}]},"
                            + "\"goodsList\":[{\"goodsId\":\"g-77\",\"goodsName\":\"Crayons\",\"goodsPrice\":\"9.90\",\"buyNum\":\"2\"}],"
                            + "\"refundInfo\":{\"orderNo\":\"NO-77\",\"applyMoney\":\"19.80\",\"goodsNum\":\"2\",\"reasonInfo\":\"broken\"},"
                            + "\"schedule\":[{\"time\":\"12-01 10:00\",\"content\":\"Applied\"},{\"time\":\"12-01 11:00\",\"content\":\"In review\"}]}}"
                            : "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}";
                    byte[] bytes = answer.getBytes(UTF8);
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.stop(0);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), UTF8);
    }

    @Test
    public void showsTheRefundAndOpensItsGoods() throws Exception {
        Intent intent = new Intent().putExtra("customerCode", "CS-77");
        controller = Robolectric.buildActivity(RefundOrderDetailActicity.class, intent).setup().visible();
        RefundOrderDetailActicity activity = controller.get();

        TextView number = (TextView) activity.findViewById(R.id.order_number_txt);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !number.getText().toString().contains("CS-77")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        String sent = bodies.get("/shopOrder/refundinfo");
        assertNotNull("no /shopOrder/refundinfo request; got " + bodies.keySet(), sent);
        assertTrue(sent, sent.contains("CS-77"));
        assertEquals(activity.getString(R.string.sale_num, "CS-77"), number.getText().toString());
        assertEquals("Refund in review", ((TextView) activity.findViewById(R.id.order_status)).getText().toString());
        assertEquals("Crayons", ((TextView) activity.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("x 2", ((TextView) activity.findViewById(R.id.order_num_txt)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.logistics_informationview)).getAdapter().getCount());
        assertEquals("19.80", ((TextView) activity.findViewById(R.id.ftv_refund_amount)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_return_shipping).getVisibility());

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rl_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("goods tap opened nothing", next);
        assertEquals(GoodsDetailActivityNEW.class.getName(), next.getComponent().getClassName());
        assertEquals("g-77", next.getStringExtra("goodsId"));
    }
}
