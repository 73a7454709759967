package com.bridarex.parent.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Invite / remind family card: a grandparent on the home tab whose family has a mom and posted
 * nothing today gets the remind-to-post bubble (type 14) as /albumguide/family/inviteandremind answers it for that
 * mom; its button asks /invite/parent (1352) for the share. (The family's mom or dad was looked for under empty
 * relation names, so the bubble never showed.)
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFamilyRemindTest {

    private static final String FEED = "/growthproxy/familyfeed/downrefresh/v3.1";
    private static final String REMIND = "/albumguide/family/inviteandremind/v1.0";
    private static final String SHARE = "/invite/parent/1352/v2.0";
    private LocalServer server;
    private ActivityController<MainActivity> controller;
    private UserInfo savedUser;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;
    private BabyRelateInfo savedRelate;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedList = UserManager.getInstance().getBabyInfoList();
        savedRelate = UserManager.getInstance().getBabyRelateInfo();
        LoginSession.saveUserInfo("u-fr-me", "13500135042", "s", "a", "r", System.currentTimeMillis() / 1000 + 3600);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        UserManager.getInstance().setBabyRelateInfo(savedRelate);
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void aGrandparentIsAskedToRemindMomToPost() throws Exception {
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-fr-1\",\"studentid\":\"s-fr-1\"}]}");
        // the baby's family as the main screen's family request answers it: this user is a grandpa, the baby has a mom
        server.answer("/family/baby/info/1344/v3.0", "{\"familyinfo\":[{\"parentid\":\"u-fr-me\",\"familyrelation\":\"YY\","
                + "\"parentstatus\":1},{\"parentid\":\"u-mom-fr\",\"familyrelation\":\"MOM\",\"parentstatus\":1}]}");
        server.answer(FEED, "{\"feeds\":[{\"contentType\":7,\"contentId\":\"n-fr-1\",\"content\":{\"text\":\"Old news FR\","
                + "\"publishTime\":1500000000000},\"userId\":\"u-mom-fr\",\"feedId\":\"f-fr-1\"}]}");
        server.answer(REMIND, "{\"guides\":[{\"type\":14,\"relation\":\"MOM\",\"btnDesc\":\"Remind mom FR\","
                + "\"guideItems\":[{\"title\":\"Ask mom to post today FR\"}]}]}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        LoginLauncher.cancelTask(); // the start-up chain would store its own answers over the test's later on
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-fr-1");
        baby.setStudentid("s-fr-1");
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(new ArrayList<>(Collections.singletonList(baby)));
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(baby);
        BabyRelateInfo family = new BabyRelateInfo();
        family.setFamilyinfo(new ArrayList<>(Arrays.asList(member("u-fr-me", "YY"), member("u-mom-fr", "MOM"))));
        UserManager.getInstance().setBabyRelateInfo(family);
        activity.findViewById(R.id.tab_layout_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                scrollHomeListToTop(activity); // the header with the bubble heads the home list
                View hint = activity.findViewById(R.id.tv_hintDes);
                return hint != null && hint.isShown()
                        && "Ask mom to post today FR".equals(((TextView) hint).getText().toString());
            }
        }));
        JSONObject asked = server.awaitBody(REMIND);
        assertEquals("b-fr-1", asked.getString("babyId"));
        assertEquals("Remind mom FR", ((TextView) activity.findViewById(R.id.tv_btn)).getText().toString());

        activity.findViewById(R.id.tv_btn).performClick();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey(SHARE);
            }
        }));
        String share = Uri.decode(server.bodies.get(SHARE)).replace(" ", "");
        assertTrue(share, share.contains("\"relationcode\":\"MOM\""));
    }

    private static void scrollHomeListToTop(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabHomeFragmentNew && fragment.getView() != null) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
                if (list != null) {
                    list.scrollToPosition(0);
                }
            }
        }
    }

    private static FamilyInfo member(String id, String relation) {
        FamilyInfo info = new FamilyInfo();
        info.setParentid(id);
        info.setFamilyrelation(relation);
        info.setParentstatus(1);
        return info;
    }
}
