/*
 * Checks paging and navigation in DayOffListActivity. The page helper builds canned 10907 replies
 * with distinct docids. The first page is awaited and the list is laid out by hand to inspect real
 * rows. The recorded requests are then cleared, a second page is registered and
 * onLoadMoreRequested is called. Finally the first row is tapped to check that the detail screen
 * gets that row's docid.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.ui.adapter.DayOffAdapter;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Leave history: DayOffListActivity asks /signmanageserver/leave/appHandle 10907 for the
 * first 20 leave requests (selindex -1), lists them, asks the next page with the server's cursor, and a tap
 * opens the request's detail by its docid. Each leave is a row of its own height, so several show at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DayOffListActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Docids are doc-<selindex>-<i>, so rows from different pages never clash. The day digit i % 9
     * + 1 stays between 1 and 9 after the fixed month prefix: i = 8 gives 9, and i = 9 wraps to 1.
     */
    private static String page(int selindex, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(i > 1 ? "," : "").append("{\"docid\":\"doc-").append(selindex).append('-').append(i)
                    .append("\",\"parentrelation\":\"Mum\",\"childname\":\"Tom\",\"createtime\":\"2026-05-0").append(i % 9 + 1)
                    .append("\",\"leavetimes\":1}");
        }
        return "{\"selindex\":" + selindex + ",\"studentleaveapplications\":[" + rows + "]}";
    }

    @Test
    public void firstPageIsListedNextPageSendsTheCursorAndATapOpensTheDetail() throws Exception {
        // Twenty rows, a full page at this activity's page size of 20.
        server.answer("/signmanageserver/leave/appHandle", 10907, page(500, 20));
        DayOffListActivity activity = Robolectric.buildActivity(DayOffListActivity.class).setup().get();
        JSONObject sent = server.awaitBody("/signmanageserver/leave/appHandle", 10907);
        assertEquals(-1, sent.getLong("selindex"));
        assertEquals(20, sent.getInt("size"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.dayoff_recyclerView);
        final DayOffAdapter adapter = (DayOffAdapter) list.getAdapter();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getDataCount() >= 20;
            }
        }));
        // The list is measured and laid out by hand at 1080 by 1920 so that it has child row views
        // to inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Mum", ((TextView) row.findViewById(R.id.item_dayoff_applyer_tv)).getText().toString());
        // A row wraps its content: the second leave is laid out below the first, not pushed off the list.
        assertTrue("second leave not laid out", list.getChildCount() > 1 && list.getChildAt(1).getBottom() <= 1920);

        // Clearing the recorded requests means the next awaitBody for 10907 can only see the
        // load-more request, not the first page's.
        server.forms.clear();
        server.answer("/signmanageserver/leave/appHandle", 10907, page(600, 3));
        // Load more is triggered directly instead of by scrolling.
        activity.onLoadMoreRequested();
        // The cursor sent is the 500 returned with the first page. The three rows of the next
        // reply bring the total to 23.
        assertEquals(500, server.awaitBody("/signmanageserver/leave/appHandle", 10907).getLong("selindex"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getDataCount() >= 23;
            }
        }));

        // row was captured before loading more and is still the first leave, so its tap must carry
        // doc-500-1.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DayOffDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("doc-500-1", next.getStringExtra("docid"));
    }
}
