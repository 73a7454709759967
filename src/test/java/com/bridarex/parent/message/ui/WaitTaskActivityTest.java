/*
 * Opens WaitTaskActivity through its start helper and an ActivityController. It checks the JSON
 * body of the task-list request sent to the local server. It then clicks the toolbar's right text
 * and checks which activity the click starts. tearDown pauses, stops and destroys the activity
 * when one was built, and closes the server.
 */
package com.bridarex.parent.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.childtask.activity.ChildTaskListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Unsubmitted homework page, WaitTaskActivity: the page hosts the task list, which asks
 * /growthtask/schooltask/getpagebybaby for the first page of unsubmitted tasks (status 0); the toolbar's right text
 * opens the growth task list.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitTaskActivityTest {

    private LocalServer server;
    /**
     * Stays null if the test fails before the activity is built, which tearDown checks.
     */
    private ActivityController<WaitTaskActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void unsubmittedTasksAreAskedForAndTheTaskListOpens() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WaitTaskActivity.start(caller);
        controller = Robolectric.buildActivity(WaitTaskActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        WaitTaskActivity activity = controller.get();

        JSONObject sent = server.awaitBody("/growthtask/schooltask/getpagebybaby/v1.0");
        // taskStatus 0 asks for unsubmitted tasks. Paging starts at 0 here, so page 0 is the first
        // page.
        assertEquals(0, sent.getIntValue("taskStatus"));
        assertEquals(0, sent.getIntValue("page"));

        activity.findViewById(R.id.tv_right).performClick();
        // The next started Intent must name ChildTaskListActivity. It is null if the click started
        // nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChildTaskListActivity.class.getName(), next.getComponent().getClassName());
    }
}
