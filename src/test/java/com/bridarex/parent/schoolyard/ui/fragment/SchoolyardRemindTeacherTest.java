/*
 * Runs the main screen against a LocalServer and follows the remind-teacher flow. Showing the
 * school tab asks for the reminder with the current baby and school. The visible row's button
 * opens a dialog, and the dialog's send asks the give-points endpoint with the school, class and
 * baby ids. setUp saves the user, school, baby, hosts and new-user flag, then logs a user in.
 * tearDown restores each saved value so the singletons are as they were before. The reminder
 * answer is registered only after the hosts, baby and school are set, just before the tab is
 * clicked.
 */
package com.bridarex.parent.schoolyard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Remind teacher / give teacher points: with the school feed refreshed, the school tab asks
 * /growth/remind/giveintegralremind for the reminder and, as answered (show), lists the remind-teacher row; its
 * button opens the reminder, whose send gives the teacher points through /score/present/give for the school, class
 * and baby. (Nothing asked for the reminder, so the row never showed.)
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolyardRemindTeacherTest {

    private static final String FEED = "/growthproxy/schoolfeed/downrefresh/v3.1";
    /**
     * Answered later in the test, not before the activity is built.
     */
    private static final String REMIND = "/growth/remind/giveintegralremind/v1.0";
    private static final String GIVE = "/score/present/give/v1.0";
    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;
    private String savedApiUrl;
    private String savedServerUrl;
    /**
     * Saved before LoginSession.saveUserInfo runs, so tearDown restores the user from before this
     * test's login rather than the test's own user.
     */
    private UserInfo savedUser;
    private SchoolInfo savedSchool;
    private Object savedNewUser;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedList = UserManager.getInstance().getBabyInfoList();
        savedApiUrl = HostConfig.getInstance().getApiUrl();
        savedServerUrl = HostConfig.getInstance().getServerUrl();
        savedUser = UserManager.getInstance().getUserInfo();
        savedSchool = UserManager.getInstance().getSchoolInfo();
        // Expiry is in seconds: the current Unix time divided from milliseconds, plus 3600, so the
        // session stays valid for an hour of test time.
        LoginSession.saveUserInfo("u-rt-me", "13500135040", "s", "a", "r", System.currentTimeMillis() / 1000 + 3600);
        savedNewUser = AppParams.getInstance().getParamsCache().getMemoryOrDefault("is_new_user", null);
        AppParams.getInstance().getParamsCache().putMemory("is_new_user", false); // as SchoolyardFragmentTest
        UserManager.getInstance().setBabyInfoList(new BabyInfoList());
        UserManager.getInstance().clearCurrentBaby();
    }

    @After
    public void tearDown() throws Exception {
        // Shut down before the saved values are restored, so teardown work in the activity still
        // sees the test's state.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        HostConfig.getInstance().setApiUrl(savedApiUrl);
        HostConfig.getInstance().setServerUrl(savedServerUrl);
        if (savedNewUser == null) {
            AppParams.getInstance().getParamsCache().removeMemory("is_new_user");
        } else {
            AppParams.getInstance().getParamsCache().putMemory("is_new_user", savedNewUser);
        }
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setSchoolInfo(savedSchool);
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theReminderRowGivesTheTeacherPoints() throws Exception {
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-rt-1\","
                + "\"studentid\":\"s-rt-1\",\"studystatus\":\"1\",\"iscarestudent\":\"1\"}]}");
        // the start-up login chain, when it runs on after the test's own school is set, stores the /northbranch one
        server.answer("/ZTHServer/northbranch", "{\"schoolinfo\":{\"schoolid\":\"sch-rt-1\",\"classid\":\"cls-rt-1\"}}");
        // One feed item, so the school feed has content when the tab refreshes it.
        server.answer(FEED, "{\"feeds\":[{\"contentType\":7,\"contentId\":\"n-rt-1\",\"content\":{\"text\":\"School news RT\"},"
                + "\"userId\":\"u-teacher-rt\",\"roleType\":2,\"feedId\":\"f-rt-1\"}]}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-rt-1");
        baby.setStudentid("s-rt-1");
        baby.setStudystatus("1");
        baby.setIscarestudent("1");
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(new ArrayList<>(Collections.singletonList(baby)));
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(baby);
        // The school and class ids set here are the ones both request bodies must echo: sch-rt-1
        // and cls-rt-1.
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-rt-1");
        school.setClassid("cls-rt-1");
        UserManager.getInstance().setSchoolInfo(school);
        // Registered after the school is set and the hosts point here, with show true, so the
        // tab's reminder request gets an answer that shows the row.
        server.answer(REMIND, "{\"show\":true,\"giveRemind\":\"Thank the teacher RT\",\"integral\":5}");
        activity.findViewById(R.id.tab_layout_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array lets the anonymous Callable hand back the row view it finds.
        final View[] remind = new View[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                remind[0] = activity.findViewById(R.id.tv_remind_teacher);
                // isShown needs the view and all of its ancestors to be visible, so a row that is
                // present but hidden does not pass.
                return remind[0] != null && remind[0].isShown();
            }
        }));
        // Checks the reminder request's JSON body carried the current baby's uid and the school's
        // id.
        JSONObject asked = server.awaitBody(REMIND);
        assertEquals("b-rt-1", asked.getString("babyId"));
        assertEquals("sch-rt-1", asked.getString("schoolId"));
        remind[0].performClick();
        // getLatestDialog returns the most recently shown dialog, which is expected to be the one
        // opened by the row click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_right).performClick();

        // The send must give points for the school, class and child taken from the state set
        // above: sch-rt-1, cls-rt-1 and b-rt-1.
        JSONObject give = server.awaitBody(GIVE);
        assertEquals("sch-rt-1", give.getString("schoolId"));
        assertEquals("cls-rt-1", give.getString("classId"));
        assertEquals("b-rt-1", give.getString("childId"));
    }
}
