/*
 * Checks the class-timetable screen against a local SchoolServer that answers /message 1183 with a
 * two-day text timetable. setUp swaps in a school whose class id the request must carry, and
 * tearDown puts the user's earlier school back so the shared UserManager is left as it was found.
 * The list is polled rather than read at once, since it fills only after the answer is handled.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.model.BabyCourseInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Class timetable: BabyCourseActivity asks /message 1183 for the current week's timetable of
 * the baby's class and, for a text timetable (mode 1), lists each day as a heading row and a morning/afternoon
 * row.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCourseActivityTest {

    private SchoolServer server;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // Kept so tearDown can hand the singleton back the school it had before this test replaced
        // it.
        savedSchool = UserManager.getInstance().getSchoolInfo();
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-course-1");
        school.setClassid("cls-course-7");
        UserManager.getInstance().setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setSchoolInfo(savedSchool);
        server.close();
    }

    @Test
    public void currentWeekIsRequestedForTheClassAndEachDayListed() throws Exception {
        // Two days give four rows, a heading and a morning/afternoon row for each day.
        server.answer("/message", 1183, "{\"currentmode\":1,\"currentdate\":\"2026-05-04\",\"textinfolist\":["
                + "{\"id\":1,\"date\":\"2026-05-04\",\"weekstr\":\"Mon\",\"amcontent\":\"Maths\",\"pmcontent\":\"Art\"},"
                + "{\"id\":2,\"date\":\"2026-05-05\",\"weekstr\":\"Tue\",\"amcontent\":\"Music\",\"pmcontent\":\"Sport\"}]}");
        final BabyCourseActivity activity = Robolectric.buildActivity(BabyCourseActivity.class).setup().get();

        // awaitBody returns the JSON body the screen posted for this path and code; the class id
        // must be the one set on the school in setUp.
        assertEquals("cls-course-7", server.awaitBody("/message", 1183).getString("classid"));
        final ListView days = (ListView) activity.findViewById(R.id.lv_listview_course);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return days.getAdapter() != null && days.getAdapter().getCount() == 4;
            }
        }));
        ListAdapter rows = days.getAdapter();
        // Index 0 is Monday's heading and index 1 its morning/afternoon row (Maths); index 2 is
        // Tuesday's heading and index 3 its row, whose afternoon is Sport.
        assertEquals("Maths", ((BabyCourseInfo) rows.getItem(1)).getAmcontent());
        assertEquals("Sport", ((BabyCourseInfo) rows.getItem(3)).getPmcontent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_text).getVisibility());
    }
}
