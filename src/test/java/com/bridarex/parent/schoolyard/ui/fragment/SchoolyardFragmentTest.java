package com.bridarex.parent.schoolyard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.school.SameThreadRequests;
import com.bridarex.school.ui.activity.JoinSchoolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * School home page: for a baby in a school (in care), the school tab of the main screen asks the
 * school feed (/growthproxy/schoolfeed/downrefresh) for that baby's first page (feed id "0", 20 items, all posters);
 * for a baby not in a school, it offers to join one.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolyardFragmentTest {

    private static final String FEED = "/growthproxy/schoolfeed/downrefresh/v3.1";
    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;
    private String savedApiUrl;
    private String savedServerUrl;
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
        savedNewUser = AppParams.getInstance().getParamsCache().getMemoryOrDefault("is_new_user", null);
        // MainActivity picks its first tab from singletons earlier tests may have left: a school baby in UserManager
        // plus AppParams' in-memory new-user flag open it on the school tab, whose first load then goes out before
        // this test's baby and hosts are set (a tap on the current tab only posts a refresh). Start as a fresh
        // install does: no baby, not a new user, so the school tab is first opened by the tap below.
        AppParams.getInstance().getParamsCache().putMemory("is_new_user", false);
        UserManager.getInstance().setBabyInfoList(new BabyInfoList());
        UserManager.getInstance().clearCurrentBaby();
    }

    @After
    public void tearDown() throws Exception {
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
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void schoolTabAsksTheSchoolFeedOfTheBaby() throws Exception {
        SchoolyardFragment yard = openSchoolTab("1");
        assertTrue(!yard.isHidden());

        JSONObject sent = server.awaitBody(FEED);
        assertEquals("s-yard-77", sent.getString("studentId"));
        assertEquals("b-yard-77", sent.getString("babyId"));
        assertEquals("0", sent.getString("feedId"));
        assertEquals(20, sent.getIntValue("count"));
        assertEquals("0", sent.getString("filter"));
    }

    @Test
    public void aBabyNotInASchoolIsOfferedToJoinOne() throws Exception {
        SchoolyardFragment yard = openSchoolTab("0");
        TextView join = (TextView) yard.getView().getRootView().findViewById(R.id.click_view_id);
        assertEquals("加入学校", join.getText().toString());
        join.performClick();
        assertEquals(JoinSchoolActivity.class.getName(),
                shadowOf(yard.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the main screen's school tab for a baby of the given study status (1: in a school, 0: not joined). */
    private SchoolyardFragment openSchoolTab(String studyStatus) throws Exception {
        // MainActivity's start-up login task ends by storing the baby list it was answered; when it ends after the
        // baby is set below (timing-dependent), an empty answer would clear that baby: answer it with the same baby.
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-yard-77\","
                + "\"studentid\":\"s-yard-77\",\"studystatus\":\"" + studyStatus + "\",\"iscarestudent\":\"1\"}]}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        // the baby (in care), as the baby list answers it
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-yard-77");
        baby.setStudentid("s-yard-77");
        baby.setStudystatus(studyStatus);
        baby.setIscarestudent("1");
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(new ArrayList<>(Collections.singletonList(baby)));
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(baby);
        server.bodies.remove(FEED);
        activity.findViewById(R.id.tab_layout_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SchoolyardFragment yard = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SchoolyardFragment) {
                yard = (SchoolyardFragment) fragment;
            }
        }
        assertNotNull(yard);
        return yard;
    }
}
