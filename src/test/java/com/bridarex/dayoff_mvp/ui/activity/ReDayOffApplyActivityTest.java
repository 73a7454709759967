package com.bridarex.dayoff_mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Job school C.14 (report return from leave): ReDayOffApplyActivity, opened with a leave's detail, refuses a
 * real duration longer than the leave, and sends an accepted report as /signmanageserver/leave/appHandle 10915
 * (leave, real end, real duration, reason), then opens the leave list.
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
    public void aTooLongDurationIsRefusedAndAnAcceptedReportIsSent() throws Exception {
        server.answer("/signmanageserver/leave/appHandle", 10915, "\"submitted\"");
        DayOffDetailBean detail = new DayOffDetailBean();
        detail.setDocId("doc-back-9");
        detail.setDuration(2);
        detail.setVersion(3);
        detail.setRealendtime("2026-05-05 18:00:00");
        detail.setRealleavetimes(1.5);
        detail.setLeavebackreason("Recovered");
        DayOffBean.DayOffTime time = new DayOffBean.DayOffTime("t-1", "2026-05-04 08:00:00", "2026-05-06 18:00:00");
        ArrayList<DayOffBean.DayOffTime> times = new ArrayList<>();
        times.add(time);
        detail.setDayOffTimes(times);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReDayOffApplyActivity.class)
                .putExtra("detail data", detail);
        final ReDayOffApplyActivity activity = Robolectric.buildActivity(ReDayOffApplyActivity.class, intent).setup().get();
        EditText duration = (EditText) activity.findViewById(R.id.xiaojia_real_duration_tv);
        assertEquals("1.5", duration.getText().toString());

        duration.setText("3");
        activity.findViewById(R.id.btn_submit).performClick();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(server.forms.containsKey("/ZTHServer/signmanageserver/leave/appHandle#10915"));

        duration.setText("1.5");
        activity.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = server.awaitBody("/signmanageserver/leave/appHandle", 10915);
        assertEquals("doc-back-9", sent.getString("docid"));
        assertEquals("2026-05-05 18:00:00", sent.getString("realenddate"));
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
