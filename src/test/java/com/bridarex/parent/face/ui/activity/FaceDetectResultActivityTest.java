/*
 * Runs the photo-result screen under Robolectric against a LocalServer that records the publish
 * request. setUp swaps in a named current baby and a model list that also holds an imprint model.
 * The test builds the screen from the intent that JumpUtils.jumpFaceResult starts, then checks the
 * title count and the published body. tearDown destroys the screen before it restores both
 * singletons and closes the server.
 */
package com.bridarex.parent.face.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Face recognition in photos, its result screen: of a record's photos the ones the face engine
 * matched with the current baby are shown ("识别出2张<name>照片"), and "sync" publishes them, with the message
 * naming their count and the baby, as a life record (/growth/note/publish). The camera and on-device engine
 * screens (FaceDetectionActivity) are not covered: no camera or face engine here.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectResultActivityTest {

    /**
     * Created in setUp and closed in tearDown, so each test gets its own server with its own
     * recorded requests.
     */
    private LocalServer server;
    private ActivityController<FaceDetectResultActivity> controller;
    /**
     * Current baby found before the test; tearDown puts it back so the shared UserManager
     * singleton is left as it was found.
     */
    private BabyInfo savedBaby;
    /**
     * Model list found before the test, kept for tearDown to restore.
     */
    private List<ModelInfo> savedModels;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("pb28-baby");
        baby.setTruename("Lily");
        UserManager.getInstance().setCurrentBaby(baby);
        // Copied so that adding the imprint model below leaves the saved list unchanged for
        // tearDown.
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        ModelInfo imprint = new ModelInfo();
        imprint.setMid(Const.MODEL_IMPRINT);
        List<ModelInfo> models = new ArrayList<>(savedModels);
        models.add(imprint);
        // The screen runs with every earlier model plus one whose mid is Const.MODEL_IMPRINT.
        ModelInfoManager.getInstance().setModelList(models);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Set only once the test has built the screen; the screen is taken down through pause,
            // stop and destroy before the singletons it reads are restored.
            controller.pause().stop().destroy();
        }
        ModelInfoManager.getInstance().setModelList(savedModels);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theMatchedPhotosAreShownAndPublished() throws Exception {
        List<ContentImagesBean> photos = new ArrayList<>();
        photos.add(photo("http://127.0.0.1/f1.jpg", true));
        photos.add(photo("http://127.0.0.1/f2.jpg", false));
        photos.add(photo("http://127.0.0.1/f3.jpg", true));
        // The screen is started through JumpUtils from a plain host activity and rebuilt from the
        // captured intent, so its extras are packed exactly as the app packs them.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpFaceResult(feed, "pb28-growth", photos);
        controller = Robolectric.buildActivity(FaceDetectResultActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        FaceDetectResultActivity activity = controller.get();

        // Three photos are passed and the first and third are flagged as holding the current baby,
        // so the title counts 2; the name is the truename set in setUp.
        assertEquals("识别出2张Lily照片", ((TextView) activity.findViewById(R.id.tv_tips_title)).getText().toString());

        activity.findViewById(R.id.tv_commit).performClick();
        // awaitBody returns the JSON body the commit click sent to the versioned publish path.
        JSONObject sent = server.awaitBody("/growth/note/publish/v1.0");
        JSONObject content = sent.getJSONObject("content");
        // The message carries the same count, 2, and the same name as the title.
        assertEquals("老师上传了2张Lily在幼儿园的照片", content.getString("text"));
        assertEquals(2, content.getJSONArray("images").size());
        // Index 1 holds f3, not f2: the unmatched photo is dropped and the matched ones keep their
        // order, f1 then f3.
        assertEquals("http://127.0.0.1/f3.jpg", content.getJSONArray("images").getJSONObject(1).getString("imageUrl"));
    }

    /**
     * Builds a photo with only its URL and face-match flag set; hasBaby decides whether the result
     * screen counts and publishes it.
     */
    private static ContentImagesBean photo(String url, boolean hasBaby) {
        ContentImagesBean bean = new ContentImagesBean();
        bean.setImageUrl(url);
        bean.setFaceRecogHasCurrentBaby(hasBaby);
        return bean;
    }
}
