package com.quatevex.subscription.parentschool.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.Core;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The parent-school bootstrap: initToken logs in to the community service (/user/init with the
 * uid), keeps the returned token as the user's global token and tells the views; only after a
 * "10000" login does it fetch the config (/initial/getConfig) and store it as complete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class ParentSchooInitTokenPresenterTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final CountDownLatch configAnswered = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        // a test of the app's shell may have left its user/location source, which reads through SBApplication
        ParentSchoolUtils.getInstance().setParamApply(null);
        ParentSchoolUtils.getUserManager().delUserInfo();
        ParentSchooInitTokenPresenter.getInstance().clearViews();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    paths.add(path);
                    bodies.put(path, read(exchange.getRequestBody()));
                    String answer = answers.get(path);
                    byte[] bytes = (answer == null ? "" : answer).getBytes(UTF8);
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                    if ("/initial/getConfig".equals(path)) {
                        configAnswered.countDown();
                    }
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
        ParentSchooInitTokenPresenter.getInstance().clearViews();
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

    private static class View implements ParentSchoolContract.IParentSchoolInitTokenView {
        final CountDownLatch called = new CountDownLatch(1);
        volatile String code;
        volatile String token;

        @Override
        public void onParentSchoolInitToken(String code, String message, String token) {
            this.code = code;
            this.token = token;
            called.countDown();
        }
    }

    @Test
    public void loginThenConfigIsFetchedAndStored() throws Exception {
        answers.put("/user/init", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"snsAutoLoginToken\":\"sns-77\"}}");
        answers.put("/initial/getConfig", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"txt\":{\"postAddTipA\":\"say hi\"}}}");
        View view = new View();
        ParentSchooInitTokenPresenter.getInstance().addParentSchoolInitTokenView(view);

        ParentSchooInitTokenPresenter.getInstance().initToken("u-42");

        assertTrue(view.called.await(10, TimeUnit.SECONDS));
        assertEquals("10000", view.code);
        assertEquals("sns-77", view.token);
        assertEquals("sns-77", ParentSchoolUtils.getUserManager().getUserInfo().getGlobaltoken());
        JSONObject sent = JSONObject.parseObject(bodies.get("/user/init"));
        assertEquals("u-42", sent.getJSONObject("query").getString("uid"));

        assertTrue(configAnswered.await(10, TimeUnit.SECONDS));
        NewUrlConfig config = null;
        for (int i = 0; i < 500; i++) {
            config = ParentSchoolUtils.getUserManager().getNewConfig();
            if (config.isComplete()) {
                break;
            }
            Thread.sleep(10);
        }
        assertTrue(config.isComplete());
        assertNotNull(config.getTxt());
        assertEquals("say hi", config.getTxt().getPostAddTipA());
        assertEquals("/user/init", paths.get(0));
        assertEquals("/initial/getConfig", paths.get(1));
    }

    @Test
    public void failedLoginTellsViewsAndFetchesNoConfig() throws Exception {
        answers.put("/user/init", "{\"returncode\":\"20001\",\"message\":\"no\",\"body\":{}}");
        View view = new View();
        ParentSchooInitTokenPresenter.getInstance().addParentSchoolInitTokenView(view);

        ParentSchooInitTokenPresenter.getInstance().initToken("u-9");

        assertTrue(view.called.await(10, TimeUnit.SECONDS));
        assertEquals("20001", view.code);
        assertFalse(configAnswered.await(500, TimeUnit.MILLISECONDS));
        assertEquals(1, paths.size());
    }
}
