/*
 * Checks that the old home page reports browsed teacher records through a scripted school server.
 * setUp points the static request address at the server, seeds the preferences with a user and a
 * baby, and clears the stored browsed ids and life-record cache. The test waits for the timeline
 * to load three rows, then tells the page that a list has come to rest with its first rows
 * visible. It expects one /growthclass/lookrecord batch holding only the teacher ids, and two ids
 * kept as browsed. tearDown undoes every change to shared state.
 */
package com.bridarex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridarex.HomeActivity2;
import com.bridarex.school.SchoolServer;
import com.elraro.cache.LifeRecordCache;
import com.elraro.record.BrowsedRecordIds;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Batch-submit browsed record ids, as the old home page uses it: once the home timeline
 * (/growup/list 1124) has stopped scrolling, the teacher records shown so far go as one comma batch through
 * BrowseRecordIdTask to the old main screen, which reports them (/growthclass/lookrecord 1203); they are kept as
 * browsed for the user and baby. (HomeActivity2 did not take the batches, so none was ever sent.)
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeBrowsedRecordsTest {

    /**
     * Scripted server that answers by path and request code and hands back the JSON bodies it
     * received.
     */
    private SchoolServer server;
    /**
     * The static request address before the test, restored in tearDown.
     */
    private String savedAddr;
    /**
     * Kept so tearDown can close the activity in lifecycle order.
     */
    private ActivityController<HomeActivity2> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // These preferences give the page a user id and a baby id, the pair under which browsed
        // ids are saved and cleared.
        prefs.putBoolean("Srelogin", false);
        prefs.putString("Key_Userid", "u-g47");
        prefs.putString("sBabyId", "b-g47");
        // Clears browsed ids and cached records, so state from earlier tests cannot change the
        // batch; tearDown repeats both calls.
        BrowsedRecordIds.save("u-g47", "b-g47", null);
        LifeRecordCache.save(null, 0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BrowsedRecordIds.save("u-g47", "b-g47", null);
        LifeRecordCache.save(null, 0);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    /** The list as it reports itself to its scroll listener once it rests with its first rows on screen. */
    private static class RestingList extends ListView {
        RestingList() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getLastVisiblePosition() {
            // Fixed at 3, so positions 0 to 3 cover all three timeline rows as shown.
            return 3;
        }
    }

    @Test
    public void shownTeacherRecordsAreReportedAsBrowsedWhenTheListRests() throws Exception {
        // Three records, two from a teacher. The parent record 472 must be left out, so the
        // expected batch is "471,473".
        server.answer("/growup/list", 1124, "{\"growuplist\":["
                + "{\"archivesid\":471,\"usertype\":\"teacher\",\"content\":\"Painting\"},"
                + "{\"archivesid\":472,\"usertype\":\"parent\",\"content\":\"Home\"},"
                + "{\"archivesid\":473,\"usertype\":\"teacher\",\"content\":\"Garden\"}]}");
        controller = Robolectric.buildActivity(HomeActivity2.class).setup();
        // Runs posted work so the activity's fragments are attached before they are searched.
        ShadowLooper.idleMainLooper();
        HomeFragment home = null;
        // Takes the HomeFragment from the attached fragments; if none is found, the assertion
        // below fails.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        assertNotNull(home);
        // Waits for the timeline request before checking whether its rows have loaded.
        server.awaitBody("/growup/list", 1124);
        // The loaded rows are held in a private field, read by reflection so the test can wait
        // until all three are in.
        final Field rows = HomeFragment.class.getDeclaredField("mListDatas");
        rows.setAccessible(true);
        final HomeFragment page = home;
        assertTrue("timeline not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((List<?>) rows.get(page)).size() == 3;
            }
        }));

        // Calls the scroll callback directly with the idle state, in place of a real scroll.
        home.onScrollStateChanged(new RestingList(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        JSONObject sent = server.awaitBody("/growthclass/lookrecord", 1203);
        assertEquals("471,473", sent.getString("growthids"));
        // The child id must equal the app's current baby id.
        assertEquals(KBBApplication.getInstance().getCurBabyId(), sent.getString("childid"));
        // Both teacher ids are now stored as browsed.
        assertEquals(2, BrowsedRecordIds.getIds().size());
    }
}
