package com.quatevex.subscription.personal.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.modelex.FansList;
import com.calvorix.base.XActivity;
import com.quatevex.common.Core;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.modelex.FollowInfo;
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
 * Job subscription-ads-share A7 (community user profile, fans/follow lists): a user's fans list is asked
 * from /user/fansList with the uid and page, and the list reaches the view; the page moves on only after
 * an answered page (a refused page is asked again), and a refresh starts at page 1 again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class PersonalPresenterTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String PATH = "/user/fansList";

    private HttpServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private volatile String answer;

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

    private static class FansView implements PersonalContract.PersonalView {
        volatile String code;
        volatile FansList fans;

        @Override
        public void onFollowUser(String errno, String errmsg, FollowInfo followInfo) {
        }

        @Override
        public void onUnFollowUser(String errno, String errmsg, FollowInfo followInfo) {
        }

        @Override
        public void onUserFansList(String errno, String errmsg, int page, FansList fansList) {
            this.fans = fansList;
            this.code = errno;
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
                    bodies.put(exchange.getRequestURI().getPath(), read(exchange.getRequestBody()));
                    byte[] bytes = answer.getBytes(UTF8);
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

    private String ask(PersonalPresenter presenter, FansView view, boolean refresh) throws InterruptedException {
        view.code = null;
        view.fans = null;
        bodies.remove(PATH);
        presenter.getUserFansList("u-71", refresh);
        for (int i = 0; i < 1000 && view.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject json = JSONObject.parseObject(bodies.get(PATH));
        JSONObject query = json.getJSONObject("query");
        JSONObject sent = query != null ? query : json;
        assertEquals("u-71", sent.getString("uid"));
        return sent.getString("page");
    }

    @Test
    public void fansListPagesOnOnlyAfterAnAnsweredPage() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        FansView view = new FansView();
        PersonalPresenter presenter = new PersonalPresenter(view, screen);
        String page = "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{\"isMore\":\"1\","
                + "\"list\":[{\"userId\":\"f-1\",\"nickname\":\"Ann\"}]}}";

        answer = page;
        assertEquals("1", ask(presenter, view, true));
        assertEquals("10000", view.code);
        assertEquals("Ann", view.fans.getList().get(0).getNickname());

        answer = "{\"returncode\":\"20001\",\"message\":\"busy\",\"body\":{}}";
        assertEquals("2", ask(presenter, view, false));
        assertEquals("20001", view.code);
        assertNull(view.fans);

        answer = page;
        assertEquals("2", ask(presenter, view, false));
        assertEquals("1", ask(presenter, view, true));
    }
}
