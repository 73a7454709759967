/*
 * Starts the request list screen with a current baby set, finds its list fragment among the
 * support fragments, and waits until the adapter holds both fixture requests. It then checks the
 * list query's body and lays the RecyclerView out on a fixed 1080x1920 area so it has real rows.
 * Finally it taps the waiting row and reads the intent that tap starts. UserManager's current baby
 * is set in setUp and cleared in tearDown because the singleton outlives the test.
 */
package com.bridarex.health.takemedicine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.health.takemedicine.ui.fragment.TakeMedicineRegisterListFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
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
 * Medicine requests: TakeMedicineRegisterListActivity asks /health/dose/register/list/p for
 * the baby's first page of 20 requests, lists them (a waiting and a given one both show), and a tap opens the
 * request's detail by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeMedicineRegisterListActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-med-1");
        // This student id is what the list query must send as studentId.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void requestsAreListedAndATapOpensTheRequest() throws Exception {
        // The two requests differ in status and note, so each row can be found by the text in its
        // tv_detail.
        server.answerPath("/health/dose/register/list/p/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"registerList\":[{\"id\":\"dose-5\",\"status\":1,\"title\":\"Tom\",\"description\":\"After lunch\","
                + "\"requiredDoseTime\":\"05-06 12:00\",\"sex\":\"male\"},{\"id\":\"dose-4\",\"status\":2,\"title\":\"Tom\","
                + "\"description\":\"One tablet\",\"requiredDoseTime\":\"05-05 09:00\",\"sex\":\"male\"}]}}");
        TakeMedicineRegisterListActivity activity = Robolectric.buildActivity(TakeMedicineRegisterListActivity.class).setup().get();
        // The loop keeps the last TakeMedicineRegisterListFragment among the activity's fragments,
        // and the adapter is read from it.
        TakeMedicineRegisterListFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TakeMedicineRegisterListFragment) {
                fragment = (TakeMedicineRegisterListFragment) f;
            }
        }
        final TakeMedicineRegisterListFragment requests = fragment;
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least two items means the fixture's answer has been taken into the adapter.
                return requests.getAdapter().getDataCount() >= 2;
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/health/dose/register/list/p/v1.0"));
        assertEquals("stu-med-1", sent.getString("studentId"));
        // The first page asks for 20 requests.
        assertEquals(20, sent.getInt("pageSize"));

        RecyclerView list = requests.getRecyclerView();
        // RecyclerView creates its rows only in a layout pass, so the list is measured and laid
        // out at an exact 1080x1920 before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        View done = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView detail = (TextView) list.getChildAt(i).findViewById(R.id.tv_detail);
            // Rows are matched by note text and the first match of each is kept: After lunch
            // belongs to status 1 and One tablet to status 2.
            if (detail != null && "After lunch".contentEquals(detail.getText()) && row == null) {
                row = list.getChildAt(i);
            } else if (detail != null && "One tablet".contentEquals(detail.getText()) && done == null) {
                done = list.getChildAt(i);
            }
        }
        assertNotNull("the waiting request is not laid out", row);
        // The waiting and the given request each take their row's height, so both show.
        assertTrue("the given request is not laid out", done != null && done.getBottom() <= 1920);

        // Tapping the waiting row must start the detail screen with that request's id, dose-5, in
        // arg1, the extra the detail screen reads.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeMedicineDescActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dose-5", next.getStringExtra("arg1"));
    }
}
