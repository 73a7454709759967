package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.quatevex.subscription.http.HostConfig;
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
 * Job "Question detail / answer": QuestionDetailActivity, opened with a question id (as the Q&A lists and
 * messages open it), asks /edu/questionDesc with question_id and shows the asker and the question; tapping the
 * asker's head opens the asker's homepage with the asker's uid.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private String savedHost;
    private ActivityController<QuestionDetailActivity> controller;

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
                    String answer = "/edu/questionDesc".equals(path)
                            ? "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{\"shareUrl\":\"\",\"recList\":[],"
                            + "\"question\":{\"questionId\":\"q-5150\",\"status\":\"1\",\"askUid\":\"u-5150\",\"askName\":\"Lin's mum\","
                            + "\"questionDesc\":\"How long should a two-year-old sleep?\",\"qaPaymentType\":\"0\"}}}"
                            : "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{}}";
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
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop();
        }
        HostConfig.getHostConfig().setmCoreHost(savedHost);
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

    @Test
    public void showsTheQuestionAndOpensTheAskersPage() throws Exception {
        Intent intent = new Intent().putExtra("questionId", "q-5150");
        controller = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().visible();
        QuestionDetailActivity activity = controller.get();

        TextView name = (TextView) activity.findViewById(R.id.user_name_txt);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !"Lin's mum".equals(name.getText().toString())) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        String sent = bodies.get("/edu/questionDesc");
        assertNotNull("no /edu/questionDesc request; got " + bodies.keySet(), sent);
        assertTrue(sent, sent.contains("question_id") && sent.contains("q-5150"));
        assertEquals("Lin's mum", name.getText().toString());
        assertEquals("How long should a two-year-old sleep?",
                ((TextView) activity.findViewById(R.id.content_txt)).getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rv_avart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the asker's head opened nothing", next);
        assertEquals(PersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-5150", next.getStringExtra("uid"));
    }
}
