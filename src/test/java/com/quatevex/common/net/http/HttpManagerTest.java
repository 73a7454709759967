/*
 * Starts a JDK HttpServer on a free loopback port. Its single handler records the method, path,
 * raw query, X-Token header and body of the latest request, counts requests, and answers with the
 * text and status the test set. Each test builds a Param and sends it with
 * HttpManager.requestOnUiThread and a Listener. waitFor then idles the main looper until the
 * listener holds a result or an error. The checks cover the recorded request, the parsed Child,
 * the thread of the callback, the login_con message, and the error codes for non-JSON, failing and
 * unreachable answers.
 */
package com.quatevex.common.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.request.ParseTaskListener;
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
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An API call leaves as a POST with its JSON body and headers (a GET with its values encoded in
 * the query), and its answer reaches the listener on the main thread: the body object as the
 * listener's type on success, the returncode as an error otherwise. An expired login also sends
 * "login_con" with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpServer server;
    /**
     * These fields are written on the server's thread and read on the test thread, so atomic
     * references and volatile fields carry the values between them.
     */
    private final AtomicReference<String> method = new AtomicReference<>();
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> header = new AtomicReference<>();
    /**
     * Each test sets this before its request; the handler sends it as the response body.
     */
    private volatile String answer;
    /**
     * Only the failure test changes this to 500. JUnit builds a fresh instance for each test, so
     * the other tests start at 200.
     */
    private volatile int status = 200;
    /**
     * Lets the failure test check that a 500 answer was fetched exactly once.
     */
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * The target type of the typed listener. The name and age fields of the answer's body are read
     * into it through these setters.
     */
    public static class Child {
        private String name;
        private int age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    /**
     * Uses a null CommProtocol and false flags. With these, the first test finds userId and page
     * at the top level of the body.
     */
    static class Param extends CommonBaseRequestParam {
        Param(String url) {
            this(url, HttpParam.POST);
        }

        Param(String url, int method) {
            super(url, method, false, false);
        }

        @Override
        public CommProtocol getCommProtocol() {
            return null;
        }

        @Override
        public void addCookie() {
        }
    }

    /**
     * Records what arrived and whether it arrived on the main looper. waitFor stops as soon as
     * result or error is set.
     */
    static class Listener extends ParseTaskListener<Child> {
        Child result;
        ResultBean2<Child> error;
        boolean onMainThread;

        Listener() {
            // Passing Child.class selects the typed form, so the answer's body is turned into a
            // Child.
            super(Child.class);
        }

        @Override
        public boolean hasCanceled() {
            // Never cancelled, so every answer is delivered to onResult or onTaskFailed.
            return false;
        }

        @Override
        public void onResult(Child child) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            result = child;
        }

        @Override
        public void onTaskFailed(ResultBean2<Child> ex) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            error = ex;
        }
    }

    @Before
    public void setUp() throws Exception {
        Core.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context at the root path, so one handler serves every request path.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    method.set(exchange.getRequestMethod());
                    path.set(exchange.getRequestURI().getPath());
                    query.set(exchange.getRequestURI().getRawQuery());
                    header.set(exchange.getRequestHeaders().getFirst("X-Token"));
                    body.set(read(exchange.getRequestBody()));
                    // Each test sets answer before sending, because it is read here for every
                    // request.
                    byte[] bytes = answer.getBytes(UTF8);
                    requests.incrementAndGet();
                    // The length is the byte count of the UTF-8 encoding, not the character count.
                    // The two differ for the Chinese message in the expired-login answer.
                    exchange.sendResponseHeaders(status, bytes.length);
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
        // Stops with no delay. The failure test may already have stopped the server.
        server.stop(0);
        // Removes the login_con handler, so it does not receive messages in later tests.
        MessageUtil.clearHandlers();
    }

    /**
     * Creating the server with port 0 picks a free port, which is read back here for each URL.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Copies 1 KiB at a time until read stops returning data.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), UTF8);
    }

    private static void waitFor(Listener listener) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about 5 s, idling the main looper each round so that
        // a posted callback runs. It stops early once result or error is set.
        for (int i = 0; i < 500 && listener.result == null && listener.error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestLeavesAsPostAndAnswerReachesListenerOnMainThread() throws Exception {
        answer = "{\"returncode\":10000,\"message\":\"ok\",\"body\":{\"name\":\"Lily\",\"age\":3}}";
        Param param = new Param(url("/user/init"));
        param.put("userId", "u1");
        // Put as an int and read back below with getIntValue as 2.
        param.put("page", 2);
        param.addHeader("X-Token", "t0k");
        Listener listener = new Listener();

        // The answer must reach the listener on the main thread; onMainThread records whether it
        // did.
        HttpManager.requestOnUiThread(param, listener);
        waitFor(listener);

        assertEquals("POST", method.get());
        assertEquals("/user/init", path.get());
        assertEquals("t0k", header.get());
        JSONObject sent = JSONObject.parseObject(body.get());
        assertEquals("u1", sent.getString("userId"));
        assertEquals(2, sent.getIntValue("page"));
        assertNull(listener.error);
        assertNotNull(listener.result);
        assertEquals("Lily", listener.result.getName());
        assertEquals(3, listener.result.getAge());
        assertTrue(listener.onMainThread);
    }

    @Test
    public void getCarriesEachValueWholeInTheQuery() throws Exception {
        answer = "{\"returncode\":10000,\"message\":\"ok\",\"body\":{\"name\":\"Lily\",\"age\":3}}";
        Param param = new Param(url("/user/find"), HttpParam.GET);
        // The value holds &, = and +, which would change the query if sent raw. The & would start
        // a new pair, the = would move the split, and the + would decode to a space.
        param.put("name", "Tom&Jerry=1+1");
        Listener listener = new Listener();

        HttpManager.requestOnUiThread(param, listener);
        waitFor(listener);

        assertEquals("GET", method.get());
        // read as a server reads a query: split at each & and the first =, then decoded
        String[] pair = query.get().split("&")[0].split("=", 2);
        assertEquals("name", pair[0]);
        // Decoding returns the whole value, so each of these characters was percent-encoded.
        assertEquals("Tom&Jerry=1+1", java.net.URLDecoder.decode(pair[1], "UTF-8"));
    }

    @Test
    public void expiredLoginIsAnErrorAndSendsLoginCon() throws Exception {
        // Return code 2021 with a message. The test expects an error carrying both, and a
        // login_con message whose trips parameter is the same message.
        answer = "{\"returncode\":2021,\"message\":\"登录已过期\",\"body\":{}}";
        final AtomicReference<Object> trips = new AtomicReference<>();
        MessageUtil.registerHandler("login_con", new CommandHandler("test") {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                trips.set(parameters.get("trips"));
            }
        });
        Listener listener = new Listener();

        HttpManager.requestOnUiThread(new Param(url("/user/info")), listener);
        waitFor(listener);
        // One more idle, so a message posted after the listener's callback is also handled.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(listener.result);
        assertNotNull(listener.error);
        assertEquals(2021, listener.error.getCode());
        assertEquals("登录已过期", listener.error.getMsg());
        assertEquals("登录已过期", trips.get());
    }

    @Test
    public void failedAnswersAreErrorsWithTheirCode() throws Exception {
        // HTML with status 200. A body that is not protocol JSON must become an error with code 5.
        answer = "<html>busy</html>";
        Listener listener = new Listener();
        HttpManager.requestOnUiThread(new Param(url("/user/init")), listener);
        waitFor(listener);
        assertNotNull(listener.error);
        assertEquals(5, listener.error.getCode());

        // A 500 status with the same body. The counter is reset so that exactly one fetch can be
        // seen.
        status = 500;
        requests.set(0);
        Listener failed = new Listener();
        HttpManager.requestOnUiThread(new Param(url("/user/init")), failed);
        waitFor(failed);
        assertNotNull(failed.error);
        assertEquals(500, failed.error.getCode());
        assertEquals(1, requests.get());

        // With the server stopped, the request cannot connect, and the error code must be
        // ResultException.CODE_NETWORK.
        server.stop(0);
        Listener offline = new Listener();
        HttpManager.requestOnUiThread(new Param(url("/user/init")), offline);
        waitFor(offline);
        assertNotNull(offline.error);
        assertEquals(ResultException.CODE_NETWORK, offline.error.getCode());
    }
}
