package com.bridarex.parent.face.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Register the parent's face: once the captured face is on the picture store (the Qiniu upload,
 * after the on-device engine has taken its feature -- neither runs here), the capture screen sends the picture
 * address, feature and checksum for the current baby to /facedetection/parent/uploadface/v1.0; on the server's yes
 * the face is kept for the baby and the "done" screen opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectionActivityTest {

    private LocalServer server;
    private ActivityController<FaceDetectionActivity> controller;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("pb28-face");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theUploadedFaceIsRegisteredAndTheDoneScreenOpens() throws Exception {
        controller = Robolectric.buildActivity(FaceDetectionActivity.class).setup();
        final FaceDetectionActivity activity = controller.get();

        activity.getPresenter().uploadFaceData("http://127.0.0.1/face/pb28.jpg", "FEATURE28", "md5-28");

        JSONObject sent = server.awaitBody("/facedetection/parent/uploadface/v1.0");
        assertEquals("pb28-face", sent.getString("childId"));
        assertEquals("http://127.0.0.1/face/pb28.jpg", sent.getString("faceImage"));
        assertEquals("FEATURE28", sent.getString("feature"));
        assertEquals("md5-28", sent.getString("md5"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && FaceSettingActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }));
        assertEquals("http://127.0.0.1/face/pb28.jpg",
                shadowOf(activity).getNextStartedActivity().getStringExtra(FaceSettingActivity.FACE_IMAGE_URL_ACTION));
        assertEquals("http://127.0.0.1/face/pb28.jpg",
                AppParams.getInstance().getParamsCache().getString("pb28-face_key_face_image", ""));
    }
}
