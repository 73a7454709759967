package com.bridarex.school;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.Client;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.AppServer;
import appserver.AppServerCertificates;

/**
 * The app's server stand-in (appserver.AppServer) as the school tests use it: the app's server host (HostConfig)
 * points at it, and it keeps the last form sent to each "path#reqcode".
 */
public class SchoolServer extends AppServer {

    private final String savedServerUrl;
    /** "path#reqcode" -> form fields (reqcode, reqcodeversion, body) of the last request. */
    public final Map<String, Map<String, String>> forms = new ConcurrentHashMap<>();
    /** Every form received, in order, each with its "path#reqcode" under "_key". */
    public final List<Map<String, String>> log = new CopyOnWriteArrayList<>();
    /** full path -> raw body of the last request (for JSON-bodied requests). */
    public final Map<String, String> raw = new ConcurrentHashMap<>();
    /** full path -> query string of the last request that had one (GET requests). */
    public final Map<String, String> queries = new ConcurrentHashMap<>();

    public SchoolServer() throws Exception {
        start();
        savedServerUrl = HostConfig.getInstance().getServerUrl();
        HostConfig.getInstance().setServerUrl(url());
    }

    @Override
    protected String answer(Request request) {
        raw.put(request.path, request.body);
        if (!request.query.isEmpty()) {
            queries.put(request.path, request.query);
        }
        String key = request.path + "#" + request.form.get("reqcode");
        forms.put(key, request.form);
        Map<String, String> logged = new HashMap<>(request.form);
        logged.put("_key", key);
        log.add(logged);
        return super.answer(request);
    }

    /** The server address under which the paths are answered, as the app's hosts take it. */
    public String url() {
        return base() + "/ZTHServer";
    }

    /** Answers path (under /ZTHServer) and reqcode with returncode 10000 and the given body JSON. */
    public void answer(String path, int reqcode, String bodyJson) {
        answer("/ZTHServer" + path + "#" + reqcode, bodyJson);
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

    /**
     * As the start points the JVM at it: the server the proxy of the app's hosts (the photo storage's too), its
     * authority trusted. Qiniu's region lookup keeps one client for the JVM (AutoZone.autoZone), made when first used,
     * maybe by an earlier test before the authority was trusted; a phone trusts from the start, so it gets one made
     * now. noProxy() takes the settings away.
     */
    public static void proxy(AppServer server) throws Exception {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        System.setProperty("javax.net.ssl.trustStore", AppServerCertificates.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", AppServerCertificates.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Field regionClient = AutoZone.class.getDeclaredField("client");
        regionClient.setAccessible(true);
        regionClient.set(AutoZone.autoZone, new Client());
    }

    public static void noProxy() {
        for (String key : new String[]{"http.proxyHost", "https.proxyHost", "http.proxyPort", "https.proxyPort",
                "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(key);
        }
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

    @Override
    public void close() {
        HostConfig.getInstance().setServerUrl(savedServerUrl);
        super.close();
    }
}
