/*
 * Checks the user homepage twice: once for a visited user's profile and the follow request, once
 * for the signed-in user changing their background picture. setUp points two host settings at a
 * LocalServer, the app's HostConfig core URL and the subscription module's own HostConfig core
 * host. tearDown restores both, together with the shared image picker selection and the
 * SchoolServer proxy, so none of them carry over into later tests. The background test also saves
 * and restores the signed-in user, babies and configs held by UserManager in a finally block.
 */
package com.bridarex.raisingchild.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.common.imagepicker.ImagePicker;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import cn.quatevex.image.picker.bean.ImageItem;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * User homepage: PersonalHomepageActivity, opened as a post's author tap opens it (PostDetailFragment
 * goToUserPage: "uid", "name"), asks /user/profile for that user and shows the signature and the follow/fans
 * counts; a tap on Follow asks /user/follow for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActivityTest {

    /**
     * Holds the PNG that the background test writes; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private String savedCoreUrl;
    private String savedSubscriptionHost;
    /**
     * Kept as a field so tearDown can take the activity through pause, stop and destroy even when
     * a test fails midway; null when a test built none.
     */
    private ActivityController<PersonalHomepageActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        savedSubscriptionHost = com.quatevex.subscription.http.HostConfig.getHostConfig().getmCoreHost();
        // The subscription module reads its host from a separate HostConfig class, so its requests
        // would otherwise not reach the server.
        com.quatevex.subscription.http.HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Runs after every test, so the proxy set by the background test never outlives it.
        SchoolServer.noProxy();
        // Selected images are kept on the ImagePicker instance; clearing them keeps the picture
        // added by the background test out of later tests.
        ImagePicker.getInstance().getSelectedImages().clear();
        com.quatevex.subscription.http.HostConfig.getHostConfig().setmCoreHost(savedSubscriptionHost);
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void showsTheUsersProfileAndFollowsThem() throws Exception {
        server.answer("/user/profile", "{\"userInfo\":{\"uid\":\"u-8817\",\"nick\":\"Aunt May\",\"signature\":\"Two kids, one cat\","
                + "\"followNum\":\"3\",\"fansNum\":\"12\",\"isFollow\":\"0\"}}");
        // uid u-8817 must reappear as uid in the profile query and as follow_uid in the follow
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class)
                .putExtra("uid", "u-8817").putExtra("name", "Aunt May");
        controller = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().visible();
        final PersonalHomepageActivity activity = controller.get();

        assertEquals("u-8817", server.awaitBody("/user/profile").getJSONObject("query").getString("uid"));
        // The signature is the value polled for; fans 12 and follow 3 come from the same answer,
        // so they are asserted directly once it shows.
        assertTrue("profile not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Two kids, one cat".contentEquals(((TextView) activity.findViewById(R.id.view_user_signature)).getText());
            }
        }));
        assertEquals("12", ((TextView) activity.findViewById(R.id.fans_num_txt)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.follow_num_txt)).getText().toString());

        // Clicking rtv_attention must send the homepage user's id as follow_uid.
        activity.findViewById(R.id.rtv_attention).performClick();
        assertEquals("u-8817", server.awaitBody("/user/follow").getJSONObject("query").getString("follow_uid"));
    }

    /**
     * User homepage, background: on the signed-in user's own homepage, 更多's one item picks a picture; it is
     * uploaded to the picture store (the server, as the start's proxy, in its storage's place) with the address and
     * token of the community config that the login fetched (/initial/getConfig), and /user/editUserBg sends its key.
     */
    @Test
    public void theOwnBackgroundPickedIsUploadedAndSent() throws Exception {
        // Everything this test changes on the shared UserManager is captured first, so the finally
        // block can put it back even when an assertion fails.
        UserInfo savedUser = UserManager.getInstance().getUserInfo();
        BabyInfo savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfoList savedBabies = UserManager.getInstance().getBabyInfoList();
        SystemConfig savedSystem = SBApplication.getUserManager().getSystemConfig();
        NewUrlConfig savedConfig = SBApplication.getUserManager().getNewConfig();
        String savedId = SBApplication.getUserManager().getUserInfo().getUserid();
        try {
            // A real 64x48 PNG is written because the upload reads the file at the path of the
            // picked ImageItem.
            File photo = folder.newFile("sky.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // as the start points the JVM at it: the server as the proxy, its authority trusted
            SchoolServer.proxy(server);

            ParentSchoolUtils.setIsInitGetConfig(false); // no config fetched yet in this run
            // The baby list and config answers serve the login task; the config's upload address
            // is the server's own base, so the picture upload lands on it too and its body is
            // recorded under the path /.
            server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-bg\",\"studentid\":\"s-bg\"}]}");
            server.answer("/initial/getConfig", "{\"qiniu\":{\"qiniurule\":\"" + server.base()
                    + "\",\"uploadtoken\":\"appserver:c2lnbg==:eyJzY29wZSI6InBob3RvcyJ9\"}}");
            server.answer("/user/profile", "{\"userInfo\":{\"uid\":\"u-bg\",\"nick\":\"Anna\"}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("uid", "u-bg");
            controller = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().visible();
            PersonalHomepageActivity activity = controller.get();
            // Polling until getQiniu() is non-null is how the test knows the login task has stored
            // the fetched config that the upload needs.
            LoginLauncher.startLoginTask(activity, true);
            assertTrue("no upload config after the login", LocalServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return SBApplication.getUserManager().getNewConfig().getQiniu() != null;
                }
            }));
            // signed in as the homepage's user, with the storage address and token of the login's system config
            SBApplication.getUserManager().getUserInfo().setUserid("u-bg");
            // downurl is the server's base address and the upload token is a short fixed value.
            SystemConfig system = new SystemConfig();
            system.setDownurl(server.base());
            system.setUploadtoken("t");
            SBApplication.getUserManager().setSystemConfig(system);

            // view_action_more opens a dialog; the first child of its layout_content is the item
            // that starts the picker for a result.
            activity.findViewById(R.id.view_action_more).performClick();
            Dialog more = ShadowDialog.getLatestDialog();
            ((ViewGroup) more.findViewById(R.id.layout_content)).getChildAt(0).performClick();
            // The picker never runs; the started intent is captured so that its result can be
            // delivered by hand.
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            ImageItem picked = new ImageItem();
            picked.path = photo.getPath();
            ImagePicker.getInstance().getSelectedImages().add(picked); // as the picker hands it back
            // The result carries RESULT_CODE_ITEMS and an empty Intent, leaving the picture itself
            // in the shared selection added just above.
            shadowOf(activity).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent());

            // The key sent as user_bg_img must also appear in the body posted to /, which ties the
            // profile update to the file that was uploaded.
            String key = server.awaitBody("/user/editUserBg").getJSONObject("query").getString("user_bg_img");
            assertTrue(key, key != null && server.bodies.get("/").contains(key)); // the upload's key
        } finally {
            // Stops the login task before the UserManager state is put back.
            LoginLauncher.cancelTask();
            UserManager.getInstance().setUserInfo(savedUser);
            UserManager.getInstance().setBabyInfoList(savedBabies);
            UserManager.getInstance().setCurrentBaby(savedBaby);
            SBApplication.getUserManager().setSystemConfig(savedSystem);
            SBApplication.getUserManager().setNewConfig(savedConfig);
            // The id was changed in place on the stored user object, which savedUser may refer to,
            // so it is reset after setUserInfo.
            SBApplication.getUserManager().getUserInfo().setUserid(savedId);
        }
    }
}
