/*
 * Checks ReDayOffApplyActivity, opened with a DayOffDetailBean in the "detail data" extra. The
 * leave runs from two to four days ahead of today, so the dates are computed at run time. The test
 * opens the end-time picker, forces its first draw and confirms it. It checks the 10936 day-count
 * request and the updated duration. Then it types a duration above the leave's length, checks that
 * nothing is sent, and submits an allowed one to check the 10915 body and the list screen opened
 * next.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Report return from leave: ReDayOffApplyActivity, opened with a leave's detail, opens its end-time
 * picker on the leave's last day and half-day (its days start at the leave's first), asks the day count (10936) for
 * the pick, refuses a real duration longer than the leave, and sends an accepted report as
 * /signmanageserver/leave/appHandle 10915 (leave, real end, real duration, reason), then opens the leave list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReDayOffApplyActivityTest {

    private SchoolServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-back-1");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void theLeavesLastDayIsPickedATooLongDurationIsRefusedAndAnAcceptedReportIsSent() throws Exception {
        server.answer("/signmanageserver/leave/appHandle", 10915, "\"submitted\"");
        server.answer("/signmanageserver/leave/appHandle", 10936, "{\"plantimes\":1}");
        // Locale.US keeps the formatted digits ASCII whatever the default locale is. Dates
        // relative to today keep the leave in the future for the picker.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        String first = ymd.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        String last = ymd.format(day.getTime());
        DayOffDetailBean detail = new DayOffDetailBean();
        detail.setDocId("doc-back-9");
        // The planned duration of 2 is the upper bound the submit checks, and the real duration of
        // 1.5 is what the field shows first.
        detail.setDuration(2);
        detail.setVersion(3);
        detail.setRealleavetimes(1.5);
        detail.setLeavebackreason("Recovered");
        // The leave's times carry seconds, while the end time sent back is formatted to minutes.
        DayOffBean.DayOffTime time = new DayOffBean.DayOffTime("t-1", first + " 08:00:00", last + " 18:00:00");
        ArrayList<DayOffBean.DayOffTime> times = new ArrayList<>();
        times.add(time);
        detail.setDayOffTimes(times);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReDayOffApplyActivity.class)
                .putExtra("detail data", detail);
        final ReDayOffApplyActivity activity = Robolectric.buildActivity(ReDayOffApplyActivity.class, intent).setup().get();
        final EditText duration = (EditText) activity.findViewById(R.id.xiaojia_real_duration_tv);
        assertEquals("1.5", duration.getText().toString());

        activity.findViewById(R.id.xiaojia_real_endtime_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheels = picker.getWindow().getDecorView();
        // The dialog is measured and laid out so the draw below has a size. Math.max keeps the
        // bitmap height at least 1, because Bitmap.createBitmap rejects a zero height.
        wheels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        wheels.layout(0, 0, 1080, wheels.getMeasuredHeight());
        // the wheels take the leave's last day and half-day on their first draw
        wheels.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, wheels.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        picker.findViewById(R.id.submit).performClick();
        // The last day's afternoon ends at 18:00, so the picked end is that day at 18:00.
        assertEquals(last + " 18:00", server.awaitBody("/signmanageserver/leave/appHandle", 10936).getString("timeend"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A plantimes of 1 appears in the field as the text "1.0".
                return "1.0".equals(duration.getText().toString());
            }
        }));

        // 3 is above the leave's duration of 2, so this submit must be refused.
        duration.setText("3");
        activity.findViewById(R.id.btn_submit).performClick();
        // The absence of a request cannot be awaited, so the test sleeps and then drains the main
        // looper to give any request time to be recorded.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Recorded requests are keyed as "/ZTHServer" plus the path, then "#" and the request
        // code.
        assertFalse(server.forms.containsKey("/ZTHServer/signmanageserver/leave/appHandle#10915"));

        // 1.5 is within the duration of 2, so this submit goes out.
        duration.setText("1.5");
        activity.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = server.awaitBody("/signmanageserver/leave/appHandle", 10915);
        assertEquals("doc-back-9", sent.getString("docid"));
        assertEquals(last + " 18:00", sent.getString("realenddate"));
        assertEquals(1.5, sent.getDouble("realleavetimesnum"), 0.001);
        assertEquals("Recovered", sent.getString("reason"));
        assertEquals("u-back-1", sent.getString("userid"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals(DayOffListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
