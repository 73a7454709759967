/*
 * Builds a full signed-in cold start. A PNG written to a temporary folder is served by
 * LocalServer, and the ad endpoint answers with one image ad for space 1001 whose URL points back
 * at that server. Stored flags mark the guide as seen and count earlier starts. The launcher is
 * held in a field so tearDown can wind it down before it resets the ad threshold, the start
 * counter and the user and closes the server. The test waits for the logo to go, then expects the
 * ad view visible with an image.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.GsonSharePreference;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.szyad.constant.AdsConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * A signed-in start past the launches without ads shows the image ad answered for space 1001 in
 * the launcher's own ad view. Its image is loaded at the launcher's ad size (root width, AdFeedParser's ad height);
 * the loader read the height that only the hot start's AdFragment sets, 0 here, and Glide threw on the size.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSplashAdTest {

    private LocalServer server;
    private ActivityController<LauncherActivity> controller;
    /**
     * JUnit creates this folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // Null if the test failed before the launcher was built; otherwise it is driven through
        // pause, stop and destroy before the server closes.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Written as 0 rather than restored from a saved value, so later tests see 0 whatever it
        // held before.
        AdsConstant.NO_ADS_START_TIMES = 0;
        Core.getInstance().getParamsCacheManager().saveSp("app_start_times", 0);
        UserManager.getInstance().clearUserInfo();
        server.close();
    }

    @Test
    public void theFifthStartShowsTheImageAd() throws Exception {
        // the ad's image, served as it is by the stand-in from an answers folder
        File png = new File(answers.newFolder("ad"), "camp.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // 72 by 128 pixels has the same 9:16 shape as the 720 by 1280 size the answer declares
            // (72/128 = 720/1280 = 0.5625); the quality 100 has no effect on PNG, which is
            // lossless.
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image URL in the answer below, /ad/camp.png on this server, matches the ad folder
        // and the file written above.
        server.loadAnswers(answers.getRoot());
        // The image URL is built from server.base() at run time, so this answer can only be
        // registered once setUp has started the server.
        server.answer("/appOpenServer/ad/post/v1.0", "{\"space\":{\"spaceId\":1001,\"width\":720,\"height\":1280,"
                + "\"showMaxTime\":5,\"isShowCount\":true,\"isShowSkip\":true},\"ads\":[{\"advertId\":501,\"insertPos\":1,"
                + "\"materialType\":4,\"orderId\":\"o-501\",\"platform\":\"1\",\"playtime\":5,\"content\":{\"title\":\"Camp\","
                + "\"images\":[\"" + server.base() + "/ad/camp.png" + "\"],\"width\":720,\"height\":1280}}]}");
        UserInfo user = new UserInfo();
        user.setUserid("splash-ad-1");
        user.setLogin(true);
        UserManager.getInstance().setUserInfo(user);
        // Stores the current version code as the guide's version, marking the guide as already
        // seen for this build.
        GsonSharePreference.getInstance().put("ztjy_p_guide_first_version", AppUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        Core.getInstance().getParamsCacheManager().saveSp("HAS_SHOW_FIRST_START", true);
        Core.getInstance().getParamsCacheManager().saveSp("app_start_times", 4); // four starts before: the fifth asks an ad

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        final LauncherActivity activity = controller.get();

        // awaitBody blocks until the ad request arrives, so the space id can be checked straight
        // after setup().
        assertEquals(1001, server.awaitBody("/appOpenServer/ad/post/v1.0").getIntValue("space_id"));
        // The logo turning GONE is the sign the ad has taken its place; polling for it covers the
        // image download and decode.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.iv_launcher_image).getVisibility() == View.GONE;
            }
        }));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_adv_image).getVisibility());
        // A non-null drawable shows the served PNG was actually loaded into the ad view.
        assertTrue(((android.widget.ImageView) activity.findViewById(R.id.iv_adv_image)).getDrawable() != null);
    }

}
