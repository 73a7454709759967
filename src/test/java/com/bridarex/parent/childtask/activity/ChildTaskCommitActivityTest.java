/*
 * Opens ChildTaskCommitActivity from a plain activity with a task bean and drives its submit
 * button and back key. The first test waits for the hint request, submits too short a text and
 * checks that nothing is started. It then submits a longer one and checks that
 * ChildTaskDetailActivity starts for the same task id and that the screen finishes. The second
 * test checks that pressing back with typed text raises a dialog and keeps the screen open. Each
 * submit first waits over a second.
 */
package com.bridarex.parent.childtask.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Submit a child task: the submit screen asks /growup/document (11309) for its hints; a text-only
 * answer shorter than 10 characters is refused; a long enough one is queued and the task's detail opens for the
 * same task, school and class.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildTaskCommitActivityTest {

    private LocalServer server;
    /**
     * Kept so tearDown can pause, stop and destroy the screen; null if a test fails before
     * building it.
     */
    private ActivityController<ChildTaskCommitActivity> controller;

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

    /**
     * 1100 ms clears the one-second window with a margin; the looper is then idled so work the
     * click posted runs before the checks.
     */
    private static void submitAfterASecond(ChildTaskCommitActivity activity) throws Exception {
        // the submit button ignores a second tap within a second (AppUtils.isDoubleClick, real clock)
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShortTextIsRefusedAndALongOneIsSubmitted() throws Exception {
        UploadHomeWorkTaskBean task = new UploadHomeWorkTaskBean();
        task.setTaskId("9012");
        task.setSchoolId("pb11-school");
        task.setClassId("pb11-class");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ChildTaskCommitActivity.start(task, detail);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChildTaskCommitActivity.class, intent).setup();
        ChildTaskCommitActivity activity = controller.get();
        // The hint request's body is recorded under its path in server.bodies, and waitFor retries
        // until it appears.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/ZTHServer/growup/document");
            }
        }));
        // The body is form-encoded, and reqcode 11309 must be its first field.
        assertTrue(server.bodies.get("/ZTHServer/growup/document").startsWith("reqcode=11309&"));
        EditText text = activity.findViewById(R.id.et_record_input);

        // "Too short" has 9 characters, one below the limit of 10, so it is refused and no
        // activity is started.
        text.setText("Too short");
        submitAfterASecond(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Well over 10 characters, so this text passes and is submitted.
        text.setText("We planted a bean and watered it every day");
        submitAfterASecond(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChildTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the same task id, 9012, that the bean carried.
        assertEquals("9012", next.getStringExtra(ChildTaskDetailActivity.KEY_TASK_ID));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTextAsksBeforeLeaving() throws Exception {
        UploadHomeWorkTaskBean task = new UploadHomeWorkTaskBean();
        task.setTaskId("9013");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ChildTaskCommitActivity.start(task, detail);
        controller = Robolectric.buildActivity(ChildTaskCommitActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ChildTaskCommitActivity activity = controller.get();
        shadowOf(activity).setIsTaskRoot(false); // opened from the task's detail
        ((EditText) activity.findViewById(R.id.et_record_input)).setText("We planted a bean");

        // Back is sent as a down event followed by an up event through the decor view, the pair a
        // real key press makes.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }

        // The dialog asks before leaving, so the activity must not be finishing yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
