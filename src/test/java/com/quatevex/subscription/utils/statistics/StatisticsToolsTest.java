package com.quatevex.subscription.utils.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatevex.subscription.http.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job subscription-ads-share A12 (network facades, here ZLStatistics): the community's click events that
 * StatisticsTools collects (as the share result handler writes them) go to the log server's /stat/save as one
 * batch once 30 are collected.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsToolsTest {

    private HttpServer server;
    private String savedLogHost;
    private final List<String> batches = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        body.write(b, 0, n);
                    }
                    batches.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
                    byte[] answer = "{\"code\":\"10000\",\"msg\":\"ok\"}".getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, answer.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        savedLogHost = HostConfig.getHostConfig().getmLogHost();
        HostConfig.getHostConfig().setmLogHost("http://127.0.0.1:" + server.getAddress().getPort());
        resetTools();   // drops what earlier screens collected
    }

    private static void resetTools() throws Exception {
        Field instance = StatisticsTools.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        resetTools();
        HostConfig.getHostConfig().setmLogHost(savedLogHost);
        server.stop(0);
    }

    private void waitForBatches(int count) throws InterruptedException {
        for (int i = 0; i < 300 && batches.size() < count; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
    }

    @Test
    public void thirtyEventsGoToTheLogServerAsOneBatch() throws Exception {
        for (int i = 1; i < 30; i++) {
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_post_share_fail, "post-" + i);
        }
        waitForBatches(0);
        assertEquals(0, batches.size());

        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_post_share_fail, "post-30");
        waitForBatches(1);

        assertEquals(1, batches.size());
        String batch = batches.get(0);
        assertTrue(batch, batch.startsWith("/stat/save "));
        assertTrue(batch, batch.contains("post-1\\\"") && batch.contains("post-30\\\""));
    }
}
