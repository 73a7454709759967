/*
 * Builds an invitation with one offered baby, opens BabyInviteToSchoolActivity from it as a pop-up
 * invitation, and checks that the header texts fill their placeholders with the student and school
 * names. It then clicks join, finds the confirm dialog's button by the app's ok text and clicks
 * it. Next it reads the confirm request body for the baby and student ids and waits for the baby
 * list request. tearDown calls LoginLauncher.cancelTask, then pauses, stops and destroys the
 * screen if one was built.
 */
package com.bridarex.parent.baby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.usersystem.LoginLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Accept a school invitation: the invitation greets the invited student by name; "join" with the
 * offered baby asks first, then sends /parent/joinbaby/confirm (v2.0) with that baby and the invited student, and
 * on success switches to the baby (the baby list is asked again).
 */
@RunWith(RobolectricTestRunner.class)
public class BabyInviteToSchoolActivityTest {

    private LocalServer server;
    /**
     * Null when a test fails before building the activity, which is why tearDown checks it before
     * destroying.
     */
    private ActivityController<BabyInviteToSchoolActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        LoginLauncher.cancelTask();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    /**
     * The baby's uid goes out as babyUid and the student id as popStudentId; the salutation and
     * content carry bracket placeholders that the screen replaces.
     */
    private static InviteBabyBean invitation() {
        InviteBabyBean.PageInfoBean.BabyListBean baby = new InviteBabyBean.PageInfoBean.BabyListBean();
        baby.setBabyUid("pb11-baby-7");
        baby.setTrueName("Mia");
        List<InviteBabyBean.PageInfoBean.BabyListBean> babies = new ArrayList<>();
        babies.add(baby);
        InviteBabyBean.PageInfoBean page = new InviteBabyBean.PageInfoBean();
        // The placeholder is replaced by the student name, giving "Mia好" in tv_head.
        page.setSalutation("[学生姓名]好");
        page.setStudentName("Mia");
        page.setSchoolName("Sunny School");
        page.setStudentId("pb11-student-7");
        // The first placeholder becomes the school name and the second the student name, giving
        // "Sunny School invites Mia".
        page.setContent("[幼儿园名称] invites [学生姓名]");
        page.setBabyList(babies);
        InviteBabyBean bean = new InviteBabyBean();
        bean.setPageInfo(page);
        return bean;
    }

    @Test
    public void joiningWithTheOfferedBabyIsConfirmedAndSent() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // FROM_POP and "home" are passed as they stand; start only records an intent on the
        // caller, which is built into the activity below.
        BabyInviteToSchoolActivity.start(caller, invitation(), BabyInviteToSchoolActivity.FROM_POP, "home");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(BabyInviteToSchoolActivity.class, intent).setup();
        BabyInviteToSchoolActivity activity = controller.get();

        assertEquals("Mia好", ((TextView) activity.findViewById(R.id.tv_head)).getText().toString());
        assertEquals("Sunny School invites Mia", ((TextView) activity.findViewById(R.id.tv_head_des)).getText().toString());

        activity.findViewById(R.id.btn_join_school).performClick();
        // Runs the main looper so the confirm dialog raised by the click is shown before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The button is found by its text in the dialog window's view tree, not by an id.
        View ok = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok));
        assertNotNull(ok);
        ok.performClick();

        JSONObject body = server.awaitBody("/parent/joinbaby/confirm/v2.0");
        assertEquals("pb11-baby-7", body.getString("babyUid"));
        assertEquals("pb11-student-7", body.getString("popStudentId"));
        // After the join succeeds the screen asks for the baby list again; waiting on that path
        // checks that this step happened.
        server.awaitBody("/family/baby/list/1343/v4.0");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null;
     * unlike hasText in the other tests, it does not require the view to be shown.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
