/*
 * Checks the abnormal-checkup list from request to tap. The answer is served with one row. Umeng's
 * CHECKUP_LIST count is read before and after building the activity to prove a single visit is
 * counted. The CheckListFragment is found among the activity's fragments, and the test waits for
 * its adapter to hold data before checking the request's studentId and pageSize. It then measures
 * and lays out the RecyclerView by hand so rows exist, finds the symptom row and checks its texts.
 * Clicking that row must start CheckDetailActivity with the row's date.
 */
package com.bridarex.health.check.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.health.check.ui.fragment.CheckListFragment;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Health check results: CheckListActivity asks /health/checkup/p/abnormallist for the baby's
 * first page of 20 abnormal checkups, lists each with its symptom and message, and a tap opens the detail
 * screen for that row's check date. Opening the list counts its visit event once.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckListActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-check-1");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void abnormalChecksAreListedAndATapOpensThatDate() throws Exception {
        server.answerPath("/health/checkup/p/abnormallist/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"list\":[{\"checkDate\":\"2026-03-04\",\"symptom\":\"Cough\",\"message\":\"Keep warm\"}]}}");
        // Read before the build so the assert compares against this count rather than zero, since
        // other tests may already have raised it.
        int visits = MobclickAgent.getEventCount(StatisticsEventKeys.CHECKUP_LIST);
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        assertEquals(visits + 1, MobclickAgent.getEventCount(StatisticsEventKeys.CHECKUP_LIST));

        // Every fragment is scanned and the last CheckListFragment found is kept.
        CheckListFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CheckListFragment) {
                fragment = (CheckListFragment) f;
            }
        }
        final CheckListFragment list = fragment;
        boolean shown = SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // with the row at its own height the list's end shows at once, so it may ask (and get) a next page
                return list.getAdapter().getDataCount() >= 1;
            }
        });
        assertTrue(shown);
        JSONObject sent = new JSONObject(server.raw.get("/health/checkup/p/abnormallist/v1.0"));
        assertEquals("stu-check-1", sent.getString("studentId"));
        // The fragment asks for pages of 20 rows.
        assertEquals(20, sent.getInt("pageSize"));

        RecyclerView recycler = list.getRecyclerView();
        // The RecyclerView has no child views until it is measured and laid out. A fixed 1080 by
        // 1920 frame gives it room to bind the row.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        View row = null;
        // Children are scanned for one holding tv_symptom, which skips any child without that
        // view; the last match is kept.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (recycler.getChildAt(i).findViewById(R.id.tv_symptom) != null) {
                row = recycler.getChildAt(i);
            }
        }
        assertEquals("Cough", ((TextView) row.findViewById(R.id.tv_symptom)).getText().toString());
        assertEquals("Keep warm", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());

        row.performClick();
        // The intent started by the tap. Its "arg1" must equal the row's checkDate from the
        // answer.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-03-04", next.getStringExtra("arg1"));
    }
}
