package com.bridarex.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.bridarex.http.UserNetwork;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.GsonSharePreference;
import com.quatevex.common.inter.DataCallBack;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: session refresh. An answer to a points-task request (IntegralRequestTask, e.g. the daily login
 * /app/logineverydayonetimes 1236) that carries body.snsAutoLoginToken replaces the user's global
 * token, in memory and in storage (what the next start restores); an answer without one leaves it as
 * it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTokenRefreshTest {

    private HttpServer server;
    private String savedUrl;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String answerBody = "{}";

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
                    bodies.add(URLDecoder.decode(buf.toString("UTF-8"), "UTF-8"));
                    byte[] answer = ("{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":" + answerBody + "}").getBytes("UTF-8");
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
        UserInfo user = new UserInfo();
        user.setUserid("tc-session-1");
        user.setLogin(true);
        user.setGlobaltoken("tok-old");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearUserInfo();
        HostConfig.getInstance().setServerUrl(savedUrl);
        server.stop(0);
    }

    private void request() throws InterruptedException {
        final boolean[] answered = new boolean[1];
        new UserNetwork().loginEveryDays(new DataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                answered[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answered[0] = true;
            }
        });
        for (int i = 0; i < 500 && !answered[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered[0]);
    }

    @Test
    public void answerTokenReplacesTheStoredSessionToken() throws Exception {
        answerBody = "{\"snsAutoLoginToken\":\"tok-new\"}";
        request();
        assertEquals("tok-new", UserManager.getInstance().getUserInfo().getGlobaltoken());
        assertEquals("tok-new", GsonSharePreference.getInstance().get("Userinfo", null, UserInfo.class).getGlobaltoken());

        answerBody = "{}";
        request();
        assertEquals(2, bodies.size());
        assertEquals("tok-new", UserManager.getInstance().getUserInfo().getGlobaltoken());
    }
}
