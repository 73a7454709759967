package com.bridarex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.calvorix.util.Remember;
import com.quatevex.common.utils.DateUtils;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job: daily login task (EveryDayTaskHelper.checkLoginTask). /app/logineverydayonetimes 1236 is sent
 * once a day per user: a success stores today's date for the user and the next call sends nothing; a
 * failed check is not retried in the same process when checkFailed is set.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryDayTaskHelperTest {

    private HttpServer server;
    private String savedUrl;
    private UserInfo savedUser;
    private final AtomicInteger requests = new AtomicInteger();
    private final Map<String, String> form = new HashMap<>();
    private volatile String path;
    private volatile String returncode = "10000";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    for (String pair : buf.toString("UTF-8").split("&")) {
                        String[] kv = pair.split("=", 2);
                        form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                    path = exchange.getRequestURI().getPath();
                    requests.incrementAndGet();
                    byte[] answer = ("{\"returncode\":\"" + returncode + "\",\"message\":\"m\",\"body\":{}}").getBytes("UTF-8");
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
        savedUrl = HostConfig.getInstance().getServerUrl();
        HostConfig.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ZTHServer");
        savedUser = UserManager.getInstance().getUserInfo();
        // a check that an earlier test started (the main screen runs one) may never have heard its answer: answers
        // come on the main looper, which ends with that test
        EveryDayTaskHelper.getInstance().running = false;
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        HostConfig.getInstance().setServerUrl(savedUrl);
        server.stop(0);
    }

    private void user(String id) {
        UserInfo info = new UserInfo();
        info.setUserid(id);
        UserManager.getInstance().setUserInfo(info);
    }

    /** waits until the helper is free again (its answer handled) */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 500 && EveryDayTaskHelper.getInstance().running; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successStoresTodayAndTheNextCallSendsNothing() throws Exception {
        String id = "tc-day-" + System.nanoTime();
        user(id);

        EveryDayTaskHelper.getInstance().checkLoginTask(false);
        settle();

        assertEquals(1, requests.get());
        assertEquals("/ZTHServer/app/logineverydayonetimes", path);
        assertEquals("1236", form.get("reqcode"));
        assertNotNull(form.get("body"));
        assertEquals(DateUtils.formatTime(System.currentTimeMillis(), 12), Remember.getString(id + "user_login_date", ""));

        EveryDayTaskHelper.getInstance().checkLoginTask(false);
        settle();
        assertEquals(1, requests.get());
    }

    @Test
    public void failedCheckIsNotRetriedInThisProcess() throws Exception {
        String id = "tc-fail-" + System.nanoTime();
        user(id);
        returncode = "500";

        EveryDayTaskHelper.getInstance().checkLoginTask(true);
        settle();
        assertEquals(1, requests.get());
        assertEquals("", Remember.getString(id + "user_login_date", ""));

        EveryDayTaskHelper.getInstance().checkLoginTask(true);
        settle();
        assertEquals(1, requests.get());

        // without checkFailed the task is tried again
        EveryDayTaskHelper.getInstance().checkLoginTask(false);
        settle();
        assertEquals(2, requests.get());
    }
}
