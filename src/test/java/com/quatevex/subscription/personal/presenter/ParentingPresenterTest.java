package com.quatevex.subscription.personal.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calvorix.base.XActivity;
import com.quatevex.common.Core;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.personal.model.UserProfileBody;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parenting feed actions (ParentingPresenter -> ParentingNetWork, the HttpBack way): deleting
 * a post sends /post/delete with post_id and the server's code reaches the delete view; a user's
 * profile (/user/profile with uid) reaches the homepage view parsed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class ParentingPresenterTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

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

    private static class Views implements ParentingContract.DeleteArticleView, ParentingContract.PersonalHomepageView {
        volatile String code;
        volatile String message;
        volatile UserProfileBody profile;

        @Override
        public void onDeleteArticleInfo(String code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void onUserProfile(String code, String message, UserProfileBody body) {
            this.code = code;
            this.message = message;
            this.profile = body;
        }
    }

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        // a test of the app's shell may have left its user/location source, which reads through SBApplication
        ParentSchoolUtils.getInstance().setParamApply(null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    bodies.put(path, read(exchange.getRequestBody()));
                    String answer = answers.get(path);
                    byte[] bytes = (answer == null ? "" : answer).getBytes(UTF8);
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
        HostConfig.getHostConfig().setmCoreHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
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

    private static void idleUntilHeard(Views views) throws InterruptedException {
        for (int i = 0; i < 1000 && views.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String sentValue(String body, String key) {
        JSONObject json = JSONObject.parseObject(body);
        JSONObject query = json.getJSONObject("query");
        return query != null ? query.getString(key) : json.getString(key);
    }

    @Test
    public void deletingAPostReportsTheServersAnswer() throws Exception {
        answers.put("/post/delete", "{\"returncode\":\"20003\",\"message\":\"not yours\",\"body\":{}}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentingPresenter presenter = new ParentingPresenter(screen);
        Views views = new Views();
        presenter.setDeleteArticleView(views);

        presenter.deleteArticleInfo("p-5");
        idleUntilHeard(views);

        assertEquals("20003", views.code);
        assertEquals("not yours", views.message);
        assertEquals("p-5", sentValue(bodies.get("/post/delete"), "post_id"));
    }

    @Test
    public void aUsersProfileReachesTheHomepageView() throws Exception {
        answers.put("/user/profile", "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{\"userInfo\":{\"uid\":\"u-3\",\"nick\":\"Mia\"}}}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentingPresenter presenter = new ParentingPresenter(screen);
        Views views = new Views();
        presenter.setPersonalHomepageView(views);

        presenter.getUserProfile("u-3");
        idleUntilHeard(views);

        assertEquals("10000", views.code);
        assertNotNull(views.profile);
        assertEquals("Mia", views.profile.getUserInfo().getNick());
        assertEquals("u-3", sentValue(bodies.get("/user/profile"), "uid"));
    }
}
