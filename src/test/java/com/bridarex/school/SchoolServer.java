package com.bridarex.school;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Test-side server on 127.0.0.1 for the school tests: the app's server host (HostConfig) points at it. It answers
 * each "path#reqcode" with the JSON set for it (else an empty success) and keeps the last form sent to each.
 */
public class SchoolServer {

    private final HttpServer server;
    private final String savedServerUrl;
    /** "path#reqcode" -> form fields (reqcode, reqcodeversion, body) of the last request. */
    public final Map<String, Map<String, String>> forms = new ConcurrentHashMap<>();
    /** Every form received, in order, each with its "path#reqcode" under "_key". */
    public final List<Map<String, String>> log = new CopyOnWriteArrayList<>();
    /** full path -> raw body of the last request (for JSON-bodied requests). */
    public final Map<String, String> raw = new ConcurrentHashMap<>();
    /** full path -> query string of the last request that had one (GET requests). */
    public final Map<String, String> queries = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public SchoolServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Map<String, String> form = new HashMap<>();
                    String body = read(exchange.getRequestBody());
                    raw.put(exchange.getRequestURI().getPath(), body);
                    if (exchange.getRequestURI().getRawQuery() != null) {
                        queries.put(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery());
                    }
                    for (String pair : body.split("&")) {
                        String[] kv = pair.split("=", 2);
                        form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                    String key = exchange.getRequestURI().getPath() + "#" + form.get("reqcode");
                    forms.put(key, form);
                    Map<String, String> logged = new HashMap<>(form);
                    logged.put("_key", key);
                    log.add(logged);
                    String answer = answers.containsKey(key) ? answers.get(key) : answers.get(exchange.getRequestURI().getPath());
                    byte[] bytes = (answer != null ? answer : "{\"returncode\":10000,\"message\":\"ok\",\"body\":{}}")
                            .getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A request that is slow to finish must not hold up the others: one thread per exchange.
        server.setExecutor(executor);
        server.start();
        savedServerUrl = HostConfig.getInstance().getServerUrl();
        HostConfig.getInstance().setServerUrl(url());
    }

    /** The server address under which the paths are answered, as the app's hosts take it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ZTHServer";
    }

    /** Answers path (under /ZTHServer) and reqcode with returncode 10000 and the given body JSON. */
    public void answer(String path, int reqcode, String bodyJson) {
        answerWhole(path, reqcode, "{\"returncode\":10000,\"message\":\"ok\",\"body\":" + bodyJson + "}");
    }

    /** Answers path (under /ZTHServer) and reqcode with the whole given JSON. */
    public void answerWhole(String path, int reqcode, String json) {
        answers.put("/ZTHServer" + path + "#" + reqcode, json);
    }

    /** Answers the full path (as the server sees it) with the whole given JSON, whatever its reqcode. */
    public void answerPath(String fullPath, String json) {
        answers.put(fullPath, json);
    }

    /** Waits for a request to path (under /ZTHServer) with reqcode; returns its JSON body. */
    public JSONObject awaitBody(String path, int reqcode) throws Exception {
        final String key = "/ZTHServer" + path + "#" + reqcode;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forms.containsKey(key);
            }
        });
        Map<String, String> form = forms.get(key);
        if (form == null) {
            throw new AssertionError("no request " + key + "; got " + forms.keySet());
        }
        return new JSONObject(form.get("body"));
    }

    /**
     * Turns ButterKnife's click debouncer back on. Its static "enabled" flag is set off by a click on any @OnClick
     * view and set on again only by a runnable on the main looper, which is dropped when a test ends: left off,
     * every later @OnClick click is ignored. Tests that click @OnClick views call this first.
     */
    public static void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Idles the main looper until the condition holds (at most 10 s); returns whether it did. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public void close() {
        HostConfig.getInstance().setServerUrl(savedServerUrl);
        server.stop(0);
        executor.shutdownNow();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
