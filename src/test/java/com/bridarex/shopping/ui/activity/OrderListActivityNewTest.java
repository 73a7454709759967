package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job "My orders (new)": OrderListActivityNew opens on the "all" tab, whose OrderListFragment asks
 * /shopOrder/list for page 0 of status 99 and lists the answer's orders; tapping an order opens
 * OrderDetailActivityNEW with its order number.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityNewTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    bodies.put(path, read(exchange.getRequestBody()));
                    String answer = "/shopOrder/list".equals(path)
                            ? "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"isMore\":\"0\",\"orderList\":["
                            + "{\"orderNo\":\"NO-31\",\"orderStatus\":\"1\",\"totalPiece\":\"1\",\"orderAmount\":\"9.90\","
                            + "\"orderStatusInfo\":{\"text\":[{\"content\":\"To pay\"}]},"
                            + "\"goodsList\":[{\"goodsId\":\"g-1\",\"goodsName\":\"Crayons\",\"goodsPrice\":\"9.90\",\"buyNum\":\"1\"}]}]}}"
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

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void allTabAsksForPageZeroAndOpensTheTappedOrder() throws Exception {
        OrderListActivityNew activity = Robolectric.buildActivity(OrderListActivityNew.class).setup().visible().get();

        ListView list = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            list = (ListView) activity.findViewById(R.id.ll_recommend);
            if (list != null && rows(list) != null && rows(list).getCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        String sent = bodies.get("/shopOrder/list");
        assertNotNull("no /shopOrder/list request", sent);
        assertTrue(sent, sent.contains("\"page\":\"0\"") || sent.contains("page=0"));
        assertTrue(sent, sent.contains("\"status\":\"99\"") || sent.contains("status=99"));

        assertNotNull(list);
        assertEquals(1, rows(list).getCount());
        list.performItemClick(rows(list).getView(0, null, list), list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderDetailActivityNEW.class.getName(), next.getComponent().getClassName());
        assertEquals("NO-31", next.getStringExtra("orderNo"));
    }
}
