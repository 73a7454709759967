package com.bridarex.parent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.usersystem.UserManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test-side server on 127.0.0.1 for the parent tests: the app's server host (HostConfig) points at it; it answers
 * each path (or path?query) with the JSON set for it (else an empty success; /userinfo/init: the signed-in user's id)
 * and keeps the last body sent to each path.
 */
public class LocalServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer server;
    private final String savedServerUrl;
    private final String savedApiUrl;
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> queries = new ConcurrentHashMap<>();

    public LocalServer() throws Exception {
        // ButterKnife's click debounce is one static flag that a main-looper post sets back; a post left by an
        // earlier test in the same JVM is dropped with its looper, which would leave every click ignored.
        enableClicks();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    String query = exchange.getRequestURI().getRawQuery();
                    queries.put(path, query != null ? query : "");
                    bodies.put(path, read(exchange.getRequestBody()));
                    String answer = answers.get(path + "?" + query); // an answer set for this exact query first
                    if (answer == null) {
                        answer = answers.get(path);
                    }
                    if (answer == null && path.endsWith("/userinfo/init")) {
                        // the app's start-up login chain copies this answer's user id into the signed-in user,
                        // maybe after the test has signed in its own: answer with the signed-in user
                        com.alibaba.fastjson.JSONObject user = new com.alibaba.fastjson.JSONObject();
                        user.put("userid", UserManager.getInstance().getUserInfo().getUserid());
                        answer = "{\"returncode\":10000,\"message\":\"ok\",\"body\":" + user.toJSONString() + "}";
                    }
                    byte[] bytes = (answer != null ? answer : "{\"returncode\":10000,\"message\":\"ok\",\"body\":{}}").getBytes(UTF8);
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
        HostConfig config = HostConfig.getInstance();
        savedServerUrl = config.getServerUrl();
        savedApiUrl = config.getApiUrl();
        config.setServerUrl(base() + "/ZTHServer");
        config.setApiUrl(base());
    }

    private static void enableClicks() throws Exception {
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sets the answer for a path: returncode 10000 with the given body JSON. */
    public void answer(String path, String bodyJson) {
        answers.put(path, "{\"returncode\":10000,\"message\":\"ok\",\"body\":" + bodyJson + "}");
    }

    /**
     * Runs the main looper, its clock 20 ms on each turn (so delayed posts run), until the condition holds (at most
     * 10 s of real time for the requests); returns whether it did.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits for a request to the path and returns its body as JSON. */
    public com.alibaba.fastjson.JSONObject awaitBody(final String path) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bodies.containsKey(path);
            }
        });
        String body = bodies.get(path);
        if (body == null) {
            throw new AssertionError("no request to " + path + "; got " + bodies.keySet());
        }
        return com.alibaba.fastjson.JSONObject.parseObject(body);
    }

    public void close() {
        try {
            enableClicks(); // leaves no ignored clicks to the tests after this one either
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        HostConfig.getInstance().setServerUrl(savedServerUrl);
        HostConfig.getInstance().setApiUrl(savedApiUrl);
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
}
