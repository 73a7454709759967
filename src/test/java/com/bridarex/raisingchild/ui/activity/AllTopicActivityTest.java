/*
 * Checks the path from the all-topics grid to a topic's detail page, with both screens talking to
 * a LocalServer whose base address replaces the core URL in HostConfig. setUp swaps the core URL
 * before any activity is built, so the first request already reaches the server, and tearDown puts
 * the saved URL back. The test registers canned answers first, builds each activity, reads the
 * request the server recorded, then polls the views with LocalServer.waitFor because the answers
 * arrive asynchronously.
 */
package com.bridarex.raisingchild.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Topics: AllTopicActivity asks /topic/getAllTopicList from the start (last_id empty) and shows the
 * topics in its grid; a tapped topic opens TopicDetailActivity, which asks /topic/detail for it and heads the
 * page with the topic's title, joiners and post count.
 */
@RunWith(RobolectricTestRunner.class)
public class AllTopicActivityTest {

    private LocalServer server;
    /**
     * Core URL in force before the test, put back in tearDown so the server's address does not
     * carry over into later test classes.
     */
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void aTappedTopicOpensItsDetail() throws Exception {
        // Answers are registered before the activity is built, since its setup sends the list
        // request; grid position 0 is expected to be t-41, the first entry of topic_list.
        server.answer("/topic/getAllTopicList", "{\"lastId\":\"t-42\",\"isMore\":\"0\",\"topic_list\":"
                + "[{\"topicId\":\"t-41\",\"topicTitle\":\"Bedtime\"},{\"topicId\":\"t-42\",\"topicTitle\":\"Toys\"}]}");
        server.answer("/topic/detail", "{\"topic\":{\"isFollow\":\"0\",\"topicInfo\":{\"topicTitle\":\"Bedtime\","
                + "\"joinNum\":\"120\",\"postsNum\":\"35\",\"nick\":\"Host\"}}}");
        final AllTopicActivity all = Robolectric.buildActivity(AllTopicActivity.class).setup().visible().get();

        // awaitBody gives the body recorded for this path, and its query object holds the request
        // parameters.
        assertEquals("", server.awaitBody("/topic/getAllTopicList").getJSONObject("query").getString("last_id"));
        final RecyclerView grid = (RecyclerView) all.findViewById(R.id.view_all_topic);
        // findViewHolderForAdapterPosition returns null until the adapter has been filled from the
        // answer and the grid laid out, so a non-null holder signals that the list arrived.
        assertTrue("topics not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.findViewHolderForAdapterPosition(0) != null;
            }
        }));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started activity instead of launching it; the recorded Intent is
        // reused below, so the detail screen gets exactly the extras the tap put in.
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t-41", open.getStringExtra("topicId"));

        final TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
        // topic_id in the detail request must echo the topicId extra, t-41.
        assertEquals("t-41", server.awaitBody("/topic/detail").getJSONObject("query").getString("topic_id"));
        // Polls on the join count because the header fills only after the detail answer is parsed;
        // once 120 shows, the title and post count from the same answer are checked without
        // waiting.
        assertTrue("topic not headed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "120".contentEquals(((TextView) detail.findViewById(R.id.view_join_num)).getText());
            }
        }));
        assertEquals("Bedtime", ((TextView) detail.findViewById(R.id.tv_topic_name)).getText().toString());
        assertEquals("35", ((TextView) detail.findViewById(R.id.view_post_num)).getText().toString());
    }
}
