package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.login.ui.fragment.AdFragment;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.szyad.constant.AdsConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Hot-start ad: back from the background, HotStartActivity shows the launch ad in its AdFragment,
 * which asks /appOpenServer/ad/post/v1.0 for space 1001; with no ad in the answer the screen closes itself
 * (it pushed its fragment into container 0 before, so nothing was asked and the screen never closed).
 */
@RunWith(RobolectricTestRunner.class)
public class HotStartActivityTest {

    private LocalServer server;
    private int savedStartTimes;
    private ActivityController<HotStartActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedStartTimes = AdsConstant.NO_ADS_START_TIMES;
        AdsConstant.NO_ADS_START_TIMES = 100; // past the launches without ads: the ad is asked for
        UserInfo user = new UserInfo();
        user.setUserid("hotstart-user-1");
        user.setLogin(true);
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // what its onDestroy does for the bus (BaseParentActivity.onDestroy itself throws under test: it registers
        // a String on EventBus)
        if (controller != null && EventBus.getDefault().isRegistered(controller.get())) {
            EventBus.getDefault().unregister(controller.get());
        }
        AdsConstant.NO_ADS_START_TIMES = savedStartTimes;
        UserManager.getInstance().clearUserInfo();
        server.close();
    }

    @Test
    public void asksForTheAdAndClosesWhenThereIsNone() throws Exception {
        server.answer("/appOpenServer/ad/post/v1.0", "{}");
        controller = Robolectric.buildActivity(HotStartActivity.class).setup();
        final HotStartActivity activity = controller.get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.bridarex.R.id.fragment_container) instanceof AdFragment);
        JSONObject body = server.awaitBody("/appOpenServer/ad/post/v1.0");
        assertEquals(1001, body.getIntValue("space_id"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    @Test
    public void aTickAfterPauseAndResumeStillClosesTheScreen() throws Exception {
        server.answer("/appOpenServer/ad/post/v1.0", "{\"space\":{\"spaceId\":1001,\"showMaxTime\":5,\"isShowSkip\":true},"
                + "\"ads\":[{\"advertId\":501,\"materialType\":4,\"platform\":\"1\",\"playtime\":5,"
                + "\"content\":{\"title\":\"Summer camp\",\"images\":[\"" + server.base() + "/ad/camp.png\"]}}]}");
        controller = Robolectric.buildActivity(HotStartActivity.class).setup();
        HotStartActivity activity = controller.get();
        server.awaitBody("/appOpenServer/ad/post/v1.0");
        controller.pause().resume();
        assertFalse(activity.isFinishing());

        activity.onADTick(400);
        assertTrue(activity.isFinishing());
    }
}
