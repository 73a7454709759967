/*
 * Runs the old home timeline under Robolectric against a local SchoolServer that answers
 * /growup/list code 1124. setUp installs a one-baby list in KBBApplication, saves that baby's id
 * under Key_Babyid and points RequestConfig.httpAddr at the server. Each test starts
 * HomeActivity2, reads the request bodies the server recorded, and polls the HomeFragment list
 * through records() until the answered records appear. tearDown puts back the address, the baby
 * list and the current baby, so later tests in the same JVM do not see this one's baby.
 */
package com.bridarex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.bridarex.HomeActivity2;
import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.cache.LifeRecordCache;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.LifeRecord;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;
import com.widget.pulltozoom.PullToZoomListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Old Home timeline (main.HomeFragment, the old shell HomeActivity2's home tab): on open the page
 * pulls the first page of the baby's life records (/growup/list 1124, 25 a page) and lists the records answered.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTimelineTest {

    /**
     * Local HTTP endpoint; each test registers its answers on it before starting the activity,
     * because the fragment sends its first request while the activity is being set up.
     */
    private SchoolServer server;
    private String savedAddr;
    /**
     * The application's baby list from before this test; tearDown writes it back through the
     * private field rather than through the setter.
     */
    private RetBabyList savedBabies;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity starts and again at the end of tearDown, so whatever the
        // life-record cache holds is the same at the start of every test.
        LifeRecordCache.save(null, 0);
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // KBBApplication is a process-wide singleton, so the list is saved here and restored
        // later; otherwise the next test would inherit this baby.
        savedBabies = KBBApplication.getInstance().getRetBabyList();
        BabyInfo baby = new BabyInfo();
        baby.setBabyid("rb12-home-baby");
        baby.setTruename("Mia");
        baby.setBirthday("2022-03-04");
        ArrayList<BabyInfo> babies = new ArrayList<BabyInfo>();
        babies.add(baby);
        RetBabyList list = new RetBabyList();
        list.setBabyinfolist(babies);
        // The saved id matches the only baby in the list, so that baby is the one whose records
        // are requested.
        new PreferenceHelper(null).putString("Key_Babyid", "rb12-home-baby");
        KBBApplication.getInstance().setRetBabyList(list);
    }

    @After
    public void tearDown() throws Exception {
        RequestConfig.httpAddr = savedAddr;
        // Restored by reflection so the exact earlier value goes back in, even when it is null.
        Field babies = KBBApplication.class.getDeclaredField("mRetBabyList");
        babies.setAccessible(true);
        babies.set(KBBApplication.getInstance(), savedBabies);
        new PreferenceHelper(null).remove("Key_Babyid");
        // Clears the current baby so the next test chooses it again from its own list and saved
        // id.
        Field current = KBBApplication.class.getDeclaredField("mCurBabyInfo");
        current.setAccessible(true);
        current.set(KBBApplication.getInstance(), null);
        server.close();
        LifeRecordCache.save(null, 0);
    }

    /**
     * Finds the HomeFragment among the activity's fragments and returns the adapter behind its
     * PullToZoomListView. When the list has header or footer views, the inner list wraps the
     * adapter in a HeaderViewListAdapter; unwrapping it makes getCount() count records only.
     * Throws AssertionError when no HomeFragment is attached, which also stops a polling loop at
     * once.
     */
    private static ListAdapter records(HomeActivity2 activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                PullToZoomListView list = (PullToZoomListView) fragment.getView().findViewById(R.id.listview);
                ListAdapter adapter = list.getPullRootView().getAdapter();
                return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void openingListsTheAnsweredLifeRecords() throws Exception {
        // One page (pages 1) holding two records, registered before setup because the request goes
        // out while the activity starts.
        server.answer("/growup/list", 1124, "{\"pages\":1,\"growuplist\":["
                + "{\"archivesid\":\"7101\",\"textcontent\":\"First steps\",\"publishtime\":\"2026-12-01 10:00:00\",\"pointlist\":[],\"pllist\":[],\"videourl\":\"\",\"likelist\":[]},"
                + "{\"archivesid\":\"7102\",\"textcontent\":\"Painting day\",\"publishtime\":\"2026-12-02 10:00:00\",\"pointlist\":[],\"pllist\":[],\"videourl\":\"\",\"likelist\":[]}]}");
        final HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class).setup().get();

        // Blocks until the fragment has posted to /growup/list with code 1124; the first load asks
        // for page 1 with 25 records a page.
        JSONObject sent = server.awaitBody("/growup/list", 1124);
        assertEquals(1, sent.getInt("pageindex"));
        assertEquals(25, sent.getInt("number"));
        // Polled because the answer is applied asynchronously; the check passes once the adapter
        // holds exactly the two answered records.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records(activity).getCount() == 2;
            }
        }));
        // Items keep the order of the growuplist array.
        assertEquals("First steps", ((LifeRecord) records(activity).getItem(0)).getTextcontent());
        assertEquals("Painting day", ((LifeRecord) records(activity).getItem(1)).getTextcontent());
    }

    @Test
    public void afterASwitchOfBabyTheNextPageIsPageTwo() throws Exception {
        // A single record with pages 1, so the first list is shorter than a full page of 25.
        server.answer("/growup/list", 1124, "{\"pages\":1,\"growuplist\":[{\"archivesid\":\"7101\",\"textcontent\":\"First steps\","
                + "\"publishtime\":\"2026-12-01 10:00:00\",\"pointlist\":[],\"pllist\":[],\"videourl\":\"\",\"likelist\":[]}]}");
        final HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records(activity).getCount() == 1;
            }
        }));
        // Keeps the last HomeFragment found; if none is attached, home stays null and the call
        // below fails.
        HomeFragment home = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            home = fragment instanceof HomeFragment ? (HomeFragment) fragment : home;
        }
        // the user reaches the end of the short list, then switches to another baby with a full first page
        home.onLoad();
        // Builds 25 records, one full page, with archivesid "72" followed by i, for example "723"
        // for i = 3, and text "Day 3".
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            page.append(i == 0 ? "" : ",").append("{\"archivesid\":\"72").append(i).append("\",\"textcontent\":\"Day ").append(i)
                    .append("\",\"publishtime\":\"2026-12-03 10:00:00\",\"pointlist\":[],\"pllist\":[],\"videourl\":\"\",\"likelist\":[]}");
        }
        // pages 2 tells the fragment that a second page exists after this full first page.
        server.answer("/growup/list", 1124, "{\"pages\":2,\"growuplist\":[" + page + "]}");
        // Reloads the list as if another baby had been picked, with both flags true; its answer
        // replaces the one-record list with 25 records.
        home.changeBaby(true, true);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records(activity).getCount() == 25;
            }
        }));

        // Requests the next page again, now after the reload.
        home.onLoad();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Polls until the recorded body is no longer a page-1 request, since the reload
                // after the switch also asked for page 1.
                return server.awaitBody("/growup/list", 1124).getInt("pageindex") != 1;
            }
        }));
        // The page after the reloaded first page must be 2, whatever paging state the earlier
        // onLoad left behind.
        assertEquals(2, server.awaitBody("/growup/list", 1124).getInt("pageindex"));
    }
}
