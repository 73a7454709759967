/*
 * Opens the parenting Q&A home against a local server and checks the first-page request the hosted
 * fragment sends by itself. The answer's hot questions must appear as list rows under a heading,
 * and the ask button must show. The ActivityController is a field, so tearDown can pause, stop and
 * destroy the activity before the host is restored and the server closed.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Parenting Q&A home: ParentingQaActivity hosts ParentingQaFragment; once shown it asks
 * /edu/getQuestionList for the first page by itself (its first visible pass) and the answer fills the list (a "hot Q&A" heading over the hot
 * questions) and shows the ask button when asking is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentingQaActivityTest {

    private LocalServer server;
    private String savedCoreHost;
    /**
     * Kept so tearDown can end the activity's lifecycle even when an assertion has failed.
     */
    private ActivityController<ParentingQaActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is shut down while the server is still open.
            controller.pause().stop().destroy();
        }
        HostConfig.getHostConfig().setmCoreHost(savedCoreHost);
        server.close();
    }

    @Test
    public void openingLoadsTheQuestionList() throws Exception {
        // There is one hot question, yet the check below asks for at least two rows past the
        // headers. The heading row and the question together make those two.
        server.answer("/edu/getQuestionList", "{\"isCanQuestion\":\"1\",\"hotQuestionList\":[{\"id\":\"q-3301\",\"title\":\"How long should a toddler nap?\"}]}");
        // The title extra is passed only in this test. The second test builds the activity without
        // an intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentingQaActivity.class).putExtra("title", "Q&A");
        controller = Robolectric.buildActivity(ParentingQaActivity.class, intent).setup().visible();
        final ParentingQaActivity activity = controller.get();
        // last_id must be the empty string on the first-page request, since no page has been
        // loaded yet.
        assertEquals("", server.awaitBody("/edu/getQuestionList").getJSONObject("query").getString("last_id"));
        final ListView list = (ListView) activity.findViewById(R.id.ll_recommend);
        assertTrue("questions not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Footers are not subtracted. The heading plus one question gives at least 2 rows
                // past the headers.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() >= 2;
            }
        }));
        // isCanQuestion 1 must make the ask button visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void theAnsweredQuestionsShowAsRows() throws Exception {
        server.answer("/edu/getQuestionList", "{\"isCanQuestion\":\"1\",\"hotQuestionList\":["
                + "{\"objId\":\"q-1\",\"title\":\"Child wakes at night\"},{\"objId\":\"q-2\",\"title\":\"Picky eater\"}]}");
        // Built without an intent, so there is no title extra. The request is still sent once the
        // activity is shown.
        controller = Robolectric.buildActivity(ParentingQaActivity.class).setup().visible();
        final ListView list = (ListView) controller.get().findViewById(R.id.ll_recommend);
        assertTrue("question rows not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two questions plus the hot Q&A heading make at least three shown rows.
                return ShownRows.of(list) >= 3;
            }
        }));
    }
}
