/*
 * Drives EditParentActivity the way a caller would. start() runs on a plain activity, the test
 * captures the intent it started, and the page is launched from it, so its extras are exactly
 * those start() put in. A SchoolServer answers the send path. The test types the words, taps the
 * top bar's right control and waits for the page to finish. It then checks both the JSON body the
 * server recorded and the result handed back.
 */
package com.bridarex.constantbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Old contact book, parent's words: EditParentActivity, opened through its start method for a period, publishes
 * the typed words to /affairs 13315 (v1.0) for that period and hands its commentid back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditParentActivityTest {

    /**
     * Key into server.raw, where the server records each request body by its path.
     */
    private static final String SEND = "/affairs/13315/v1.0";
    private SchoolServer server;
    private ActivityController<EditParentActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void publishingSendsTheWordsForThePeriodItWasOpenedFor() throws Exception {
        // The test expects the page to finish once it gets this answer: returncode 10000 and an
        // empty body.
        server.answerPath(SEND, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 11 is the period's commentid; it must reappear both in the request body and in the
        // result intent.
        EditParentActivity.start(caller, "Week 1 contact book", 11);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(EditParentActivity.class, intent).setup();
        final EditParentActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.edtContent)).setText("Slept well");
        activity.findViewById(R.id.topbarRight).performClick();
        // Waiting on isFinishing rather than on the server puts the checks below after the page
        // has handled the answer. The failure message lists the recorded paths.
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get(SEND));
        assertEquals(11, sent.getInt("commentid"));
        assertEquals("Slept well", sent.getString("parentsay"));
        ShadowActivity shadow = shadowOf(activity);
        // The exact result code the caller receives is pinned, together with the commentid extra
        // below.
        assertEquals(1102, shadow.getResultCode());
        assertEquals(11, shadow.getResultIntent().getIntExtra("commentid", 0));
    }
}
