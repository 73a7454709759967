package com.quatevex.subscription.parentschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.subscription.R;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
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
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job subscription-ads-share A1 (read a parenting article): opened as the jump rule opens it (feedInfo with
 * the article id), the screen asks /article/info for that article and shows its title; a tap on Follow asks
 * /user/follow for the author and the button then says the author is followed (the screen's own follow-status
 * message used to carry an empty status, which turned the button back to "follow").
 */
@RunWith(RobolectricTestRunner.class)
public class ParentArticleDetailActivityTest {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    bodies.put(path, read(exchange.getRequestBody()));
                    String answer = answers.get(path);
                    byte[] bytes = (answer == null ? "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{}}" : answer).getBytes(UTF8);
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

    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 500 && !bodies.containsKey(path); i++) {
            Thread.sleep(10);
        }
        // the answer is handed to the screen on the main looper
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String sent(String body, String key) {
        assertNotNull(body);
        JSONObject json = JSONObject.parseObject(body);
        JSONObject query = json.getJSONObject("query");
        return query != null ? query.getString(key) : json.getString(key);
    }

    @Test
    public void theArticleIsShownAndItsAuthorFollowed() throws Exception {
        answers.put("/article/info", "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{\"article\":"
                + "{\"title\":\"Bedtime stories\",\"uid\":\"w-2\",\"isFollow\":\"0\",\"isLike\":\"0\",\"commentNum\":\"3\"},"
                + "\"commentList\":{\"lastId\":\"c-1\",\"data\":[]}}}");
        answers.put("/user/follow", "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{\"objId\":\"w-2\"}}");
        ParentingArticleBean feedInfo = new ParentingArticleBean();
        feedInfo.setObjId("a-81");
        feedInfo.setDynamicType(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentArticleDetailActivity.class)
                .putExtra("feedInfo", feedInfo).putExtra("resource", 1);
        ActivityController<ParentArticleDetailActivity> controller =
                Robolectric.buildActivity(ParentArticleDetailActivity.class, intent).setup();
        ParentArticleDetailActivity screen = controller.get();
        waitFor("/article/info");
        assertEquals("a-81", sent(bodies.get("/article/info"), "post_id"));
        TextView title = (TextView) screen.findViewById(R.id.article_title);
        assertEquals("Bedtime stories", title.getText().toString());

        TextView follow = (TextView) screen.findViewById(R.id.tv_follow);
        follow.performClick();
        waitFor("/user/follow");
        assertEquals("w-2", sent(bodies.get("/user/follow"), "follow_uid"));
        for (int i = 0; i < 100 && !screen.getString(R.string.already_concerned).contentEquals(follow.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.already_concerned), follow.getText().toString());
    }
}
