package com.bridarex.parent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.usersystem.UserManager;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import appserver.AppServer;

/**
 * The app's server stand-in (appserver.AppServer) as the parent tests use it: the app's server host (HostConfig)
 * points at it; it keeps the last body and query sent to each path, and answers /userinfo/init, when the test sets
 * no answer, with the user signed in here (the app's start-up login chain copies that answer's user id into the
 * signed-in user, maybe after the test has signed in its own).
 */
public class LocalServer extends AppServer {

    private final String savedServerUrl;
    private final String savedApiUrl;
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final Map<String, String> queries = new ConcurrentHashMap<>();

    public LocalServer() throws Exception {
        // ButterKnife's click debounce is one static flag that a main-looper post sets back; a post left by an
        // earlier test in the same JVM is dropped with its looper, which would leave every click ignored.
        enableClicks();
        start();
        HostConfig config = HostConfig.getInstance();
        savedServerUrl = config.getServerUrl();
        savedApiUrl = config.getApiUrl();
        config.setServerUrl(base() + "/ZTHServer");
        config.setApiUrl(base());
    }

    @Override
    protected String answer(Request request) {
        queries.put(request.path, request.query);
        bodies.put(request.path, request.body);
        if (request.path.endsWith("/userinfo/init") && !answers.containsKey(request.path)) {
            com.alibaba.fastjson.JSONObject user = new com.alibaba.fastjson.JSONObject();
            user.put("userid", UserManager.getInstance().getUserInfo().getUserid());
            return "{\"returncode\":10000,\"message\":\"ok\",\"body\":" + user.toJSONString() + "}";
        }
        return super.answer(request);
    }

    private static void enableClicks() throws Exception {
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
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

    @Override
    public void close() {
        try {
            enableClicks(); // leaves no ignored clicks to the tests after this one either
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        HostConfig.getInstance().setServerUrl(savedServerUrl);
        HostConfig.getInstance().setApiUrl(savedApiUrl);
        super.close();
    }
}
