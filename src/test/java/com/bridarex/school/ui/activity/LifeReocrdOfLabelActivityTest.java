/*
 * Checks the label record list and its paging. A full first page of 20 records is answered on the
 * 99501 code of /getLabelRecordList, and the activity is opened through show() from a throwaway
 * caller. The first request's label, baby uid and pageindex are checked. Once the 20 rows appear,
 * the inner list is moved to its last row and its scroll listener is told the scroll went idle,
 * which must make the activity ask for pageindex 2. Only the current baby is set up and cleared;
 * no host URL is changed here.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Feed by topic label: LifeReocrdOfLabelActivity, opened with a label name, asks the chosen
 * /getLabelRecordList 99501 (docs/values.md) for the baby's first page of records with that label, lists them, and
 * when the list is scrolled to its end asks the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeReocrdOfLabelActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-62");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void theLabelsRecordsAreListedAndTheEndAsksTheNextPage() throws Exception {
        StringBuilder page = new StringBuilder();
        // Builds twenty records with ids "1" to "20"; a comma goes before every item except the
        // first, so the result is a valid JSON array body.
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"archivesid\":\"").append(i).append("\",\"textcontent\":\"Day ").append(i).append("\"}");
        }
        server.answer("/getLabelRecordList", 99501, "{\"growuplist\":[" + page + "]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LifeReocrdOfLabelActivity.show(caller, "Park");
        LifeReocrdOfLabelActivity activity = Robolectric.buildActivity(LifeReocrdOfLabelActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // awaitBody returns the JSON request received for this path and code.
        JSONObject sent = server.awaitBody("/getLabelRecordList", 99501);
        assertEquals("Park", sent.getString("label"));
        assertEquals("baby-62", sent.getString("childid"));
        assertEquals(1, sent.getInt("pageindex"));
        // The pull-to-refresh wrapper is not itself a ListView; scrolling and the adapter live on
        // its inner list.
        final ListView list = ((LifeGrowPtrListView) activity.findViewById(R.id.lv_listview)).getInnerListView();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.ListAdapter adapter = list.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) { // wrapped once the load-more footer is added
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                // Counting the wrapped adapter leaves out the footer, so 20 means every record was
                // bound.
                return adapter != null && adapter.getCount() == 20;
            }
        }));

        // Selecting the last row and laying the list out puts the last position in the visible
        // range when the listener runs.
        list.setSelection(list.getCount() - 1);
        list.layout(0, 0, 480, 800);
        // The listener is read reflectively from AbsListView's private field because the list has
        // no getter for it; calling it with SCROLL_STATE_IDLE reproduces the end of a real scroll.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The entry is keyed by the full path, "#" and the code, and holds the JSON
                // request under "body"; it reads pageindex 2 once the second request has replaced
                // the first.
                return new JSONObject(server.forms.get("/ZTHServer/getLabelRecordList#99501").get("body")).getInt("pageindex") == 2;
            }
        }));
    }
}
