package com.quatevex.common.statistcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.quatevex.common.Core;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Analytics events and stay time: the sign-in screen's page view reaches Umeng through UmengStats,
 * and the app's stay time (Core's StayTimeCounter) runs while a parent screen is in front and stops when it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengStatsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pageViewIsCountedAndStayTimeRunsWhileTheScreenIsInFront() throws Exception {
        int viewsBefore = MobclickAgent.getEventCount("pv_login");

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Thread.sleep(30);
        controller.pause();
        long stayed = Core.getInstance().getStayTime();
        Thread.sleep(30);

        assertEquals(viewsBefore + 1, MobclickAgent.getEventCount("pv_login"));
        assertTrue("stay " + stayed, stayed >= 30);
        assertEquals(stayed, Core.getInstance().getStayTime());
        controller.stop().destroy();
    }
}
