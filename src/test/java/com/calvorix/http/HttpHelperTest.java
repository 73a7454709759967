package com.calvorix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calvorix.base.XActivity;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The HttpBack form of HttpHelper that the network classes use: the request leaves with its
 * body, the answer is exchanged into the callback's model and handed over on the main thread;
 * when the screen that asked is finishing by then, the answer is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class HttpHelperTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpServer server;
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final CountDownLatch answered = new CountDownLatch(1);

    public static class Screen extends XActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected String getCloseWarning() {
            return "";
        }

        @Override
        protected int getFragmentContainerId() {
            return 0;
        }
    }

    static class Param extends HttpParam {
        Param(String url) {
            super(url);
        }

        @Override
        public String buildJSON() throws ResultException {
            return "body={\"uid\":\"u1\"}";
        }

        @Override
        public String print() {
            return "uid=u1";
        }
    }

    static class Answer extends HttpResultModel {
        String code;

        @Override
        public boolean exchange() throws Exception {
            code = new JSONObject(result.mBody).getString("returncode");
            return true;
        }
    }

    static class Back extends HttpBack {
        volatile Answer answer;
        volatile boolean onMainThread;

        Back() {
            super(new Answer());
        }

        @Override
        public void onResponse(HttpResultModel result) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            answer = (Answer) result;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    path.set(exchange.getRequestURI().getPath());
                    body.set(read(exchange.getRequestBody()));
                    byte[] bytes = "{\"returncode\":\"10000\",\"message\":\"ok\"}".getBytes(UTF8);
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                    answered.countDown();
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
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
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

    private static void idleUntil(Back back, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (back.answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerIsExchangedAndHandedOverOnTheMainThread() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Back back = new Back();

        new HttpHelper().request(new Param(url("/family/baby/list")), back, screen);
        idleUntil(back, 10000);

        assertEquals("/family/baby/list", path.get());
        assertEquals("body={\"uid\":\"u1\"}", body.get());
        assertEquals("10000", back.answer.code);
        assertNull(back.answer.result.mException);
        assertTrue(back.onMainThread);
    }

    @Test
    public void answerForAFinishingScreenIsDropped() throws Exception {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Back back = new Back();

        new HttpHelper().request(new Param(url("/user/init")), back, controller.get());
        controller.get().finish();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        idleUntil(back, 1000);

        assertEquals("/user/init", path.get());
        assertNull(back.answer);
        assertFalse(back.onMainThread);
    }
}
