/*
 * Runs the album screens against a local HTTP server. The core host in the shared HostConfig
 * points at that server before each test and is set back afterwards. Canned answers are registered
 * per path, and the test checks both the views and the request bodies. The first category row is
 * tapped, and the intent it started is used to build ParentingActivity. That screen's request must
 * carry the tapped category's tabId as sort_id.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
 * Albums (audio-visual list): AudioVisualActivity loads /edu/recommend as it opens and shows the
 * parenting categories; a tapped category opens ParentingActivity with it, whose list asks /edu/getSortData
 * for that category and lists its items.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioVisualActivityTest {

    private LocalServer server;
    /**
     * Read in setUp and written back in tearDown, so the HostConfig singleton does not keep the
     * local server's address for later test classes.
     */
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

    @Test
    public void aTappedCategoryListsItsItems() throws Exception {
        // Both answers are registered before the activity is built, because the activity sends
        // /edu/recommend while it is still starting.
        server.answer("/edu/recommend", "{\"eduPage\":[{\"name\":\"Songs\",\"tabId\":\"s-81\"}]}");
        server.answer("/edu/getSortData", "{\"isMore\":\"0\",\"nextPage\":\"2\",\"list\":[{\"name\":\"Lullaby\",\"contentId\":\"c-811\",\"eduType\":\"1\"}]}");
        final AudioVisualActivity albums = Robolectric.buildActivity(AudioVisualActivity.class).setup().visible().get();

        server.awaitBody("/edu/recommend");
        // A one-element array lets the polling callback, an anonymous class that can capture only
        // effectively final locals, hand the found view back to the test.
        final RecyclerView[] types = new RecyclerView[1];
        assertTrue("categories not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                types[0] = (RecyclerView) albums.findViewById(R.id.rv_type_view);
                // A view holder exists for position 0 only once the adapter is bound and laid out,
                // so its presence shows that the recommend answer was rendered.
                return types[0] != null && types[0].findViewHolderForAdapterPosition(0) != null;
            }
        }));
        types[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(albums).getNextStartedActivity();
        assertEquals(ParentingActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric records the started intent but does not launch the activity, so the test
        // builds ParentingActivity itself from that intent.
        final ParentingActivity list = Robolectric.buildActivity(ParentingActivity.class, open).setup().visible().get();
        // The tabId s-81 from the recommend answer must arrive as query.sort_id, which shows the
        // category was passed along through the intent.
        assertEquals("s-81", server.awaitBody("/edu/getSortData").getJSONObject("query").getString("sort_id"));
        assertTrue("items not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView items = (ListView) list.findViewById(R.id.lv_gv_parent);
                // Only real item rows are counted. For example, with one header, one footer and
                // one item, getCount is 3, and 3 - 1 - 1 = 1 passes.
                return items != null && items.getAdapter() != null
                        && items.getAdapter().getCount() - items.getHeaderViewsCount() - items.getFooterViewsCount() >= 1;
            }
        }));
    }
}
