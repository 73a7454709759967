/*
 * Checks the cloud album's photo tab and the month page it opens, using a local SchoolServer with
 * canned answers for the month group list and for one month's photos. The photo tab is found by
 * walking from the activity's fragments into each tab container's child fragments. The month-list
 * request is picked out of the server's log instead of awaited, since entries for that path and
 * code are told apart by filetype. A tap on the eighth cell then leads to a second request and to
 * an AlbumListFragment, whose grid is checked for the one answered photo.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.ui.fragment.AlbumListFragment;
import com.bridarex.school.ui.fragment.CloudPhotosFragment;
import com.bridarex.school.ui.fragment.CloudPhotosTabFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Cloud album and one month of the album: CloudPhotosActivity's photo tab asks
 * /growup/getmonthgrouplist 11300 for the baby's first 6 months of photos (filetype 1) and lists each month
 * with its title and at most 8 cells; a tap on the eighth cell of a month with more photos opens that month
 * (AlbumListFragment), which asks /growup/phlistbyday 1128 for the month's photos and shows them in its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPhotosActivityTest {

    private SchoolServer server;
    private ActivityController<CloudPhotosActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-cloud-55");
        // Its id must come back as childid in both requests; tearDown clears it again.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void monthsAreListedAndTheMoreCellOpensTheWholeMonth() throws Exception {
        StringBuilder urls = new StringBuilder();
        // Builds nine quoted URLs p0 to p8 joined by commas, the first without a leading comma, so
        // the month holds one more photo than the eight cells shown.
        for (int i = 0; i < 9; i++) {
            urls.append(i == 0 ? "" : ",").append("\"http://127.0.0.1/p").append(i).append(".jpg\"");
        }
        // filenum 9 with nine URLs puts the month over the 8-cell limit, which is what makes the
        // eighth cell open the whole month.
        server.answer("/growup/getmonthgrouplist", 11300, "{\"recordlist\":[{\"monthstr\":\"2026-11\","
                + "\"babyagestr\":\"2 years\",\"filenum\":\"9\",\"filetype\":\"1\",\"fileurls\":[" + urls + "]}]}");
        // One photo for the same month, so the month page's grid should end up with a single cell.
        server.answer("/growup/phlistbyday", 1128, "{\"photolist\":[{\"photoid\":\"ph-1\",\"monthstr\":\"2026-11\","
                + "\"photourl\":\"http://127.0.0.1/p0.jpg\"}]}");
        controller = Robolectric.buildActivity(CloudPhotosActivity.class).setup();
        CloudPhotosActivity activity = controller.get();
        // Each tab starts its first load from its pull header 100 ms after it is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        CloudPhotosFragment photoTab = null;
        // The photo tab sits one level down, inside a CloudPhotosTabFragment's child manager; if
        // more than one matched, the last one found would be used.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CloudPhotosTabFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof CloudPhotosFragment) {
                        photoTab = (CloudPhotosFragment) f;
                    }
                }
            }
        }
        assertNotNull(photoTab);
        final ListView list = (ListView) photoTab.getView().findViewById(R.id.lv_listview_news);
        assertTrue("months not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Footer rows are subtracted so that a footer alone does not count as a listed
                // month.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= 1;
            }
        }));
        JSONObject photos = null;
        // Each log entry is a form map with the path and code under _key and the JSON under body;
        // the last month-list entry with filetype 1 is kept and any other filetype is skipped.
        for (Map<String, String> form : server.log) {
            if (form.get("_key").endsWith("/growup/getmonthgrouplist#11300")
                    && new JSONObject(form.get("body")).getInt("filetype") == 1) {
                photos = new JSONObject(form.get("body"));
            }
        }
        assertNotNull("no photo request: " + server.log, photos);
        assertEquals("baby-cloud-55", photos.getString("childid"));
        // The first page of 6 months is expected.
        assertEquals(6, photos.getInt("number"));
        assertEquals(1, photos.getInt("pageindex"));

        // getView with a null convertView inflates a fresh row for position 0, so its month title
        // and grid can be read without the list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2026-11", ((TextView) row.findViewById(R.id.tv_month)).getText().toString());
        GridView grid = (GridView) row.findViewById(R.id.gv_photos);
        // Nine photos are capped at 8 cells.
        assertEquals(8, grid.getAdapter().getCount());
        // Position 7 is the eighth and last shown cell; the clicked view is passed as null and the
        // id as 7.
        grid.performItemClick(null, 7, 7);

        // The tapped row's month comes back as month, with the same child id and filetype as the
        // list request.
        JSONObject month = server.awaitBody("/growup/phlistbyday", 1128);
        assertEquals("2026-11", month.getString("month"));
        assertEquals("baby-cloud-55", month.getString("childid"));
        assertEquals(1, month.getInt("filetype"));
        // the month's page shows its photo in a cell of the month's grid
        AlbumListFragment monthPage = null;
        // The month page is searched among the activity's own fragments, not inside a tab's child
        // manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumListFragment) {
                monthPage = (AlbumListFragment) f;
            }
        }
        assertNotNull(monthPage);
        final ListView monthList = (ListView) monthPage.getView().findViewById(R.id.lv_listview_news);
        assertTrue("month not listed", SchoolServer.waitFor(() -> monthList.getAdapter() != null
                && monthList.getAdapter().getCount() - monthList.getFooterViewsCount() - monthList.getHeaderViewsCount() >= 1));
        // The first data row's adapter position equals the header count, since headers come first.
        ViewGroup cells = (ViewGroup) monthList.getAdapter().getView(monthList.getHeaderViewsCount(), null, monthList)
                .findViewById(R.id.gv_photos);
        // One answered photo gives exactly one cell, holding an iv_photo image.
        assertEquals(1, cells.getChildCount());
        assertNotNull(cells.getChildAt(0).findViewById(R.id.iv_photo));
    }
}
