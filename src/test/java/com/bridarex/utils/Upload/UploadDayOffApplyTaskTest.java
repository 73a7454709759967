/*
 * send() builds a day-off detail bean, queues a task through the shared UploadManager singleton
 * and attaches the bean. It then registers a listener, starts the task by id and waits for a
 * callback by sleeping and draining the main looper in turn. Each test then inspects the
 * SchoolServer's last form post to PATH, along with the task's state and whether it is still
 * queued. Since the manager is a singleton, tasks are always looked up by their own id.
 */
package com.bridarex.utils.Upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Upload queue (UploadManager), as the day-off screen uses it: a day-off request without pictures
 * is queued, started, and sent to /signmanageserver/leave/appHandle 10914 with its reason, type,
 * reviewer and times; a 10000 answer completes the task and takes it off the queue, any other answer
 * fails it and keeps it for a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDayOffApplyTaskTest {

    /**
     * The path as the server records it, including the /ZTHServer prefix.
     */
    private static final String PATH = "/ZTHServer/signmanageserver/leave/appHandle";

    /**
     * A new server is created for each test and closed in tearDown.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** queues and starts a day-off task as DayOffApplyActivity does; returns what the task reported */
    private Object[] send(String reason) throws InterruptedException {
        DayOffDetailBean bean = new DayOffDetailBean();
        bean.setReason(reason);
        bean.setType(2);
        bean.setReviewerId("t-9");
        bean.getDayOffTimes().add(new DayOffBean.DayOffTime("", "2026-12-16 08:00", "2026-12-16 17:00"));
        // outcome[0] becomes "done" on completion or the error message on failure, and outcome[1]
        // becomes the reporting task; both stay null if no callback arrives in time.
        final Object[] outcome = new Object[2];
        UploadTask task = UploadManager.getUploadManager().addDayOffApplyTask(reason, "");
        // The bean supplies the request body fields, so it is attached before the task starts.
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
        // Polls for at most 500 passes of 10 ms, about five seconds; each pass idles the main
        // looper so callbacks posted there run.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void dayOffRequestLeavesAndItsAnswerCompletesTheTask() throws Exception {
        Object[] outcome = send("fever");

        AppServer.Request sent = server.last(PATH);
        assertNotNull(sent);
        // The request is a form post: the reqcode field holds 10914, and the body field holds the
        // JSON checked below.
        assertEquals("10914", sent.form.get("reqcode"));
        JSONObject body = new JSONObject(sent.form.get("body"));
        assertEquals("fever", body.getString("reason"));
        // The bean's type 2 is sent as leavetype, the reviewer as approvaluserid, and each time
        // range as an entry of leavetimes.
        assertEquals(2, body.getInt("leavetype"));
        assertEquals("t-9", body.getString("approvaluserid"));
        assertEquals("2026-12-16 08:00", body.getJSONArray("leavetimes").getJSONObject(0).getString("starttime"));

        assertEquals("done", outcome[0]);
        UploadTask task = (UploadTask) outcome[1];
        // A completed task reports upload state 3 and is no longer held by the manager.
        assertEquals(3, task.getEntity().getUploadStates());
        assertNull(UploadManager.getUploadManager().getUploadTask(task.getTaskId()));
    }

    @Test
    public void refusedRequestFailsAndStaysQueued() throws Exception {
        // A returncode other than 10000 fails the task, and the answer's message becomes the
        // errMsg passed to onFailed.
        server.answers.put(PATH, "{\"returncode\":\"20001\",\"message\":\"sent\",\"body\":{}}");
        Object[] outcome = send("trip");

        assertEquals("sent", outcome[0]);
        UploadTask task = (UploadTask) outcome[1];
        // A failed task reports state -1, and the same task object stays queued with its entity,
        // ready for a retry.
        assertEquals(-1, task.getEntity().getUploadStates());
        assertSame(task, UploadManager.getUploadManager().getUploadTask(task.getTaskId()));
        assertNotNull(task.getEntity());
    }
}
