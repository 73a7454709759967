package com.bridarex.homework.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Job school D.18 (submit homework, the screen): SubmitActivity, opened for a homework as the homework pages open
 * it, sends the typed answer: it goes into the outbox, which submits it as /Homework/13701/v1.0 with the content
 * and the homework id.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

    private SchoolServer server;
    private ActivityController<SubmitActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-submit-18");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void theTypedAnswerIsSubmittedThroughTheOutbox() throws Exception {
        server.answerPath("/Homework/13701/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SubmitActivity.start(caller, 61, "Draw a tree", "");
        Intent open = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(SubmitActivity.class, open).setup();
        SubmitActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.content)).setText("My tree is green");
        activity.findViewById(R.id.topbarRight).performClick();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/Homework/13701/v1.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/Homework/13701/v1.0"));
        assertEquals("My tree is green", sent.getString("content"));
        assertEquals(61, sent.getInt("homeworkId"));
    }
}
