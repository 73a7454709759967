/*
 * Exercises the POST and GET senders from CoreNet.NETAPI against a loopback JDK HttpServer. The
 * server records the method, URI, content type and body of the latest request and answers with a
 * fixed JSON body and the status held in a field. Recorder collects the ICallBack calls. await
 * idles the main looper until onAfter arrives, so every check runs only after the request has
 * finished. The tests cover form encoding for POST, a query string for GET, and the error path on
 * a 500.
 */
package com.calvorix.net.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calvorix.net.CoreNet;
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    private HttpServer server;
    /**
     * These fields are written on the server's handler thread and read on the test thread, hence
     * volatile.
     */
    private volatile String method;
    private volatile String uri;
    private volatile String body;
    private volatile String contentType;
    private volatile int status = 200;
    private String base;

    /** Records the callback's calls. */
    private static class Recorder implements ICallBack {
        String success;
        Exception error;
        boolean before;
        /**
         * await stops as soon as after is set, so before, success and error are read only after
         * onAfter has been called.
         */
        boolean after;

        @Override public void onBefore() { before = true; }
        @Override public void onAfter() { after = true; }
        /**
         * Progress callbacks are ignored; no test checks them.
         */
        @Override public void inProgress(float progress, long total) { }
        @Override public void inProgress(float progress) { }
        @Override public void onError(Exception e) { error = e; }
        @Override public void onSuccess(String jsonData) { success = jsonData; }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                method = exchange.getRequestMethod();
                uri = exchange.getRequestURI().toString();
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // The whole request body is read to end of stream before answering, so body holds
                // the complete form.
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                byte[] answer = "{\"code\":10000,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
                // The answer length is fixed; only the status varies between tests.
                exchange.sendResponseHeaders(status, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void await(Recorder recorder) throws InterruptedException {
        // The loop is capped at 500 rounds of about 10 ms, so a request that never finishes fails
        // after roughly five seconds instead of hanging. Idling first lets callbacks already
        // posted to the main looper run.
        for (int i = 0; i < 500 && !recorder.after; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the request finished", recorder.after);
    }

    @Test
    public void postSenderSendsTheFormToThePathAndHandsOnTheAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("reqcode", "1161");
        params.put("uid", "42");
        Recorder recorder = new Recorder();

        // The params are in a HashMap whose order is not fixed, so the body is checked with
        // contains rather than an exact match.
        CoreNet.NETAPI().getPostSender(context, base + "/user/init", params, recorder).send();
        await(recorder);

        assertEquals("POST", method);
        // The URI has no query string, which shows the POST params travel only in the body.
        assertEquals("/user/init", uri);
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        assertTrue(body, body.contains("reqcode=1161"));
        assertTrue(body, body.contains("uid=42"));
        assertTrue(recorder.before);
        assertEquals("{\"code\":10000,\"msg\":\"ok\"}", recorder.success);
        assertNull(recorder.error);
    }

    @Test
    public void getSenderPutsTheParamsInTheQuery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");
        Recorder recorder = new Recorder();

        CoreNet.NETAPI().getGetSender(context, base + "/group/list", params, recorder).send();
        await(recorder);

        assertEquals("GET", method);
        // With a single param the query order is fixed, so the whole URI can be compared exactly.
        assertEquals("/group/list?page=2", uri);
        assertNotNull(recorder.success);
    }

    @Test
    public void aServerErrorReachesOnErrorNotOnSuccess() throws Exception {
        // The server still sends its success body with the 500, so onError being called and
        // onSuccess not shows the status alone decides which callback runs.
        status = 500;
        Recorder recorder = new Recorder();

        CoreNet.NETAPI().getPostSender(RuntimeEnvironment.getApplication(), base + "/sys/init",
                new HashMap<String, String>(), recorder).send();
        await(recorder);

        assertNotNull(recorder.error);
        assertNull(recorder.success);
    }
}
