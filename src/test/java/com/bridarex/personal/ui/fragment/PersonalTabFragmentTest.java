package com.bridarex.personal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bridarex.Push.TransferActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;
import com.quatevex.common.Core;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.base.SBApplication;
import com.bridarex.model.BabyInfo;
import com.bridarex.personal.ui.activity.MineFavouritesActivity;
import com.calvorix.util.Remember;
import com.calvorix.view.tab.widget.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Me tab (old gen): in the old shell (base.ui.MainActivity) the user taps the "我的" tab; PersonalTabFragment
 * asks /user/myself for the current baby, shows the signature and the post/follow/fans counts it answers, and the
 * favourites entry opens MineFavouritesActivity.
 * The user is signed in, so the shell runs no login chain; the app's requests run on the thread that sends them
 * (SameThreadRequests): no step waits on the clock and no start-up request outlives the test.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabFragmentTest {

    private ActivityController<MainActivity> controller;
    private LocalServer server;
    private String savedCoreUrl;
    private SystemConfig savedConfig;
    private BabyInfo savedBaby;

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
        UserInfo user = new UserInfo(); // signed in: the shell runs no login chain
        user.setUserid("u-g1");
        user.setLogin(true);
        AppContext.getInstance().setUserInfo(user);
        savedBaby = SBApplication.getUserManager().getBabyInfo();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-g1");
        SBApplication.getUserManager().setBabyInfo(baby);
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
        com.bridarex.base.SBApplication.getUserManager().delUserInfo();
        SBApplication.getUserManager().setBabyInfo(savedBaby);
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        AppContext.getInstance().saveSystemConfig(savedConfig);
        Remember.putBoolean("is_first_install_app", true);
        server.close();
    }

    @Test
    public void theMeTabShowsTheProfileCountsAndOpensFavourites() throws Exception {
        server.answer("/user/myself", "{\"userInfo\":{\"uid\":\"u-g1\",\"signature\":\"Hello there\","
                + "\"numTotal\":\"12\",\"followNum\":\"3\",\"fansNum\":\"7\"}}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible();
        MainActivity shell = controller.get();
        CommonTabLayout tabs = shell.findViewById(R.id.tablayout_bottom);
        tabs.getTabView(4).performClick();
        shadowOf(shell.getMainLooper()).idle();
        assertEquals(4, tabs.getCurrentTab());

        PersonalTabFragment me = null;
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalTabFragment) {
                me = (PersonalTabFragment) fragment;
            }
        }
        assertNotNull(me);
        TextView signature = me.getView().findViewById(R.id.tv_disc);
        assertEquals("Hello there", signature.getText().toString());
        String sent = server.bodies.get("/user/myself") + server.queries.get("/user/myself");
        assertTrue(sent, sent.contains("baby-g1"));
        assertEquals("12", me.tvDynamicNum.getText().toString());
        assertEquals("7", me.tvFansNum.getText().toString());

        shadowOf(shell.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the fast-click guard
        me.getView().findViewById(R.id.rrl_collect).performClick(); // its ViewBinder joins the favourites click to rrl_collect
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MineFavouritesActivity.class.getName(), next.getComponent().getClassName());
    }
}
