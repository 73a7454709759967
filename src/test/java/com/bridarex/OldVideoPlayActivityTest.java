package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.Camera;
import com.elraro.entity.ListCameras;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.Callable;

/**
 * Watch a live class camera, VideoPlayActivity as the camera list opens it: the screen shows the
 * picked camera's name and its player asks /camera 1010 for that camera and record; a camera outside its opening
 * hours (101003) shows the opening-hours notice and the help button instead of the picture; an unpaid service
 * (100007) offers the recharge, whose button opens the recharge page (RechargeActivity2). (The MINA stream and
 * the H.264 decoder behind a 10000 answer need a media server and a native engine: not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class OldVideoPlayActivityTest {

    private SchoolServer server;
    private String savedAddr;
    private ActivityController<VideoPlayActivity> controller;
    private ListCameras savedCameras;
    private Object savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedBaby = currentBaby().get(KBBApplication.getInstance());
        savedCameras = KBBApplication.getInstance().getmListCameras();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            VideoPlayActivity activity = controller.get();
            controller.pause().stop().destroy();
            // the screen's idle-count timer is never cancelled by the screen itself
            Field timer = VideoPlayActivity.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(activity)).cancel();
        }
        KBBApplication.getInstance().setmListCameras(savedCameras);
        currentBaby().set(KBBApplication.getInstance(), savedBaby);
        RequestConfig.httpAddr = savedAddr;
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        server.close();
    }

    private static Field currentBaby() throws Exception {
        Field field = KBBApplication.class.getDeclaredField("mCurBabyInfo");
        field.setAccessible(true);
        return field;
    }

    /** Opens the player on one camera, as the camera list does (index extra, cameras in the app holder). */
    private VideoPlayActivity open(String id, String name) {
        Camera camera = new Camera();
        camera.setCameraid(id);
        camera.setRecordid("rec-28");
        camera.setCameraname(name);
        ListCameras cameras = new ListCameras();
        cameras.add(camera);
        KBBApplication.getInstance().setmListCameras(cameras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("index", 0);
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void asksForThePickedCameraAndShowsTheOpeningHoursNoticeOutsideThem() throws Exception {
        server.answerWhole("/camera", 1010, "{\"returncode\":\"101003\",\"message\":\"closed now\",\"body\":{}}");
        final VideoPlayActivity activity = open("cam-28", "Class room 28");
        assertEquals("Class room 28", ((TextView) activity.findViewById(R.id.topbarTv)).getText().toString());

        JSONObject asked = server.awaitBody("/camera", 1010);
        assertEquals("cam-28", asked.getString("cameraid"));
        assertEquals("rec-28", asked.getString("recordid"));
        assertTrue("no opening-hours notice", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.por_error_time).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topbarHelp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_reload).getVisibility());
    }

    @Test
    public void anUnpaidServiceOffersTheRechargeWhichOpensTheRechargePage() throws Exception {
        server.answerWhole("/camera", 1010, "{\"returncode\":\"100007\",\"message\":\"please recharge\",\"body\":{}}");
        BabyInfo baby = new BabyInfo();
        baby.setBabyid("b-28");
        currentBaby().set(KBBApplication.getInstance(), baby);
        final VideoPlayActivity activity = open("cam-28b", "Hall");
        assertTrue("no recharge offer", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.portrait_trial_look_end_layout).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(View.GONE, activity.findViewById(R.id.por_error_time).getVisibility());

        activity.findViewById(R.id.portrait_video_go_charge_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("b-28", ((BabyInfo) next.getSerializableExtra("BabyInfo")).getBabyid());
    }
}
