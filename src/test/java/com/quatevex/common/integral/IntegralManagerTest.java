package com.quatevex.common.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.Core;
import com.quatevex.common.integral.bean.IntegralTaskBean;
import com.quatevex.common.integral.bean.IntegralTaskParam;
import com.quatevex.common.integral.inter.IntegralCustomListener;
import com.quatevex.common.integral.inter.IntegralTaskUiListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A points task is reported as a POST of the start-up task parameters plus the task's type and
 * number; a finished task in the answer reaches the popup listener, and the caller hears of the
 * accepted report.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralManagerTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private HttpServer server;
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        Core.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    path.set(exchange.getRequestURI().getPath());
                    body.set(read(exchange.getRequestBody()));
                    requests.incrementAndGet();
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
    }

    @After
    public void tearDown() {
        server.stop(0);
        IntegralManager.getInstance().setTaskParam(null);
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

    private IntegralTaskParam taskParam() {
        IntegralTaskParam param = new IntegralTaskParam();
        param.setHostUrl("http://127.0.0.1:" + server.getAddress().getPort());
        param.setPath("/score/task/sendTask/v2.0");
        param.getParamMap().put("userId", "u9");
        param.getParamMap().put("appType", "parent");
        return param;
    }

    @Test
    public void reportPostsTaskAndRewardReachesPopupListener() throws Exception {
        answer = "{\"returncode\":10000,\"message\":\"\",\"body\":{\"task\":{\"taskNumber\":\"jzrw000027\","
                + "\"title\":\"分享成长记录\",\"rewards\":[{\"rewardType\":1,\"rewardData\":\"5\"}]}}}";
        final AtomicReference<IntegralTaskBean> shown = new AtomicReference<>();
        final AtomicInteger accepted = new AtomicInteger();
        IntegralManager manager = IntegralManager.getInstance();
        manager.registerListener(new IntegralTaskUiListener() {
            @Override
            public void reportIntegralSuccess(IntegralTaskBean bean) {
                shown.set(bean);
            }
        });
        manager.setTaskParam(taskParam());

        manager.reportWithListener(1, "jzrw000027", new IntegralCustomListener() {
            @Override
            public void onReportSuccess() {
                accepted.incrementAndGet();
            }
        });
        for (int i = 0; i < 500 && accepted.get() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/score/task/sendTask/v2.0", path.get());
        JSONObject sent = JSONObject.parseObject(body.get());
        assertEquals("u9", sent.getString("userId"));
        assertEquals("parent", sent.getString("appType"));
        assertEquals("1", sent.getString("taskType"));
        assertEquals("jzrw000027", sent.getString("taskNumber"));
        assertEquals(1, accepted.get());
        assertNotNull(shown.get());
        assertEquals("分享成长记录", shown.get().getTask().getTitle());
        assertEquals("5", shown.get().getTask().getRewards().get(0).getRewardData());
    }

    @Test
    public void nothingIsSentBeforeInitAndAnswersWithoutRewardsShowNoPopup() throws Exception {
        IntegralManager manager = IntegralManager.getInstance();
        manager.setTaskParam(null);
        manager.reportTask(1, "jzrw000027");
        Thread.sleep(100);
        assertEquals(0, requests.get());
        assertFalse(manager.isInitialized());

        final AtomicReference<IntegralTaskBean> shown = new AtomicReference<>();
        manager.registerListener(new IntegralTaskUiListener() {
            @Override
            public void reportIntegralSuccess(IntegralTaskBean bean) {
                shown.set(bean);
            }
        });
        manager.handleIntegral("{\"returncode\":10000,\"body\":{\"task\":{\"title\":\"t\",\"rewards\":[]}}}");
        manager.handleIntegral("{\"returncode\":10000,\"body\":{\"list\":[]}}");
        manager.handleIntegral("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown.get());
        assertTrue(manager.buildParam(1, "a") == null);
    }
}
