package com.bridarex.parent.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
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
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Act on a feed card: a text record in the home tab's family feed is shown as a card; its like
 * button sends /commentserver/content/like/v2 (like 1) for that record, its poster and the liking user and baby,
 * with the user's picture under userPic (it went under an empty name). (The home card's layout was empty, so no card
 * showed.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCardLikeTest {

    private static final String FEED = "/growthproxy/familyfeed/downrefresh/v3.1";
    private static final String LIKE = "/commentserver/content/like/v2";
    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;
    private String savedPicture;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedList = UserManager.getInstance().getBabyInfoList();
        savedPicture = UserManager.getInstance().getUserInfo().getPictureurl();
    }

    @After
    public void tearDown() throws Exception {
        // the main screen's start-up login chain would otherwise go on and store this test's baby list (a baby in no
        // school) into the next test
        LoginLauncher.cancelTask();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        UserManager.getInstance().getUserInfo().setPictureurl(savedPicture);
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theLikeButtonOfACardLikesThatRecord() throws Exception {
        // the start-up login chain stores the parent's basics (userinfo/init) when answered: answer the same picture
        server.answer("/ZTHServer/userinfo/init", "{\"pictureurl\":\"http://127.0.0.1/me-lk.png\"}");
        server.answer(FEED, "{\"feeds\":[{\"contentType\":7,\"contentId\":\"n-lk-1\",\"content\":{\"text\":\"Hello LK\"},"
                + "\"userId\":\"u-poster-lk\",\"babyId\":\"b-lk-1\",\"roleType\":1,\"feedId\":\"f-lk-1\"}]}");
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-lk-1\",\"studentid\":\"s-lk-1\"}]}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-lk-1");
        baby.setStudentid("s-lk-1");
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(new ArrayList<>(Collections.singletonList(baby)));
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(baby);
        UserManager.getInstance().getUserInfo().setPictureurl("http://127.0.0.1/me-lk.png");
        activity.findViewById(R.id.tab_layout_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        final View[] text = new View[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                text[0] = findText(activity.getWindow().getDecorView(), "Hello LK");
                return text[0] != null;
            }
        }));
        View card = text[0];
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        View like = card.findViewById(R.id.iv_like);
        assertNotNull(like);
        // the start-up login chain stores the parent's basics (picture included) when its answer comes, which may be
        // after the picture was set above: set it again right before the step that reads it
        UserManager.getInstance().getUserInfo().setPictureurl("http://127.0.0.1/me-lk.png");
        like.performClick();

        JSONObject sent = server.awaitBody(LIKE);
        assertEquals("n-lk-1", sent.getString("contentId"));
        assertEquals(7, sent.getIntValue("contentType"));
        assertEquals("u-poster-lk", sent.getString("contentUserId"));
        assertEquals(1, sent.getIntValue("like"));
        assertEquals("b-lk-1", sent.getString("childId"));
        assertEquals("http://127.0.0.1/me-lk.png", sent.getString("userPic"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
