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
 * Job "Order detail (new)": OrderDetailActivityNEW, opened with the order number as My orders does, asks
 * /shopOrder/info for it and shows number, address and status; an unpaid order ("0") offers cancel and pay, and
 * pay opens OrderRepayActivity with the same order number.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityNEWTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private String savedCoreUrl;
    private ActivityController<OrderDetailActivityNEW> controller;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    bodies.put(path, read(exchange.getRequestBody()));
                    String answer = "/shopOrder/info".equals(path)
                            ? "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"orderNo\":\"NO-4107\",\"orderStatus\":\"0\","
                            + "\"orderTime\":\"2026-12-01 10:00\",\"expireTime\":\"600\",\"leaveMessage\":\"ring twice\",\"serviceTel\":\"\","
                            + "\"address\":{\"name\":\"Lin\",\"mobile\":\"13900000001\",\"areaString\":\"Xiamen\",\"address\":\"1 Road\"},"
                            + "\"orderStatusInfo\":{\"text\":[{\"content\":\"To pay\"}]},"
                            + "\"goodsList\":[{\"goodsId\":\"g-1\",\"goodsName\":\"Crayons\",\"goodsPrice\":\"9.90\",\"buyNum\":\"1\"}],"
                            + "\"freight\":[{\"itemValue\":[{\"content\":\"0.00\"}]}],\"finalPrize\":[{\"itemValue\":[{\"content\":\"9.90\"}]}]}}"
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
    public void showsTheOrderAndPayOpensRepayWithItsNumber() throws Exception {
        Intent intent = new Intent().putExtra("orderNo", "NO-4107");
        controller = Robolectric.buildActivity(OrderDetailActivityNEW.class, intent).setup().visible();
        OrderDetailActivityNEW activity = controller.get();

        TextView number = (TextView) activity.findViewById(R.id.order_num_txt);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !number.getText().toString().contains("NO-4107")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        String sent = bodies.get("/shopOrder/info");
        assertNotNull("no /shopOrder/info request; got " + bodies.keySet(), sent);
        assertTrue(sent, sent.contains("NO-4107"));
        assertTrue(number.getText().toString(), number.getText().toString().contains("NO-4107"));
        assertEquals("13900000001", ((TextView) activity.findViewById(R.id.phone_txt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_action_layout).getVisibility());
        TextView pay = (TextView) activity.findViewById(R.id.right_order_action);
        assertEquals(activity.getString(R.string.pay_order), pay.getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        pay.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("pay opened nothing", next);
        assertEquals(OrderRepayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NO-4107", next.getStringExtra("orderNo"));
    }
}
