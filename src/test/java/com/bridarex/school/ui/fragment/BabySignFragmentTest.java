/*
 * Tests the attendance calendar against the fake school server in two cases: the current month
 * with two day records, and a past month whose stats count missed days. Each test answers the
 * month-range, month-calendar and day-records requests before starting the activity. It then
 * checks the dates those requests carried and the text shown. setUp puts a baby with a student id
 * and nickname into UserManager, and tearDown clears it. The h1000dp qualifier gives a tall screen
 * so both record rows fit under the calendar.
 */
package com.bridarex.school.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.ui.activity.BabySignActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * Attendance calendar: BabySignActivity shows BabySignFragment, which asks /sign/getmouth 1090
 * for the months on record, then the month's sign calendar (/signmanageserver/signin/appHandle 10933) and the
 * day's records (10934) for the baby; the month's stats line and the day's records are shown, on a tall screen
 * both rows of the day laid out under the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BabySignFragmentTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-sign-5");
        baby.setNickname("Mia");
        // studentid is sent as childid in the calendar request, and nickname begins the record
        // text.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void monthStatsAndTheDaysRecordsAreShown() throws Exception {
        Calendar now = Calendar.getInstance();
        // The month is built as year-dash-two-digit-month. Calendar.MONTH is zero-based, so month
        // index 2 becomes 03.
        String month = now.get(Calendar.YEAR) + "-" + String.format("%02d", now.get(Calendar.MONTH) + 1);
        String day = month + "-" + String.format("%02d", now.get(Calendar.DATE));
        // nowdate is today, so the screen opens on the current month and day, and the request
        // dates asserted below follow from it.
        server.answer("/sign/getmouth", 1090, "{\"begindate\":\"2026-09-01\",\"nowdate\":\"" + day + "\"}");
        // The calendar and records answers share a path and differ only by code. The {} slots in
        // context are filled with the counts.
        server.answer("/signmanageserver/signin/appHandle", 10933, "{\"context\":\"Came {}days Missed {}days\","
                + "\"signarray\":[\"18\"],\"needattend\":[],\"dailylist\":[]}");
        // Two records for today: type 0 at 08:01 and type 1 at 17:02.
        server.answer("/signmanageserver/signin/appHandle", 10934, "{\"list\":["
                + "{\"date\":\"" + day + "\",\"signtype\":\"signins\",\"type\":\"0\",\"name\":\"Signed in\",\"createtime\":\"" + day + " 08:01:00\"},"
                + "{\"date\":\"" + day + "\",\"signtype\":\"signins\",\"type\":\"1\",\"name\":\"Signed out\",\"createtime\":\"" + day + " 17:02:00\"}]}");
        final BabySignActivity activity = Robolectric.buildActivity(BabySignActivity.class).setup().get();

        JSONObject calendar = server.awaitBody("/signmanageserver/signin/appHandle", 10933);
        assertEquals("stu-sign-5", calendar.getString("childid"));
        assertEquals(month, calendar.getString("date"));
        JSONObject records = server.awaitBody("/signmanageserver/signin/appHandle", 10934);
        assertEquals(day, records.getString("date"));

        final TextView stats = (TextView) activity.findViewById(R.id.text_data_sign);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stats.getText().toString().contains("18");
            }
        }));
        final ListView list = (ListView) activity.findViewById(R.id.lv_listview_sign);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ShownRows counts the list rows actually on screen, which reaches 2 only if both
                // fit under the calendar.
                return ShownRows.of(list) == 2;
            }
        }));
        // Child 1 is the second record, type 1 at 17:02; its text is built from the nickname and
        // that time.
        TextView left = (TextView) list.getChildAt(1).findViewById(R.id.tv_content);
        assertEquals("Mia于17:02离校，请关注！", left.getText().toString());
    }

    @Test
    public void aPastMonthCountsItsLastDayAsMissed() throws Exception {
        // A nowdate in a past month makes the screen open on that month, so the calendar request
        // carries its year-month.
        server.answer("/sign/getmouth", 1090, "{\"begindate\":\"2024-01-01\",\"nowdate\":\"2024-09-15\"}");
        // needattend lists two days, and this form of context puts the missed count right after
        // Missed:.
        server.answer("/signmanageserver/signin/appHandle", 10933, "{\"context\":\"Came {}days Missed:{}days\","
                + "\"signarray\":[\"18\"],\"needattend\":[29,30],\"dailylist\":[]}");
        server.answer("/signmanageserver/signin/appHandle", 10934, "{\"list\":[]}");
        final BabySignActivity activity = Robolectric.buildActivity(BabySignActivity.class).setup().get();

        assertEquals("2024-09", server.awaitBody("/signmanageserver/signin/appHandle", 10933).getString("date"));
        final TextView stats = (TextView) activity.findViewById(R.id.text_data_sign);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stats.getText().toString().contains("18");
            }
        }));
        // needattend holds two entries, so the second slot becomes 2 and the line contains
        // Missed:2days.
        assertTrue(stats.getText().toString(), stats.getText().toString().contains("Missed:2days"));
    }
}
