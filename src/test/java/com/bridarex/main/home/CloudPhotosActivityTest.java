/*
 * Opens the old cloud photo screen against a local SchoolServer that answers the album summary
 * (/getPicCloudIndexAll 1125) and the month list (/getPicCloudIndex 1126). The test checks that
 * the month request asks for page 1 with 25 a page, then polls the list until it holds three rows
 * besides headers and footers. setUp and tearDown set and restore the server address; tearDown
 * also destroys the activity.
 */
package com.bridarex.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;
import com.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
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
 * Old cloud photos (main.home.CloudPhotosActivity): on open the album summary is asked
 * (/getPicCloudIndexAll 1125), then the first page of months (/getPicCloudIndex 1126, 25 a page, page 1); the list
 * shows the "all photos" row and one row per month and file type (a repeated month of the same type is dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPhotosActivityTest {

    private SchoolServer server;
    private String savedAddr;
    /**
     * Kept so tearDown can pause, stop and destroy the activity.
     */
    private ActivityController<CloudPhotosActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // Keeps the base activity from starting a new login when it resumes.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        // Null if the test stopped before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void theAlbumSummaryAndTheFirstMonthsAreListed() throws Exception {
        server.answer("/getPicCloudIndexAll", 1125, "{\"picnum\":5,\"videonum\":0,\"picurl\":\"https://img.example.com/hy11.jpg\"}");
        // Three entries: two identical ones of file type 1 and one of file type 2 for the same
        // month.
        server.answer("/getPicCloudIndex", 1126, "{\"photolist\":["
                + "{\"monthstr\":\"2026-11\",\"year\":\"2026\",\"month\":\"11\",\"filetype\":1,\"picnum\":3},"
                + "{\"monthstr\":\"2026-11\",\"year\":\"2026\",\"month\":\"11\",\"filetype\":1,\"picnum\":3},"
                + "{\"monthstr\":\"2026-11\",\"year\":\"2026\",\"month\":\"11\",\"filetype\":2,\"picnum\":1}]}");
        controller = Robolectric.buildActivity(CloudPhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudPhotosActivity.class)).setup();

        // The summary request must be sent; its body is not checked.
        server.awaitBody("/getPicCloudIndexAll", 1125);
        JSONObject page = server.awaitBody("/getPicCloudIndex", 1126);
        assertEquals(25, page.getInt("number"));
        assertEquals(1, page.getInt("pageindex"));
        // The rows live in the inner ListView of the pull-to-refresh wrapper.
        final ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.list)).getRefreshableView();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                // Header and footer views are subtracted from the count. The expected 3 is the
                // "all photos" row plus one row for file type 1 and one for file type 2, so the
                // repeated type-1 entry adds nothing.
                return adapter != null && adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3;
            }
        }));
    }
}
