/*
 * Checks that the task list screen, opened through its own start helper with 0, requests the first
 * page from a local server and shows only the tasks it keeps. The test answers one path with three
 * tasks and reads back the body the screen sent. It then polls until the adapter holds two rows,
 * and until both rows are laid out inside the list's height. The local server is created before
 * and closed after each test, so answers never carry over between tests.
 */
package com.bridarex.parent.childtask.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Browse growth tasks: the "in progress" tab asks /growthtask/schooltask/getpagebybaby for page 0
 * of status 0 (20 a page) and lists the tasks answered, dropping content types other than 28-31; the tasks show one
 * under the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildTaskListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for both rows
    public void inProgressTabLoadsPageZeroAndListsTheKnownTaskKinds() throws Exception {
        // Three tasks are answered. t2 has content type 5, outside the 28-31 range the screen
        // keeps, so only t1 and t3 should reach the adapter, giving the count of 2 polled below.
        server.answer("/growthtask/schooltask/getpagebybaby/v1.0", "{\"taskInfoList\":["
                + "{\"taskId\":\"t1\",\"title\":\"Read a book\",\"contentType\":28,\"taskStatus\":0},"
                + "{\"taskId\":\"t2\",\"title\":\"Unknown\",\"contentType\":5,\"taskStatus\":0},"
                + "{\"taskId\":\"t3\",\"title\":\"Draw the family\",\"contentType\":28,\"taskStatus\":0}]}");
        // A plain started activity serves as caller so start runs as production code runs it. The
        // Intent it launches is then taken from the shadow, so the extras are exactly as start
        // builds them.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ChildTaskListActivity.start(caller, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // setup drives the activity through create, start and resume before the request body is
        // awaited.
        final ChildTaskListActivity activity = Robolectric.buildActivity(ChildTaskListActivity.class, intent).setup().get();

        // awaitBody waits for the screen's post to this path and returns the parsed JSON body.
        // Status, page and size must be 0, 0 and 20.
        JSONObject sent = server.awaitBody("/growthtask/schooltask/getpagebybaby/v1.0");
        assertEquals(0, sent.getIntValue("taskStatus"));
        assertEquals(0, sent.getIntValue("page"));
        assertEquals(20, sent.getIntValue("size"));
        // The response is handled asynchronously, so the adapter count is polled instead of read
        // once. The null checks cover polls that run before the list or its adapter exists.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        }));
        // Each task is a row of its own height: both show, one under the other.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue("second task not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two laid-out children, with the second of nonzero height and ending at or above
                // the list's bottom, means both rows are visible. The h1000dp qualifier gives the
                // screen height for that.
                return list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0
                        && list.getChildAt(1).getBottom() <= list.getHeight();
            }
        }));
    }
}
