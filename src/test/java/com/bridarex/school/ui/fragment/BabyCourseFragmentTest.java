package com.bridarex.school.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.ui.activity.BabyCourseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Job school H.35 (class timetable): the course page asks /message 1183 for the class's current week and lists
 * each day as a header and an am/pm row; the "next week" tab asks 1184 for the Monday of the next week.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCourseFragmentTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-8");
        school.setClassid("cls-5");
        UserManager.getInstance().setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void currentWeekIsShownAndNextWeekAsksForItsMonday() throws Exception {
        server.answer("/message", 1183, "{\"currentmode\":1,\"currentdate\":\"2026-03-11\",\"textinfolist\":["
                + "{\"date\":\"2026-03-09\",\"weekstr\":\"Mon\",\"amcontent\":\"Painting\",\"pmcontent\":\"Songs\"},"
                + "{\"date\":\"2026-03-10\",\"weekstr\":\"Tue\",\"amcontent\":\"Numbers\",\"pmcontent\":\"Garden\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyCourseActivity.class).putExtra("title", "宝宝课程");
        BabyCourseActivity activity = Robolectric.buildActivity(BabyCourseActivity.class, intent).setup().get();

        JSONObject sent = server.awaitBody("/message", 1183);
        assertEquals("cls-5", sent.getString("classid"));
        assertFalse(sent.has("startdate"));

        final ListView list = (ListView) activity.findViewById(R.id.lv_listview_course);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals("Painting", ((com.bridarex.model.BabyCourseInfo) adapter.getItem(1)).getAmcontent());
        assertEquals("Garden", ((com.bridarex.model.BabyCourseInfo) adapter.getItem(3)).getPmcontent());

        activity.findViewById(R.id.tv_right).performClick();
        sent = server.awaitBody("/message", 1184);
        assertEquals("cls-5", sent.getString("classid"));
        assertEquals("2026-03-16", sent.getString("startdate"));
        assertTrue(activity.findViewById(R.id.tv_right).isSelected());
    }
}
