/*
 * Feeds items to the OutboxManager singleton and reads each outcome through a registered listener
 * that writes the last callback into heard. submit clears heard, adds the task and waits for any
 * callback, so each assertion sees only that item's outcome. queued then looks the item up by id
 * in the stu-44 outbox. The listener and the current baby are registered in setUp and removed in
 * tearDown because both singletons outlive the test.
 */
package com.bridarex.homework.outbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Submit homework through the outbox: a queued homework leaves as /Homework/13701/v1.0 with
 * its content and homework id (13713 with the earlier submission's id when it is a resubmission); a success
 * takes it off the baby's outbox, a duplicate answer (1370100) drops it with its message, any other refusal
 * keeps it there as failed (status 0) for a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class OutboxManagerTest {

    private SchoolServer server;
    /**
     * Holds the last outcome as text: success, fail, or duplicate: followed by the server's
     * message; null means no outcome yet.
     */
    private final AtomicReference<String> heard = new AtomicReference<>();
    private final OnOutboxItemListener listener = new OnOutboxItemListener() {
        @Override
        public void addItem(OutboxItem item) {
        }

        @Override
        public void removeItem(long pid) {
        }

        @Override
        public void onProcess(OutboxItem item) {
        }

        // Both onFail overloads record the same word, so the test does not tell them apart.
        @Override
        public void onFail(OutboxItem item) {
            heard.set("fail");
        }

        @Override
        public void onSuccess(OutboxItem item) {
            heard.set("success");
        }

        @Override
        public void onDuplicateSubmit(OutboxItem item, String message) {
            heard.set("duplicate:" + message);
        }

        @Override
        public void onFail(OutboxItem item, String message) {
            heard.set("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-44");
        UserManager.getInstance().setCurrentBaby(baby);
        OutboxManager.getInstance().registerItemListener(listener);
    }

    @After
    public void tearDown() {
        OutboxManager.getInstance().unregisterItemListener(listener);
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    private OutboxItem submit(int homeworkId, int preSubmitId) throws Exception {
        // Cleared first so an outcome left from an earlier submit is not mistaken for this one.
        heard.set(null);
        // A non-zero preSubmitId, as 300 below, makes the item a resubmission that goes to 13713
        // instead of 13701.
        OutboxItem item = new OutboxItem().generateOutboxId().setHomeworkId(homeworkId)
                .setHomeworkTitle("Draw a tree").setContent("My tree").setPreSubmitId(preSubmitId);
        OutboxManager.getInstance().addTask(item);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.get() != null;
            }
        }));
        return item;
    }

    private boolean queued(OutboxItem item) {
        // Items are found by id in the outbox of stu-44, the student id set in setUp.
        for (OutboxItem queued : OutboxManager.getInstance().getData("stu-44")) {
            if (queued.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void queuedHomeworkIsSubmittedAndLeavesTheOutbox() throws Exception {
        server.answerPath("/Homework/13701/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}");
        // Homework 51 with preSubmitId 0 goes to 13701.
        OutboxItem item = submit(51, 0);

        assertEquals("success", heard.get());
        JSONObject sent = new JSONObject(server.raw.get("/Homework/13701/v1.0"));
        assertEquals("My tree", sent.getString("content"));
        assertEquals(51, sent.getInt("homeworkId"));
        assertFalse(queued(item));
    }

    @Test
    public void resubmitDuplicateAndRefusalBranches() throws Exception {
        server.answerPath("/Homework/13713/v1.0", "{\"returncode\":\"1370100\",\"message\":\"already handed in\",\"body\":{}}");
        OutboxItem duplicate = submit(52, 300);
        assertEquals("duplicate:already handed in", heard.get());
        // The resubmission sends the earlier submission's id, 300, as id.
        assertEquals(300, new JSONObject(server.raw.get("/Homework/13713/v1.0")).getInt("id"));
        // A duplicate answer takes the item off the outbox as a success does.
        assertFalse(queued(duplicate));

        server.answerPath("/Homework/13701/v1.0", "{\"returncode\":\"20001\",\"message\":\"closed\",\"body\":{}}");
        OutboxItem refused = submit(53, 0);
        assertEquals("fail", heard.get());
        assertTrue(queued(refused));
        // Status 0 marks the kept item as failed.
        assertEquals(0, refused.getStatus());
        // Deleted by hand so the failed item does not stay in the singleton outbox after this
        // test.
        OutboxManager.getInstance().delete(refused);
    }
}
