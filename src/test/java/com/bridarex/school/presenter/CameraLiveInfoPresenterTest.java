/*
 * Adds the live module jz009000 to the model list the presenter reads and zeroes the static
 * throttle time. It also registers a handler that collects the data_camera_live_info value of each
 * broadcast. The test calls getCameraLiveInfoLimit twice in a row, waits for the first broadcast,
 * then counts the /video 10623 requests in the server's log. tearDown undoes each setup step:
 * handler, activity, model list, throttle and server.
 */
package com.bridarex.school.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.ui.activity.LikesListActivity;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * CameraLiveInfoPresenter, the throttled camera-live request: with the live module
 * (jz009000) on, getCameraLiveInfoLimit asks /video 10623 and broadcasts the answer as
 * "on_get_camera_live_info"; a second call within the minute sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveInfoPresenterTest {

    /**
     * This name must match the one the presenter broadcasts under, or the handler never fires and
     * the wait times out.
     */
    private static final String BROADCAST = "on_get_camera_live_info";

    private SchoolServer server;
    private List<ModelInfo> savedModels;
    private ActivityController<LikesListActivity> controller;
    /**
     * The handler fills this list and the waitFor condition reads it, both on the main looper.
     */
    private final List<Object> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // The copy keeps the original entries so tearDown can restore them after setModelList
        // replaces the list.
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        ModelInfo live = new ModelInfo();
        live.setMid("jz009000");
        List<ModelInfo> models = new ArrayList<>(savedModels);
        models.add(live);
        ModelInfoManager.getInstance().setModelList(models);
        // lastRequestTime is static, so a request made by an earlier test less than a minute ago
        // would suppress the first call here. Zero lets it send.
        setLastRequestTime(0L);
        MessageUtil.registerHandler(BROADCAST, new CommandHandler("camera-live-test") {
            @Override
            public void onMessage(Map<String, Object> info, Bundle bundle) {
                received.add(info.get("data_camera_live_info"));
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        MessageUtil.unregisterHandler(BROADCAST);
        if (controller != null) {
            // controller is null if the test failed before building the activity, so tearDown
            // skips the lifecycle teardown then.
            controller.pause().stop().destroy();
        }
        ModelInfoManager.getInstance().setModelList(savedModels);
        // Resetting again leaves later tests unthrottled by the request made here.
        setLastRequestTime(0L);
        server.close();
    }

    @Test
    public void theLiveInfoIsAskedOnceAMinuteAndBroadcast() throws Exception {
        server.answer("/video", 10623, "{\"islive\":true,\"videoicon\":\"http://127.0.0.1/live-70.png\"}");
        // The screen that asks: a school screen opened with nothing to load of its own.
        controller = Robolectric.buildActivity(LikesListActivity.class).setup();
        // The activity is cast to ActivityInterface, so LikesListActivity must implement it or the
        // cast throws ClassCastException.
        CameraLiveInfoPresenter presenter = new CameraLiveInfoPresenter((ActivityInterface) controller.get());
        presenter.getCameraLiveInfoLimit();
        presenter.getCameraLiveInfoLimit();

        assertTrue("not broadcast", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !received.isEmpty();
            }
        }));
        assertEquals("http://127.0.0.1/live-70.png", ((CameraLiveInfo) received.get(0)).getVideoicon());
        // The count walks log, which keeps every form in order, because forms keeps only the last
        // request per key and could not show a second send.
        int sent = 0;
        for (Map<String, String> form : server.log) {
            if (form.get("_key").endsWith("/video#10623")) {
                sent++;
            }
        }
        assertEquals(1, sent);
    }

    private static void setLastRequestTime(long value) throws Exception {
        Field last = CameraLiveInfoPresenter.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.setLong(null, value);
    }
}
