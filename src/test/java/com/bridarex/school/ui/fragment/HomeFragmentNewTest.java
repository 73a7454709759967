package com.bridarex.school.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.bridarex.Push.TransferActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SameThreadRequests;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.calvorix.util.Remember;
import com.calvorix.view.tab.widget.CommonTabLayout;
import com.google.gson.Gson;
import com.quatevex.common.Core;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Class home / life-record feed (HomeFragmentNew, the old shell's home tab): with a baby, the
 * user taps the home tab; the feed asks /growup/list 1124 for the baby's first page and lists the records.
 * The user is signed in, so the shell runs no login chain of its own over the test's baby; the app's requests run on
 * the thread that sends them (SameThreadRequests): no step waits on the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentNewTest {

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
        com.bridarex.parent.usersystem.bean.UserInfo user = new com.bridarex.parent.usersystem.bean.UserInfo();
        user.setUserid("u-60");
        user.setLogin(true);
        AppContext.getInstance().setUserInfo(user);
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
            // the shell hands the subscription module its page hooks and its user/location source (which reads
            // through SBApplication) and marks the token as asked: later subscription tests run under Core
            com.quatevex.subscription.utils.ParentSchoolUtils.getInstance().setParamApply(null);
            com.quatevex.subscription.utils.ParentSchoolUtils.getInstance().setPage(null);
            com.quatevex.subscription.utils.ParentSchoolUtils.tokenRequested = false;
        }
        TransferActivity.mMainActivity = null;
        SameThreadRequests.restore();
        SBApplication.getUserManager().delUserInfo();
        SBApplication.getUserManager().delBabyInfoList();
        SBApplication.getUserManager().delBabyInfo();
        UserManager.getInstance().clearCurrentBaby();
        // the refresh stores the answered baby list and related info in the app's other session store
        UserManager.getInstance().clearBabyInfoList();
        UserManager.getInstance().clearRelateBabyInfo();
        Remember.remove("Key_Babyid");
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        AppContext.getInstance().saveSystemConfig(savedConfig);
        Remember.putBoolean("is_first_install_app", true);
        server.close();
    }

    @Test
    public void theBabysFeedIsAskedForAndListed() throws Exception {
        server.answer("/ZTHServer/growup/list", "{\"growuplist\":[{\"archivesid\":\"601\",\"textcontent\":\"Kite day\"},"
                + "{\"archivesid\":\"602\",\"textcontent\":\"First painting\"}]}");
        HomeFragmentNew home = openHome();

        // the user pulls the feed down
        LifeGrowPtrListView list = home.getView().findViewById(R.id.lv_listview);
        list.autoRefresh(true);
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = list.getInnerListView().getAdapter();
        assertEquals(server.bodies.keySet().toString(), 2, ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount());
        String asked = server.bodies.get("/ZTHServer/growup/list");
        assertTrue(asked, asked.contains("1124") && asked.contains("b-60"));
        assertEquals("First painting", home.getAllRecordFromAdapter().get(1).getTextcontent());
    }

    /** signed in with one baby, the user taps the home tab; returns the shown home page */
    private HomeFragmentNew openHome() {
        // the session as the login left it (both stores): one baby
        BabyInfoList babies = new Gson().fromJson("{\"babyinfolist\":[{\"babyuid\":\"b-60\",\"studentid\":\"s-60\","
                + "\"nickname\":\"Leo\",\"studystatus\":\"1\"}]}", BabyInfoList.class);
        SBApplication.getUserManager().setBabyInfoList(babies);
        SBApplication.getUserManager().setBabyInfo(babies.getBabyinfolist().get(0));
        UserManager.getInstance().setCurrentBaby(new Gson().fromJson("{\"babyuid\":\"b-60\",\"studentid\":\"s-60\"}", BabyInfo.class));

        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // the start-up version check (/app 1008) set the hosts of the network type it answered: back to this server
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        CommonTabLayout tabs = controller.get().findViewById(R.id.tablayout_bottom);
        tabs.getTabView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getCurrentTab());
        HomeFragmentNew home = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragmentNew) {
                home = (HomeFragmentNew) fragment;
            }
        }
        assertTrue(home.isVisible());
        return home;
    }

    @Test
    public void aFailedVideoDownloadSaysSo() throws Exception {
        HomeFragmentNew home = openHome();
        com.bridarex.utils.Download.DownloadTask task = new com.bridarex.utils.Download.DownloadTask();
        task.setDownloadId("603");
        task.setUrl(server.base() + "/603.mp4");
        task.setFileName("szy_603.mp4");
        task.setSaveDirPath(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + "/gone/"); // no such folder
        home.showDownLoadVideoDialog(0, new com.bridarex.model.LifeRecord(), task);

        // the download then reports completion too, whose toast takes the place of this one: each post is looked at
        String failed = home.getString(R.string.cirprogress_download_video_fail);
        boolean said = false;
        for (int i = 0; i < 500 && !said; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            said = failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        assertTrue(said);
    }
}
