/*
 * A Robolectric test that follows a new entry of the baby's other info from the fields request
 * through a picture pick and upload to save. The LocalServer answers the fields request and, once
 * set as the proxy, also receives the picture store upload; the image picker reads a fake media
 * provider that lists one real PNG file. The picked picture returns to the form, is uploaded, and
 * the saved entry must carry an address under the configured download URL. Current baby, system
 * config and proxy are all shared state, and tearDown reverts each of them.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.bean.TeacherExperienceBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.school.SchoolServer;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.activity.ImageGridActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * A new entry of the baby's other info (ParentInfoDetailActivity, start type 101): the entry's fields come from
 * /school/self/getMultiFieldFormatStyle; a picture picked on the phone for its picture field is uploaded to the
 * picture store, and save sends the entry (/parent/self/saveStudentProfile) with the picture's address.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentInfoDetailActivityTest {

    private static final String SAVE = "/parent/self/saveStudentProfile/v1.0";

    /**
     * The PNG lives in this folder, which JUnit removes after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private BabyInfo savedBaby;
    /**
     * Kept so tearDown can restore the login's config, because UserManager is shared across tests.
     */
    private SystemConfig savedConfig;
    private ActivityController<ParentInfoDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedConfig = UserManager.getInstance().getSystemConfig();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Undoes the proxy before the shared user state is restored, so later tests reach their
        // servers directly.
        SchoolServer.noProxy();
        UserManager.getInstance().setCurrentBaby(savedBaby);
        UserManager.getInstance().setSystemConfig(savedConfig);
        server.close();
    }

    @Test
    public void aNewEntryIsSavedWithItsUploadedPicture() throws Exception {
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("s-award-4");
        UserManager.getInstance().setCurrentBaby(baby);
        // the login's system config: the picture store's address and upload token
        SystemConfig config = new SystemConfig();
        // The saved picture address must start with this download URL followed by a slash.
        config.setDownurl("http://media.app.example");
        config.setUploadtoken("appserver:kOKpXoqDTrkwsrAo1m9wf0DnAWE=:eyJzY29wZSI6InBob3RvcyIsImRlYWRsaW5lIjo0MTAyNDQ0ODAwfQ==");
        UserManager.getInstance().setSystemConfig(config);
        // as the start points the JVM at it: the server as the proxy, its authority trusted
        SchoolServer.proxy(server);
        // A real 64 by 48 PNG is written, so the picker and the upload read an actual image file,
        // and the size column takes the file's true length.
        File photo = folder.newFile("award.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // These columns feed the picker's image query; the single row points at the PNG's path.
        ImageGridActivityTest.FakeMediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED});
        ImageGridActivityTest.FakeMediaProvider.rows.addRow(new Object[]{"award.png", photo.getPath(), photo.length(), 64,
                48, "image/png", 1700000000L});
        // Registered under the MediaStore authority, so the grid's query goes to the fake provider
        // and not to the device's images.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                Robolectric.setupContentProvider(ImageGridActivityTest.FakeMediaProvider.class));
        // One required image field and an empty primary id value describe an entry that does not
        // exist yet.
        server.answer("/school/self/getMultiFieldFormatStyle/v1.0", "{\"primaryIdKey\":\"awardId\",\"primaryIdValue\":\"\","
                + "\"key\":\"award\",\"detailFields\":[{\"id\":\"awardPic\",\"name\":\"AwardPic\",\"type\":\"image\","
                + "\"viewType\":1003,\"modified\":true,\"required\":true}]}");

        Activity otherInfo = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherExperienceBean entry = new TeacherExperienceBean();
        entry.setKey("award");
        // The form is built from the intent startAc puts together, with start type 101 and the
        // entry keyed "award".
        ParentInfoDetailActivity.startAc(otherInfo, 101, "Awards", 0, 1, entry);
        controller = Robolectric.buildActivity(ParentInfoDetailActivity.class,
                shadowOf(otherInfo).getNextStartedActivity()).setup();
        final ParentInfoDetailActivity form = controller.get();
        final RecyclerView list = (RecyclerView) form.findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(0) != null;
            }
        }));
        // the list's footer, under the field, with save (the picture, once shown, can push it out of the screen)
        View save = form.findViewById(R.id.tv_save);
        // The field's bean is held so the test can poll its show value, which the form sets once
        // the upload is done.
        final TeacherInfoBean field = (TeacherInfoBean) ((BaseRecyclerAdapter) list.getAdapter()).getData().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        final ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        // The grid loads its media off the main thread, so its tiles are counted only after they
        // appear.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getGridView().getChildCount() == 2; // the camera tile, the picture
            }
        }));
        // Ticking the picture's checkbox and then the confirm view ends the picker with the
        // selection as its result.
        grid.getGridView().getChildAt(1).findViewById(R.id.cb_check).performClick();
        grid.findViewById(R.id.tv_right).performClick();
        // The grid's result is passed to the form by hand, with the original request intent so the
        // request code matches.
        shadowOf(form).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field.getShowValue() != null; // uploaded, the row shows the picture
            }
        }));
        // getLatestDialog is the upload's progress dialog, which must be closed once the value is
        // set.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the upload's progress dialog is gone

        // Save sends the entry with the uploaded address under the field id "awardPic" inside the
        // nested "data" JSON.
        save.performClick();
        JSONObject saved = server.awaitBody(SAVE);
        assertEquals("award", saved.getString("key"));
        String picture = JSONObject.parseObject(saved.getString("data")).getString("awardPic");
        // The picture value is the failure message, so a wrong or null address appears in the
        // report.
        assertTrue(picture, picture != null && picture.startsWith("http://media.app.example/"));
    }
}
