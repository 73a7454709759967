/*
 * Drives DayOffApplyActivity end to end against a SchoolServer with canned replies for requests
 * 10906, 10936 and 10914. setUp swaps in a test user, child and school on the shared UserManager,
 * and their ids show up in the sent requests. tearDown restores that state and discards the
 * UploadManager2 singleton. The main test takes a fixed order of steps. It waits for the default
 * reviewer, confirms the start and end pickers and waits for the day count. It then taps an
 * illness, types a reason and submits, and checks the 10914 body and the activity opened next.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.utils.Upload.UploadManager2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Apply for leave: DayOffApplyActivity asks /signmanageserver/leave/appHandle 10906 for the
 * reviewers and illnesses and shows the default reviewer; the parent picks the start and end half day (10936
 * answers the day count), an illness, and submits: the leave goes out as 10914 with the illness, the time slot,
 * the day count and the reviewer, and the leave list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DayOffApplyActivityTest {

    private SchoolServer server;
    private UserInfo savedUser;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.enableButterKnifeClicks();
        // UserManager is a singleton shared by every test in the JVM, so the user and school are
        // saved here to be put back in tearDown.
        savedUser = UserManager.getInstance().getUserInfo();
        savedSchool = UserManager.getInstance().getSchoolInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-apply-1");
        UserManager.getInstance().setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-apply-1");
        baby.setTruename("Tom");
        UserManager.getInstance().setCurrentBaby(baby);
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-apply-1");
        school.setClassid("cls-apply-1");
        UserManager.getInstance().setSchoolInfo(school);
    }

    @After
    public void tearDown() throws Exception {
        // Reflection reaches the static instance field and its executor. Shutting the executor
        // down and nulling the instance means a later test builds a new manager instead of reusing
        // threads left by this activity.
        Field f = UploadManager2.class.getDeclaredField("instance");
        f.setAccessible(true);
        UploadManager2 manager = (UploadManager2) f.get(null);
        if (manager != null) {
            Field executor = UploadManager2.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ((ExecutorService) executor.get(manager)).shutdownNow();
            f.set(null, null);
        }
        UserManager.getInstance().setSchoolInfo(savedSchool);
        // The current baby was not saved in setUp, so it is cleared rather than restored.
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    /**
     * Confirms the most recently shown dialog with its submit button, accepting whatever the
     * picker currently shows.
     */
    private static void pickInDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aLeaveWithIllnessTimesAndReviewerIsSubmitted() throws Exception {
        // Ms Li (t-2) has isdefault 1, so she is the one expected in the reviewer field and in the
        // submit. Fever is the only illness, so it becomes the first tag.
        server.answer("/signmanageserver/leave/appHandle", 10906, "{\"auditors\":[{\"isdefault\":0,\"userid\":\"t-1\","
                + "\"username\":\"Ms Wang\"},{\"isdefault\":1,\"userid\":\"t-2\",\"username\":\"Ms Li\"}],"
                + "\"leavetypes\":[{\"id\":2,\"name\":\"personal\",\"isdefault\":1}],"
                + "\"illness\":[{\"id\":1,\"name\":\"Fever\"}],\"leavecount\":\"2 days this term\"}");
        // A plantimes of 0.5 is expected to appear in the day field as the text "0.5".
        server.answer("/signmanageserver/leave/appHandle", 10936, "{\"plantimes\":0.5}");
        server.answer("/signmanageserver/leave/appHandle", 10914, "{}");
        final DayOffApplyActivity activity = Robolectric.buildActivity(DayOffApplyActivity.class).setup().get();
        final TextView reviewer = (TextView) activity.findViewById(R.id.tv_dayoff_apply_Reviewer);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ms Li".equals(reviewer.getText().toString());
            }
        }));
        // The meta request carries the child's student id under userid, not the logged-in user's
        // id.
        JSONObject meta = server.awaitBody("/signmanageserver/leave/appHandle", 10906);
        assertEquals("stu-apply-1", meta.getString("userid"));
        assertEquals("sch-apply-1", meta.getString("schoolid"));

        // The start picker is confirmed before the end picker, and each confirmation goes through
        // pickInDialog.
        activity.findViewById(R.id.rel_select_time_start).performClick();
        pickInDialog();
        activity.findViewById(R.id.rel_select_time_end).performClick();
        pickInDialog();
        final EditText days = (EditText) activity.findViewById(R.id.tv_dayoff_apply_day_num);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0.5".equals(days.getText().toString());
            }
        }));
        JSONObject count = server.awaitBody("/signmanageserver/leave/appHandle", 10936);
        // The start time from the day-count request is kept so the submit can be checked to send
        // the same slot that was counted.
        String start = count.getString("timestart");

        ViewGroup illnesses = (ViewGroup) activity.findViewById(R.id.tag_apply_disease);
        // Each tag is a child of the tag layout and is clicked through its tv_tag view; child 0 is
        // the single illness, Fever.
        illnesses.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        ((EditText) activity.findViewById(R.id.et_apply_reason)).setText("High fever");
        activity.findViewById(R.id.btn_submit).performClick();

        JSONObject sent = server.awaitBody("/signmanageserver/leave/appHandle", 10914);
        assertEquals("High fever", sent.getString("reason"));
        assertEquals("Fever", sent.getString("reasonlabel"));
        // The leavetype sent is 1, even though the reply's default leave type has id 2.
        assertEquals(1, sent.getInt("leavetype"));
        assertEquals("t-2", sent.getString("approvaluserid"));
        assertEquals(0.5, sent.getDouble("leavetimesnum"), 0.001);
        assertEquals(start, sent.getJSONArray("leavetimes").getJSONObject(0).getString("starttime"));
        // Finishing happens after the submit reply arrives, so it is polled; the activity started
        // next is DayOffListActivity.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals(DayOffListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecordButtonOpensTheLeaveListOnce() throws Exception {
        DayOffApplyActivity activity = Robolectric.buildActivity(DayOffApplyActivity.class).setup().get();
        ((View) activity.findViewById(R.id.right_text).getParent()).performClick();
        assertEquals(DayOffListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second call returning null shows that exactly one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
