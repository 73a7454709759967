package com.bridarex.school.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import com.bridarex.Push.TransferActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.UserManager;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.ModelInfo;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;
import com.bridarex.school.ui.activity.NewsActivity;
import com.calvorix.util.Remember;
import com.calvorix.view.tab.widget.CommonTabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * School tab (SchoolFragmentNew in the old shell base.ui.MainActivity): the user opens the shell and
 * taps its school tab; with a baby that has joined a school the tab shows the module grid, and a module tap starts
 * its screen; a baby whose join is under review shows the review its latest join answers (/school/manage 10055); with
 * no baby the no-baby view shows.
 * The user is signed in, so the shell runs no login chain of its own over the test's baby; the app's requests run on
 * the thread that sends them (SameThreadRequests): no step waits on the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolFragmentNewTest {

    private ActivityController<MainActivity> controller;
    private LocalServer server;
    private String savedCoreUrl;
    private SystemConfig savedConfig;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // before the hosts point here: answers to an earlier test's requests land first
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        Remember.putBoolean("is_first_install_app", false);
        savedConfig = AppContext.getInstance().getAppConfig();
        SystemConfig config = new SystemConfig();
        config.setDefaulthomemodule("jz00001");
        AppContext.getInstance().saveSystemConfig(config);
        // signed in (so the shell runs no login chain), no baby yet
        UserInfo user = new UserInfo();
        user.setUserid("u-71");
        user.setLogin(true);
        AppContext.getInstance().setUserInfo(user);
        UserManager session = SBApplication.getUserManager();
        session.delBabyInfoList();
        session.delBabyInfo();
        session.delBabyRelateInfo();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // the tabs' receivers stay registered under each fragment
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                com.calvorix.message.MessageCenter.unregister(fragment.toString());
            }
            controller.pause().stop().destroy();
            com.bridarex.msg.MsgManager.getInstance().setTabView(null);
            com.calvorix.message.MessageCenter.unregister(controller.get().toString());
        }
        TransferActivity.mMainActivity = null;
        SameThreadRequests.restore();
        UserManager session = SBApplication.getUserManager();
        session.delUserInfo();
        session.delBabyInfoList();
        session.delBabyInfo();
        session.delBabyRelateInfo();
        com.bridarex.parent.usersystem.UserManager.getInstance().clearCurrentBaby();
        // the refresh stores the answered baby list and related info in the app's other session store
        com.bridarex.parent.usersystem.UserManager.getInstance().clearBabyInfoList();
        com.bridarex.parent.usersystem.UserManager.getInstance().clearRelateBabyInfo();
        Remember.remove("Key_Babyid");
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        AppContext.getInstance().saveSystemConfig(savedConfig);
        Remember.putBoolean("is_first_install_app", true);
        server.close();
    }

    private SchoolFragmentNew openSchoolTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        CommonTabLayout tabs = controller.get().findViewById(R.id.tablayout_bottom);
        tabs.getTabView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentTab());
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SchoolFragmentNew) {
                assertTrue(fragment.isVisible());
                return (SchoolFragmentNew) fragment;
            }
        }
        throw new AssertionError("no school tab");
    }

    @Test
    public void aJoinedBabysModulesComeFromTheServerAndATapOpensTheModule() throws Exception {
        // the session as the login left it: one baby, joined to a school, no modules yet
        UserManager session = SBApplication.getUserManager();
        BabyInfoList babies = new Gson().fromJson("{\"babyinfolist\":[{\"babyuid\":\"b-71\",\"studentid\":\"s-71\","
                + "\"nickname\":\"Mia\",\"studystatus\":\"1\",\"iscarestudent\":\"1\",\"isgraduated\":\"0\"}]}", BabyInfoList.class);
        session.setBabyInfoList(babies);
        session.setBabyInfo(babies.getBabyinfolist().get(0));
        server.answer("/family/baby/info/1344/v3.0", "{\"modellist\":[{\"mid\":\"jz004000\",\"mname\":\"Recipe\"},"
                + "{\"mid\":\"jz000002\",\"mname\":\"News\"},{\"mid\":\"jz000001\",\"mname\":\"Notices\"}]}");

        SchoolFragmentNew tab = openSchoolTab();
        // the start-up version check (/app 1008) set the hosts of the network type it answered: back to this server
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        View page = tab.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewHasSchool).getVisibility());
        GridView grid = page.findViewById(R.id.pull_gv_modules);
        assertEquals(0, grid.getAdapter().getCount());

        server.bodies.clear();
        pullDown(page.findViewById(R.id.swipe_layout));
        shadowOf(Looper.getMainLooper()).idle();
        String asked = server.bodies.get("/family/baby/info/1344/v3.0");
        assertTrue(asked, asked.contains("b-71") && asked.contains("s-71"));
        // in the tab's module order; notices (jz000001) are no tile; padded with blanks to a row of four
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("News", ((ModelInfo) grid.getAdapter().getItem(0)).getMname());
        assertEquals("Recipe", ((ModelInfo) grid.getAdapter().getItem(1)).getMname());

        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * A finger drags the page down from its top and lets go: the layout starts refreshing. It tells its listener
     * when its spinner's view animation ends, and Robolectric draws no frames to run that animation, so the test
     * hands the listener on as the animation's end would.
     */
    private static void pullDown(View view) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view;
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void aBabyUnderReviewShowsTheReviewAnsweredForItsLatestJoin() throws Exception {
        BabyInfoList babies = new Gson().fromJson("{\"babyinfolist\":[{\"babyuid\":\"b-72\",\"studentid\":\"s-72\","
                + "\"studystatus\":\"2\"}]}", BabyInfoList.class);
        SBApplication.getUserManager().setBabyInfoList(babies);
        SBApplication.getUserManager().setBabyInfo(babies.getBabyinfolist().get(0));
        server.answer("/school/manage/10055/v1.0", "{\"verifyid\":9,\"verifytitle\":\"Waiting for Sunny School\","
                + "\"defaulttitle\":\"Under review\",\"defaultcontent\":\"The teacher will check soon\"}");

        SchoolFragmentNew tab = openSchoolTab();
        View page = tab.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.baby_join_school_review).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.viewNoSchool).getVisibility());
        assertEquals("Under review", ((TextView) page.findViewById(R.id.tv_baby_join_school_review_title)).getText().toString());
        assertEquals("Waiting for Sunny School", ((TextView) page.findViewById(R.id.tv_babyname)).getText().toString());
        assertEquals("The teacher will check soon",
                ((TextView) page.findViewById(R.id.tv_baby_join_school_review_tip)).getText().toString());
    }

    @Test
    public void withNoBabyTheNoBabyViewShows() throws Exception {
        SchoolFragmentNew tab = openSchoolTab();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.no_baby_view).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.viewHasSchool).getVisibility());
    }
}
