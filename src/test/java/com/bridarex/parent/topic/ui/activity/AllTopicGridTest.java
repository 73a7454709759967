/*
 * Runs AllTopicActivity against a LocalServer pointed to by the core host. The first test launches
 * it through startAllTopicActivity, checks that the first request has an empty last_id, waits for
 * the grid to show both answered topics and taps one to check the detail intent. The second test
 * answers the first load with an error and waits for the error status page. It then clicks that
 * page and checks that the retry asks the first page again and shows the new answer. setUp also
 * resets the shared click timer so the tap is not ignored.
 */
package com.bridarex.parent.topic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * All topics grid: the grid asks /topic/getAllTopicList from the start (last_id empty), shows
 * the answered topics, and a tapped topic opens its detail page with its id and title.
 */
@RunWith(RobolectricTestRunner.class)
public class AllTopicGridTest {

    private LocalServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        // The topic list path is answered by the local server only while the core host points at
        // it; tearDown restores the saved host.
        HostConfig.getInstance().setCoreUrl(server.base());
        // the grid ignores taps that follow an earlier one (of any test) too closely
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void theTopicsAreShownAndATappedOneOpensItsDetail() throws Exception {
        // One page with isMore "0" and two topics, t-41 at position 0 and t-42 at position 1.
        server.answer("/topic/getAllTopicList", "{\"lastId\":\"t-42\",\"isMore\":\"0\",\"topic_list\":"
                + "[{\"topicId\":\"t-41\",\"topicTitle\":\"Bedtime\"},{\"topicId\":\"t-42\",\"topicTitle\":\"Toys\"}]}");
        // A plain Activity serves as the caller, so the intent startAllTopicActivity builds is
        // captured by the shadow and used to build the real activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AllTopicActivity.startAllTopicActivity(caller);
        AllTopicActivity all = Robolectric.buildActivity(AllTopicActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();

        // The first request's query must carry an empty last_id, meaning the list is asked from
        // the start.
        assertEquals("", server.awaitBody("/topic/getAllTopicList").getJSONObject("query").getString("last_id"));
        final RecyclerView grid = (RecyclerView) all.findViewById(R.id.view_all_topic);
        assertTrue("topics not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // visible() above attaches the window so the RecyclerView lays out items; a holder
                // at position 1 exists once both topics are bound.
                return grid.findViewHolderForAdapterPosition(1) != null;
            }
        }));
        assertEquals("Toys", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.view_topic_name)).getText().toString());

        // Position 0 is t-41 "Bedtime", which the extras must carry as topicId and topicName.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t-41", open.getStringExtra("topicId"));
        assertEquals("Bedtime", open.getStringExtra("topicName"));
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryPageWhichAsksTheFirstPageAgain() throws Exception {
        // Answered with an error-style envelope: a returncode, the message "busy" and an empty
        // body. The activity is expected to switch to the LOAD_ERROR status.
        server.answers.put("/topic/getAllTopicList", "{\"returncode\":20001,\"message\":\"busy\",\"body\":{}}");
        // Built directly without the launcher intent.
        final AllTopicActivity all = Robolectric.buildActivity(AllTopicActivity.class).setup().visible().get();
        final RecyclerView grid = (RecyclerView) all.findViewById(R.id.view_all_topic);
        assertTrue("retry page not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.getViewDelegate().getStatusLayoutManager().getCurrentType() == StatusLayoutType.LOAD_ERROR;
            }
        }));

        server.answer("/topic/getAllTopicList", "{\"lastId\":\"t-7\",\"isMore\":\"0\",\"topic_list\":"
                + "[{\"topicId\":\"t-7\",\"topicTitle\":\"Sleep\"}]}");
        // Clearing the recorded bodies makes the awaitBody below see the retry's request, not the
        // failed first load's.
        server.bodies.clear();
        shownStatusPage((ViewGroup) grid.getParent(), grid).performClick();
        assertEquals("", server.awaitBody("/topic/getAllTopicList").getJSONObject("query").getString("last_id"));
        assertTrue("topics not shown after retry", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid must be visible again, meaning the status page was swapped away, and
                // bound with the new answer.
                return grid.getVisibility() == View.VISIBLE && grid.findViewHolderForAdapterPosition(0) != null;
            }
        }));
        assertEquals("Sleep", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_topic_name)).getText().toString());
    }

    /** The status page shown over the grid (the status layout puts it beside the grid). */
    private static View shownStatusPage(ViewGroup cover, View grid) {
        // Scans the grid's siblings in the shared parent and returns the first visible one other
        // than the grid. It returns null if none is visible, and the performClick call then
        // throws.
        for (int i = 0; i < cover.getChildCount(); i++) {
            View child = cover.getChildAt(i);
            if (child != grid && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }
}
