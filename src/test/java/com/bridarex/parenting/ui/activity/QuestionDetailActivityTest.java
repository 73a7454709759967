/*
 * Opens the question detail screen with a question id against AppServer answering
 * /edu/questionDesc. It then checks the request body, the shown name and question text, and where
 * a tap on the asker's head leads. setUp initialises ParentSchoolUtils before the screen is built
 * and swaps the shared core host; tearDown restores it and closes the server. The test idles the
 * main looper in a loop so work posted by the network answer runs before the views are read.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/**
 * Question detail / answer: QuestionDetailActivity, opened with a question id (as the Q&A lists and
 * messages open it), asks /edu/questionDesc with question_id and shows the asker and the question; tapping the
 * asker's head opens the asker's homepage with the asker's uid.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    private AppServer server;
    private String savedHost;
    private ActivityController<QuestionDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        // ParentSchoolUtils is initialised with the application first, since the screen is only
        // built later, inside the test.
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        server = new AppServer().start();
        // The answer carries the asker's id, name and question text that the assertions check,
        // with an empty share URL and recommendation list.
        server.answer("/edu/questionDesc", "{\"shareUrl\":\"\",\"recList\":[],"
                + "\"question\":{\"questionId\":\"q-5150\",\"status\":\"1\",\"askUid\":\"u-5150\",\"askName\":\"Lin's mum\","
                + "\"questionDesc\":\"How long should a two-year-old sleep?\",\"qaPaymentType\":\"0\"}}");
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop();
        }
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void showsTheQuestionAndOpensTheAskersPage() throws Exception {
        Intent intent = new Intent().putExtra("questionId", "q-5150");
        controller = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().visible();
        QuestionDetailActivity activity = controller.get();

        TextView name = (TextView) activity.findViewById(R.id.user_name_txt);
        // Polls for up to 15 s: each pass idles the main looper by 200 ms of Robolectric time and
        // sleeps 50 ms of real time, stopping as soon as the name view shows the answered name.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !"Lin's mum".equals(name.getText().toString())) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // The last recorded request to the path is checked; if none arrived, the failure message
        // lists every request the server did get.
        AppServer.Request request = server.last("/edu/questionDesc");
        assertNotNull("no /edu/questionDesc request; got " + server.requests, request);
        String sent = request.body;
        assertTrue(sent, sent.contains("question_id") && sent.contains("q-5150"));
        assertEquals("Lin's mum", name.getText().toString());
        assertEquals("How long should a two-year-old sleep?",
                ((TextView) activity.findViewById(R.id.content_txt)).getText().toString());

        // Starts recorded during setup are cleared so the next started activity is the one the
        // click opened.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rv_avart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the asker's head opened nothing", next);
        assertEquals(PersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        // The uid extra must carry askUid from the answer, u-5150, not the question id.
        assertEquals("u-5150", next.getStringExtra("uid"));
    }
}
