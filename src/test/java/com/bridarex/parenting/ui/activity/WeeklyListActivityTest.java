/*
 * Opens the weekly list against a local server answering one week with two articles. It waits
 * until the list's data adapter holds three rows: the heading and the two articles. rows() unwraps
 * a HeaderViewListAdapter so header views don't shift positions, and the rows are then read as
 * ParentingRecommendItem, heading first. setUp and tearDown swap and restore the shared core host.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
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
 * Encyclopedia / weekly: WeeklyListActivity's list asks /edu/recommendHistory for page 1 on opening and
 * lists each week under one heading row (its start time), followed by that week's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyListActivityTest {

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

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // When the list has header or footer views, getAdapter returns the wrapper; the wrapped
        // adapter holds only the data rows, so position 0 is the heading.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void listsEachWeekUnderItsHeading() throws Exception {
        server.answer("/edu/recommendHistory", "{\"isMore\":\"0\",\"data\":[{\"startTime\":\"2026-12-07\",\"week\":\"Week 49\","
                + "\"list\":[{\"itemType\":\"302\",\"objId\":\"a-491\",\"title\":\"Bath time\"},"
                + "{\"itemType\":\"302\",\"objId\":\"a-492\",\"title\":\"Bed time\"}]}]}");
        final WeeklyListActivity activity = Robolectric.buildActivity(WeeklyListActivity.class).setup().visible().get();

        // A one-element array lets the anonymous Callable hand back the list it finds, since
        // captured locals must be final.
        final ListView[] list = new ListView[1];
        assertTrue("weekly list not shown; sent " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (ListView) activity.findViewById(R.id.ll_weekly);
                // The view is looked up on every poll because the list may not exist until the
                // screen has loaded; one week with two articles gives 3 rows.
                return list[0] != null && list[0].getAdapter() != null && rows(list[0]).getCount() == 3;
            }
        }));
        String sent = server.bodies.get("/edu/recommendHistory");
        // This only checks that page_num and a 1 appear somewhere in the body.
        assertTrue(sent, sent.contains("page_num") && sent.contains("1"));
        ParentingRecommendItem heading = (ParentingRecommendItem) rows(list[0]).getItem(0);
        // The heading row carries the week's start time as its title and the week name as its
        // subtitle.
        assertEquals("2026-12-07", heading.getTitle());
        assertEquals("Week 49", heading.getSubTitle());
        assertEquals("Bath time", ((ParentingRecommendItem) rows(list[0]).getItem(1)).getTitle());
        assertEquals("Bed time", ((ParentingRecommendItem) rows(list[0]).getItem(2)).getTitle());
    }
}
