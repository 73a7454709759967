package com.bridarex.parent.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Baby home page (home tab): the home tab of the main screen asks the family feed
 * (/growthproxy/familyfeed/downrefresh) of the current baby from its start (feed id "0", 10 items). The home list
 * takes its feed-title row as a list row (a failed load's state row redraws the list with it).
 */
@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentNewTest {

    private ActivityController<MainActivity> controller;

    private static final String FEED = "/growthproxy/familyfeed/downrefresh/v3.1";
    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedList = UserManager.getInstance().getBabyInfoList();
    }

    @After
    public void tearDown() throws Exception {
        // closes the main screen, which also stops its start-up login chain (onDestroy): else both go on into the
        // next test (the chain storing this test's babies and user, the screen its listeners)
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void homeTabAsksTheFamilyFeedOfTheBaby() throws Exception {
        openHomeTab();

        JSONObject sent = server.awaitBody(FEED);
        assertEquals("s-home-77", sent.getString("studentId"));
        assertEquals("b-home-77", sent.getString("babyId"));
        assertEquals("0", sent.getString("feedId"));
        assertEquals(10, sent.getIntValue("count"));
    }

    /** The two posts answered show on the screen below the list header: the first whole, the second starting. */
    @Test
    public void familyFeedShowsItsPostsBelowTheHeader() throws Exception {
        server.answer(FEED, "{\"feeds\":[{\"contentType\":7,\"feedId\":\"h-1\",\"content\":{\"text\":\"First day\"}},"
                + "{\"contentType\":7,\"feedId\":\"h-2\",\"content\":{\"text\":\"Park trip\"}}]}");
        final RecyclerView list = (RecyclerView) openHomeTab().getView().findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(() -> row(list, "Park trip") != null));
        View first = row(list, "First day");
        assertTrue(list.getHeight() > 0 && first.getHeight() > 0);
        assertTrue(first.getBottom() <= list.getHeight());
        assertTrue(row(list, "Park trip").getTop() < list.getHeight());
    }

    /** A one-photo post (contentType 8) shows its picture in the post's body. */
    @Test
    public void onePhotoPostShowsItsPicture() throws Exception {
        server.answer(FEED, "{\"feeds\":[{\"contentType\":8,\"feedId\":\"h-3\",\"content\":{\"text\":\"One photo\","
                + "\"images\":[{\"imageUrl\":\"http://img.app.example/a.png\",\"width\":64,\"height\":48}]}}]}");
        final RecyclerView list = (RecyclerView) openHomeTab().getView().findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(() -> row(list, "One photo") != null));
        ImageView picture = (ImageView) row(list, "One photo").findViewById(R.id.iv_pic);
        assertNotNull(picture);
        assertNotNull(picture.getDrawable());
        assertTrue(picture.getLayoutParams().width > 0);
    }

    /** A post that comes without content is still bound to the end: no recording mark on it. */
    @Test
    public void postWithoutContentShowsNoRecordingMark() throws Exception {
        server.answer(FEED, "{\"feeds\":[{\"contentType\":7,\"feedId\":\"h-4\",\"content\":{\"text\":\"Sports day\"}},"
                + "{\"contentType\":7,\"feedId\":\"h-5\"}]}");
        final RecyclerView list = (RecyclerView) openHomeTab().getView().findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(() -> row(list, "Sports day") != null));
        View post = list.getChildAt(list.indexOfChild(row(list, "Sports day")) + 1);
        assertEquals(View.GONE, post.findViewById(R.id.iv_music).getVisibility());
    }

    /** Tapping the switch-baby row opens the baby drawer of the main screen. */
    @Test
    public void switchBabyRowOpensTheBabyDrawer() throws Exception {
        TabHomeFragmentNew home = openHomeTab();
        home.getView().findViewById(R.id.ll_switch_baby).performClick();
        View screen = controller.get().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // the drawer's slide-in settles as frames are drawn
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(canvas);
        }
        DrawerLayout drawer = (DrawerLayout) controller.get().findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    private TabHomeFragmentNew openHomeTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        // the family's baby, as the baby list answers it
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-home-77");
        baby.setStudentid("s-home-77");
        baby.setStudystatus("1");
        baby.setIscarestudent("1");
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(new ArrayList<>(Collections.singletonList(baby)));
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(baby);
        server.bodies.remove(FEED);
        activity.findViewById(R.id.tab_layout_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabHomeFragmentNew home = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabHomeFragmentNew) {
                home = (TabHomeFragmentNew) fragment;
            }
        }
        assertNotNull(home);
        assertTrue(!home.isHidden());
        return home;
    }

    /** The list's row (a direct child) that shows the text, else null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
