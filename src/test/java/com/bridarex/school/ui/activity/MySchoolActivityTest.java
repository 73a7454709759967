/*
 * Two tests drive the school list against the 10056 path. The first answers a single school under
 * review and checks the request, the row order and the review-detail intent. The second answers
 * two schools and counts the rendered rows through ShownRows. The controller is kept in a field so
 * that tearDown can pause, stop and destroy the activity before the server is closed.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.model.MySchool;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * My schools: MySchoolActivity asks /school/manage 10056 for the first 25 of the baby's schools
 * (all states), lists them under the join row, and a tap on an application still under review opens its review
 * detail with the application's verifyid and baby.
 */
@RunWith(RobolectricTestRunner.class)
public class MySchoolActivityTest {

    private static final String LIST = "/school/manage/10056/v3.0";
    private SchoolServer server;
    /**
     * Stays null if a test fails before building the activity, hence the null check in tearDown.
     */
    private ActivityController<MySchoolActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void schoolsAreListedAndAnApplicationUnderReviewOpensItsDetail() throws Exception {
        server.answerPath(LIST, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"selindex\":9,\"pages\":1,"
                + "\"applyschooltips\":\"\",\"applylist\":[{\"status\":0,\"num\":\"1\",\"name\":\"All\"}],"
                + "\"schoollist\":[{\"classtext\":\"Class 2\",\"babyname\":\"Tom\",\"babyuid\":\"baby-ms-1\","
                + "\"status\":3,\"verifyid\":88,\"schoolname\":\"Sunny Kindergarten\",\"schoolid\":\"s-88\"}]}}");
        controller = Robolectric.buildActivity(MySchoolActivity.class).setup();
        final MySchoolActivity activity = controller.get();

        final ListView list = (ListView) activity.findViewById(R.id.lv_school_list);
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One school gives two adapter items: position 0 is the join row, and the school
                // follows at position 1.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2;
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get(LIST));
        assertEquals(1, sent.getInt("pageindex"));
        // The first request sends selindex -1 and status 0, not the selindex 9 that the answer
        // carries back.
        assertEquals(-1, sent.getInt("selindex"));
        assertEquals(0, sent.getInt("status"));
        assertEquals("Sunny Kindergarten", ((MySchool.School) list.getAdapter().getItem(1)).getSchoolname());

        // The school at position 1 has status 3; tapping it must open the review detail with
        // verifyid 88 as an int extra and the school's babyuid.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinSchoolReviewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88, next.getIntExtra("verifyid", 0));
        assertEquals("baby-ms-1", next.getStringExtra("babyuid"));
    }

    @Test
    public void theAnsweredSchoolsShowAsRowsBelowTheJoinHeader() throws Exception {
        server.answerPath(LIST, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"pages\":1,"
                + "\"applylist\":[{\"status\":0,\"num\":\"2\",\"name\":\"All\"}],\"schoollist\":["
                + "{\"schoolname\":\"Sunny School\",\"status\":1},{\"schoolname\":\"Moon School\",\"status\":2}]}}");
        controller = Robolectric.buildActivity(MySchoolActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.lv_school_list);
        assertTrue("school rows not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three shown rows: the join header plus the two answered schools.
                return ShownRows.of(list) == 3;
            }
        }));
    }
}
