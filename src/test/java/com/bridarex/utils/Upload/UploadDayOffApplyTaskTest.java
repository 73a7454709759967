package com.bridarex.utils.Upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.http.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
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

/**
 * Job: upload queue (UploadManager), as the day-off screen uses it: a day-off request without pictures
 * is queued, started, and sent to /signmanageserver/leave/appHandle 10914 with its reason, type,
 * reviewer and times; a 10000 answer completes the task and takes it off the queue, any other answer
 * fails it and keeps it for a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDayOffApplyTaskTest {

    private HttpServer server;
    private String savedUrl;
    private volatile String returncode = "10000";
    private volatile String path;
    private final Map<String, String> form = new HashMap<>();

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
                    byte[] answer = ("{\"returncode\":\"" + returncode + "\",\"message\":\"sent\",\"body\":{}}").getBytes("UTF-8");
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
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setServerUrl(savedUrl);
        server.stop(0);
    }

    /** queues and starts a day-off task as DayOffApplyActivity does; returns what the task reported */
    private Object[] send(String reason) throws InterruptedException {
        DayOffDetailBean bean = new DayOffDetailBean();
        bean.setReason(reason);
        bean.setType(2);
        bean.setReviewerId("t-9");
        bean.getDayOffTimes().add(new DayOffBean.DayOffTime("", "2026-12-16 08:00", "2026-12-16 17:00"));
        final Object[] outcome = new Object[2];
        UploadTask task = UploadManager.getUploadManager().addDayOffApplyTask(reason, "");
        task.setAttachment(bean);
        task.addListener(new UploadTaskListener() {
            @Override public void onStart(UploadTask t) { }
            @Override public void onProcess(UploadTask t, double percentage) { }
            @Override public void onUploading(UploadTask t) { }
            @Override public void onCompleted(UploadTask t) { outcome[0] = "done"; outcome[1] = t; }
            @Override public void onFailed(UploadTask t, int errCode, String errMsg) { outcome[0] = errMsg; outcome[1] = t; }
            @Override public void onCancel(UploadTask t) { }
        });
        UploadManager.getUploadManager().start(task.getTaskId());
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void dayOffRequestLeavesAndItsAnswerCompletesTheTask() throws Exception {
        Object[] outcome = send("fever");

        assertEquals("/ZTHServer/signmanageserver/leave/appHandle", path);
        assertEquals("10914", form.get("reqcode"));
        JSONObject body = new JSONObject(form.get("body"));
        assertEquals("fever", body.getString("reason"));
        assertEquals(2, body.getInt("leavetype"));
        assertEquals("t-9", body.getString("approvaluserid"));
        assertEquals("2026-12-16 08:00", body.getJSONArray("leavetimes").getJSONObject(0).getString("starttime"));

        assertEquals("done", outcome[0]);
        UploadTask task = (UploadTask) outcome[1];
        assertEquals(3, task.getEntity().getUploadStates());
        assertNull(UploadManager.getUploadManager().getUploadTask(task.getTaskId()));
    }

    @Test
    public void refusedRequestFailsAndStaysQueued() throws Exception {
        returncode = "20001";
        Object[] outcome = send("trip");

        assertEquals("sent", outcome[0]);
        UploadTask task = (UploadTask) outcome[1];
        assertEquals(-1, task.getEntity().getUploadStates());
        assertSame(task, UploadManager.getUploadManager().getUploadTask(task.getTaskId()));
        assertNotNull(task.getEntity());
    }
}
