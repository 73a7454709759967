/*
 * Checks that BabyDayOffListActivity fetches its first page of leave requests on its own when
 * opened and fills its ListView with them. Each test gets a fresh SchoolServer with a canned 10907
 * reply. The activity is built through its full lifecycle and the main looper is idled so posted
 * work runs. Then the request body and the adapter's row count are checked. The controller field
 * lets tearDown take the activity down before the server closes.
 */
package com.bridarex.dayoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Old leave copy: BabyDayOffListActivity refreshes itself on open, asking
 * /signmanageserver/leave/appHandle 10907 for the first 25 leave requests (selindex -1), and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyDayOffListActivityTest {

    private SchoolServer server;
    private ActivityController<BabyDayOffListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        // controller stays null when the test fails before the activity is built, and the check
        // keeps a NullPointerException from hiding that failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void theFirstPageOfLeaveIsAskedForAndListed() throws Exception {
        // The reply's selindex of 300 is only the server's cursor for a next page; this test looks
        // at the two rows alone.
        server.answer("/signmanageserver/leave/appHandle", 10907, "{\"selindex\":300,\"studentleaveapplications\":["
                + "{\"docid\":\"d-1\",\"childname\":\"Tom\",\"createtime\":\"2026-05-04\",\"leavetimes\":1},"
                + "{\"docid\":\"d-2\",\"childname\":\"Tom\",\"createtime\":\"2026-05-06\",\"leavetimes\":2}]}");
        controller = Robolectric.buildActivity(BabyDayOffListActivity.class).setup();
        final BabyDayOffListActivity activity = controller.get();
        // Runs whatever the activity posted to the main thread with a delay of up to 400 ms before
        // the request is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        JSONObject sent = server.awaitBody("/signmanageserver/leave/appHandle", 10907);
        // A selindex of -1 asks for the first page, and 25 is this activity's page size.
        assertEquals(-1, sent.getLong("selindex"));
        assertEquals(25, sent.getInt("size"));
        final ListView list = (ListView) activity.findViewById(R.id.load_more_education_list_view);
        // The rows arrive asynchronously, so the count is polled rather than read once; 2 matches
        // the two rows in the reply.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
            }
        }));
    }
}
