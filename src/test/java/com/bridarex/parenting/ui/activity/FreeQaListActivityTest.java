/*
 * Opens the free Q&A list without making it visible. It checks that the list requests page 1 of
 * /edu/timeLimitFreeList by itself and binds two rows from the answer. The first row's voice bar
 * must get a drawable, and the ask button must show when isCanQuestion is 1. The core host points
 * at a local server for the test and is restored afterwards.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
 * Free Q&A list: FreeQaListActivity's list loads by itself on opening, asking /edu/timeLimitFreeList for
 * page 1, lists the free questions (each row with its answer's voice bar), and shows the "ask an expert" button when the answer allows asking.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeQaListActivityTest {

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
     * Unwraps a HeaderViewListAdapter, so counts and positions cover the question rows only,
     * without headers or footers.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void listsTheFreeQuestionsOfPageOne() throws Exception {
        // isCanQuestion 1 is the flag the final fab visibility check depends on.
        server.answer("/edu/timeLimitFreeList", "{\"isMore\":\"0\",\"isCanQuestion\":\"1\",\"freeForLimit\":["
                + "{\"itemType\":\"304\",\"objId\":\"fq-1\",\"questionDesc\":\"Teething\"},{\"itemType\":\"304\",\"objId\":\"fq-2\",\"questionDesc\":\"Crawling\"}]}");
        // setup() without visible() is enough, because the list sends its request during setup.
        final FreeQaListActivity activity = Robolectric.buildActivity(FreeQaListActivity.class).setup().get();

        // page must be the string 1, since no earlier page has been loaded.
        assertEquals("1", server.awaitBody("/edu/timeLimitFreeList").getJSONObject("query").getString("page"));
        final ListView[] list = new ListView[1];
        assertTrue("questions not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (ListView) activity.findViewById(R.id.ll_recommend);
                // The count must be 2, matching the two entries in freeForLimit.
                return list[0] != null && list[0].getAdapter() != null && rows(list[0]).getCount() == 2;
            }
        }));
        // A row built directly from the unwrapped adapter at position 0 holds fq-1, whose title
        // must contain Teething.
        View row = rows(list[0]).getView(0, null, list[0]);
        assertTrue(((TextView) row.findViewById(R.id.title_txt)).getText().toString().contains("Teething"));
        // The voice bar must have a drawable even though the entries carry no voice fields.
        assertTrue("voice bar not bound", ((ImageView) row.findViewById(R.id.view_voicebg)).getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }
}
