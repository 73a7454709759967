package com.business.advert.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.base.params.AppParams;
import com.bridarex.login.ui.activity.HotStartActivity;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.ui.uibase.manager.AppActivityManager;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.bridarex.school.SameThreadRequests;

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
 * When the hot-start ad shows: a signed-in parent whose home screen goes
 * to the background and comes back within ten minutes sees no ad; after ten minutes or more the hot-start
 * ad screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdForegroundHelperTest {

    private LocalServer server;
    private UserInfo savedUser;
    private String savedInterval;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        // The activity stack (read for "home screen open") lives in lifecycle callbacks that UIBaseConfig registers
        // on the first test's application only, and an earlier test may have emptied or released it: track this
        // test's application afresh.
        resetStatic(UIBaseConfig.class, "application");
        resetStatic(AppActivityManager.class, "instance");
        UIBaseConfig.init(RuntimeEnvironment.getApplication());
        server = new LocalServer();
        savedInterval = AppParams.getInstance().getParamsCache().getParam("bgIntervalTime", String.class, null);
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("user-hot-" + System.nanoTime());
        user.setLogin(true);
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        if (savedInterval == null) {
            AppParams.getInstance().getParamsCache().removeMemory("bgIntervalTime");
            AppParams.getInstance().getParamsCache().removeSp("bgIntervalTime");
        } else {
            AppParams.getInstance().getParamsCache().putParam("bgIntervalTime", savedInterval);
        }
        UserManager.getInstance().setUserInfo(savedUser);
        AdForegroundHelper.getInstance().resetStopTime();
        server.close();
    }

    private static void resetStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static Intent nextStarted(MainActivity home) {
        Intent last = null;
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /** The background time as if the app had left that many minutes ago. */
    private static void leftMinutesAgo(int minutes) throws Exception {
        Field stopTime = AdForegroundHelper.class.getDeclaredField("stopTime");
        stopTime.setAccessible(true);
        stopTime.setLong(AdForegroundHelper.getInstance(), System.currentTimeMillis() - minutes * 60 * 1000L);
    }

    @Test
    public void theAdShowsOnlyAfterTenMinutesAway() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(home);
        // the server's ad config sets no longer background gate than the ten minutes
        AppParams.getInstance().getParamsCache().putParam("bgIntervalTime", "");

        controller.pause().stop();
        leftMinutesAgo(3);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(home));

        controller.pause().stop();
        leftMinutesAgo(11);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ad = nextStarted(home);
        assertEquals(HotStartActivity.class.getName(), ad == null ? null : ad.getComponent().getClassName());
    }
}
