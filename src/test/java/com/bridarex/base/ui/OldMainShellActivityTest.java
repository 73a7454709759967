package com.bridarex.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.Push.TransferActivity;
import com.bridarex.base.AppContext;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;
import com.quatevex.common.Core;
import com.bridarex.model.SystemConfig;
import com.calvorix.util.Remember;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.raisingchild.ui.fragment.ParentingHomepageFragment;
import com.calvorix.view.tab.widget.CommonTabLayout;
import com.bridarex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Old main shell (base.ui.MainActivity, opened by VerifyFragment / Push.TransferActivity /
 * ShowStartAdsActivity with a plain intent): the shell opens on the shared layout activity_main_1 with its five
 * tabs, on the server's default module (here the discover tab); that first page, raisingchild
 * ParentingHomepageFragment, pulls the feed /edu/feed at once, and the feed's module entries fill its icon row.
 * The user is signed in, so the shell runs no login chain; the app's requests run on the thread that sends them
 * (SameThreadRequests): no step waits on the clock and no start-up request outlives the test.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMainShellActivityTest {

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
        // Not a first start (that one opens on the school tab), and the server's default module is the discover tab.
        Remember.putBoolean("is_first_install_app", false);
        savedConfig = AppContext.getInstance().getAppConfig();
        SystemConfig config = new SystemConfig();
        config.setDefaulthomemodule("jz00001");
        AppContext.getInstance().saveSystemConfig(config);
        UserInfo user = new UserInfo(); // signed in: the shell runs no login chain
        user.setUserid("u-shell");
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
            // the shell stays registered as the unread-count view and message receiver (one shell per app run)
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
        com.bridarex.base.SBApplication.getUserManager().delUserInfo();
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        AppContext.getInstance().saveSystemConfig(savedConfig);
        Remember.putBoolean("is_first_install_app", true);
        server.close();
    }

    @Test
    public void theOldShellOpensOnItsFirstPageAndLoadsTheFeed() throws Exception {
        server.answer("/edu/feed", "{\"extData\":\"e1\",\"newNum\":\"0\",\"modules\":["
                + "{\"id\":\"1\",\"title\":\"Ask\",\"itemType\":\"1\"},"
                + "{\"id\":\"2\",\"title\":\"Shop\",\"itemType\":\"4\"},"
                + "{\"id\":\"3\",\"title\":\"Class\",\"itemType\":\"5\"}]}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity shell = controller.get();

        CommonTabLayout tabs = shell.findViewById(R.id.tablayout_bottom);
        assertEquals(5, tabs.getTabCount());
        assertEquals("发现", tabs.getTitleView(0).getText().toString());
        assertEquals("我的", tabs.getTitleView(4).getText().toString());
        assertSame(shell.findViewById(R.id.fl_contain), shell.fl_container);

        ParentingHomepageFragment page = null;
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParentingHomepageFragment) {
                page = (ParentingHomepageFragment) fragment;
            }
        }
        assertEquals(0, tabs.getCurrentTab());
        assertNotNull(page);
        assertFalse(page.isHidden());
        View pageView = page.getView();
        assertNotNull(pageView);

        // the feed was asked for and answered on the shell's start (its requests run on the sending thread)
        String body = server.bodies.get("/edu/feed") + server.queries.get("/edu/feed");
        assertTrue(body, body.contains("request_type"));

        RecyclerView icons = pageView.findViewById(R.id.rv_icons);
        assertEquals(View.VISIBLE, icons.getVisibility());
        assertEquals(3, icons.getAdapter().getItemCount());
    }
}
