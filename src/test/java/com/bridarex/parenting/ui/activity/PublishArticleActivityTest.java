/*
 * Drives the article editor end to end against a local server. setUp points HostConfig's core URL
 * at the server, and the test waits for the topic request and for the loading dialog it raised to
 * close. It then fills the editor's fields, taps Send twice and reads what reached /article/add.
 * The first tap must raise the topic dialog, and a grid click must choose a topic, before the
 * second tap posts. tearDown destroys the activity, clears Robolectric's dialog record and
 * restores the saved URL before closing the server, so no dialog or host leaks into the next test.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Write an article: PublishArticleActivity asks /topic/beforePost for the topics; with a title and a
 * body typed into its editor, Send first asks for a topic (the topic dialog), and Send then posts /article/add
 * with the title, the body and the chosen topic.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishArticleActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null if the
     * build never happened.
     */
    private ActivityController<PublishArticleActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // ShadowDialog keeps the latest dialog across tests; resetting it stops a later test from
        // seeing this one's dialogs.
        ShadowDialog.reset();
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    /**
     * A depth-first walk that adds each EditText under the view in layout order; the test treats
     * the first found as the title and the second as the body, and other leaf views are skipped.
     */
    private static void editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Send is guarded against taps within 500 ms of the wall clock. */
    private static void send(PublishArticleActivity page) throws InterruptedException {
        // Sleeping 600 ms clears the 500 ms window since any earlier tap, including the previous
        // send.
        Thread.sleep(600);
        page.findViewById(R.id.tv_title_bar_right).performClick();
    }

    @Test
    public void sendsTheTypedTitleAndBodyWithTheChosenTopic() throws Exception {
        server.answer("/topic/beforePost", "{\"isMore\":\"0\",\"topic_list\":[{\"topicId\":\"t-7\",\"topicTitle\":\"Sleep\"}]}");
        controller = Robolectric.buildActivity(PublishArticleActivity.class).setup().visible();
        final PublishArticleActivity page = controller.get();
        assertNotNull(server.awaitBody("/topic/beforePost"));
        // The dialog shown while topics load is captured so later checks can tell the topic dialog
        // apart from it.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("topics not answered", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        }));

        List<EditText> fields = new ArrayList<>();
        editTexts(page.findViewById(R.id.post_editor), fields);
        fields.get(0).setText("Night feeds");
        fields.get(1).setText("Keep the lights low.");
        send(page);
        assertTrue("no topic dialog", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new dialog that is showing means Send chose to ask for a topic rather than
                // post.
                return ShadowDialog.getLatestDialog() != loading && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        Dialog topics = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) topics.findViewById(R.id.gv_topic_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking the only grid item picks topic t-7 from the answered list.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        send(page);
        JSONObject sent = server.awaitBody("/article/add");
        // The JSON body and the query string are joined so each field passes whichever way the
        // request carries it.
        String all = sent.toJSONString() + server.queries.get("/article/add");
        assertTrue(all, all.contains("\"post_title\":\"Night feeds\""));
        assertTrue(all, all.contains("\"post_text\":\"Keep the lights low.\""));
        assertTrue(all, all.contains("\"topic_ids\":\"t-7\""));
    }
}
