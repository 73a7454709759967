/*
 * Opens the hot Q&A list against a local server without making it visible. It waits until two
 * question rows are bound from /edu/hotQaMoreList. It then checks that the request body contained
 * last_id and that the ask button is shown for isCanQuestion 1. The core host is redirected for
 * the test and restored afterwards.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Hot Q&A list: HotQaListActivity's list asks /edu/hotQaMoreList from the first page (last_id empty) and
 * lists the answered questions; the "ask an expert" button shows only when the answer says the user may ask.
 */
@RunWith(RobolectricTestRunner.class)
public class HotQaListActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    /**
     * Unwraps a HeaderViewListAdapter, so the count covers the questions only, without the list's
     * headers or footers.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void listsQuestionsAndOffersAskingWhenAllowed() throws Exception {
        // isMore 0 marks this as the only page, and the two entries are the rows expected below.
        server.answer("/edu/hotQaMoreList", "{\"isMore\":\"0\",\"lastId\":\"q-2\",\"isCanQuestion\":\"1\",\"hotQuestionList\":["
                + "{\"itemType\":\"304\",\"objId\":\"q-1\",\"title\":\"Sleep\"},{\"itemType\":\"304\",\"objId\":\"q-2\",\"title\":\"Food\"}]}");
        // Not made visible, because the list sends its request during setup.
        final HotQaListActivity activity = Robolectric.buildActivity(HotQaListActivity.class).setup().get();

        final ListView[] list = new ListView[1];
        assertTrue("questions not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (ListView) activity.findViewById(R.id.ll_recommend);
                // The count must be 2, matching the two entries in hotQuestionList.
                return list[0] != null && list[0].getAdapter() != null && rows(list[0]).getCount() == 2;
            }
        }));
        // The request body must contain last_id. Only the key's presence is checked, not that its
        // value is empty.
        String sent = server.bodies.get("/edu/hotQaMoreList");
        assertTrue(sent, sent.contains("last_id"));
        // isCanQuestion 1 in the answer must make the ask button visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }
}
