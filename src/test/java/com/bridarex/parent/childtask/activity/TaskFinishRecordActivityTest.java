/*
 * Checks that the finished-task record screen, started with task, baby, student, school and class
 * extras, sends those values and a page size of 20 in its request body. The activity is built
 * through a controller kept in a field, so tearDown can pause, stop and destroy it before the
 * local server closes.
 */
package com.bridarex.parent.childtask.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Finished-task records: opened as TaskFinishRecordActivity.start does, the screen asks
 * /growthtask/task/getinfobybaby/v2.0 for that task and that baby's record (first page of 20).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFinishRecordActivityTest {

    private LocalServer server;
    private ActivityController<TaskFinishRecordActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Taking the screen to destroyed first ends its lifecycle before the server it talks
            // to goes away. The null check covers a test that failed before the controller was
            // built.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void recordOfTheTaskAndBabyIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFinishRecordActivity.class)
                .putExtra(TaskFinishRecordActivity.KEY_TASK_ID, "4321")
                .putExtra(TaskFinishRecordActivity.KEY_DYNAMIC_BABYID, "pb10b-baby")
                .putExtra(TaskFinishRecordActivity.KEY_DYNAMIC_STUDIENTID, "pb10b-student")
                .putExtra(TaskFinishRecordActivity.KEY_SCHOOL_ID, "pb10b-school")
                .putExtra(TaskFinishRecordActivity.KEY_CLASS_ID, "pb10b-class");
        controller = Robolectric.buildActivity(TaskFinishRecordActivity.class, intent).setup();

        JSONObject body = server.awaitBody("/growthtask/task/getinfobybaby/v2.0");
        // The task id goes in as the string "4321" and is read with getLongValue, which yields
        // 4321 whether the body holds a number or a numeric string.
        assertEquals(4321L, body.getLongValue("taskId"));
        assertEquals("pb10b-baby", body.getString("dynamicBabyId"));
        assertEquals("pb10b-student", body.getString("dynamicStudentId"));
        assertEquals("pb10b-school", body.getString("schoolId"));
        assertEquals("pb10b-class", body.getString("classId"));
        // The size of 20 is the first page's size; no page extra is passed, so it comes from the
        // screen itself.
        assertEquals(20, body.getIntValue("size"));
    }
}
