package com.bridarex.parent.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.school.tag.bean.TagAttr;
import com.bridarex.school.tag.ui.activity.AlbumTagActivity;
import com.bridarex.school.tag.ui.view.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Publish a life record with the "background upload + publish queue": a text record, opened as
 * startUploadText opens it, is typed and sent; the page closes and the upload queue publishes it through
 * /growth/note/publish with the current baby, the text content (content type 7 for text), the user and the user's
 * relation to the baby; the task's stored row (BrandDBManager) follows the upload to done. The label row ends in the
 * add-label control, which shows and opens the tag picker; a tag picked there comes back as the page's label.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLifeRecordActivityTest {

    private static final String PUBLISH = "/growth/note/publish/v1.0";
    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyRelateInfo savedFamily;
    private String savedUid;
    private ActivityController<UploadLifeRecordActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedFamily = UserManager.getInstance().getBabyRelateInfo();
        savedUid = UserManager.getInstance().getUserInfo().getUserid();
        UploadManager2.getInstance().reset();
        // every publish row has key 0 (the record's id is never set): drop one that an earlier test's publish left
        BrandDBManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).delete(new BrandDBBean());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().setCurrentBaby(savedBaby);
        UserManager.getInstance().setBabyRelateInfo(savedFamily);
        UserManager.getInstance().getUserInfo().setUserid(savedUid);
        UploadManager2.getInstance().reset();
        server.close();
    }

    @Test
    public void theAddLabelControlShowsAndOpensTheTagPicker() throws Exception {
        // a tag of the user's own (type 3), so the page's own label request (type 4 only) shows none
        server.answer("/config/label/get/v1.0", "{\"tags\":[{\"tag\":\"Park\",\"tagType\":3}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UploadLifeRecordActivity.startUploadText(caller);
        controller = Robolectric.buildActivity(UploadLifeRecordActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        UploadLifeRecordActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the label row's last child is the add-label control
        ViewGroup labels = (ViewGroup) activity.findViewById(R.id.layout_lable);
        View add = labels.getChildAt(labels.getChildCount() - 1);
        assertTrue(add.isShown() && add.getHeight() > 0);
        add.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumTagActivity.class.getName(), pick.getComponent().getClassName());
        // a tag tapped in the picker and confirmed comes back as the page's label
        AlbumTagActivity picker = Robolectric.buildActivity(AlbumTagActivity.class, pick).setup().get();
        final TagFlowLayout tags = (TagFlowLayout) picker.findViewById(R.id.default_tag);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getTagsNumb() == 1;
            }
        }));
        ((TagAttr) tags.getAllTagAttrs().get(0)).getView().findViewById(R.id.tv_tag).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Park", ((TextView) labels.getChildAt(0).findViewById(R.id.label_name)).getText().toString());
    }

    @Test
    public void aTypedTextRecordIsPublishedForTheBaby() throws Exception {
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-upload-41");
        baby.setStudentid("s-upload-41");
        baby.setTruename("Lily");
        UserManager.getInstance().setCurrentBaby(baby);
        // the signed-in parent is the baby's mother in the baby's family
        UserManager.getInstance().getUserInfo().setUserid("u-upload-41");
        FamilyInfo mother = new FamilyInfo();
        mother.setParentid("u-upload-41");
        mother.setFamilyrelation("Mother");
        BabyRelateInfo family = new BabyRelateInfo();
        family.setFamilyinfo(new java.util.ArrayList<>(java.util.Collections.singletonList(mother)));
        UserManager.getInstance().setBabyRelateInfo(family);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UploadLifeRecordActivity.startUploadText(caller);
        Intent start = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(UploadLifeRecordActivity.class, start).setup();
        UploadLifeRecordActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the record's list, below the toolbar, lays out its first row: the text box
        EditText text = (EditText) activity.findViewById(R.id.et_record_input);
        assertTrue(text.isShown() && text.getHeight() > 0);
        text.setText("Our day at the park");
        activity.findViewById(R.id.toolbar__send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        JSONObject sent = server.awaitBody(PUBLISH);
        assertEquals("b-upload-41", sent.getString("babyId"));
        assertEquals("s-upload-41", sent.getString("studentId"));
        assertEquals(7, sent.getIntValue("contentType"));
        assertEquals("Lily", sent.getString("name"));
        assertEquals("Mother", sent.getString("relation"));
        assertEquals("u-upload-41", sent.getString("userId"));
        assertEquals("Our day at the park", sent.getJSONObject("content").getString("text"));
        final BrandDBManager tasks = BrandDBManager.getInstance(activity);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<BrandDBBean> rows = tasks.listByUserId("u-upload-41");
                return rows != null && rows.size() == 1 && rows.get(0).getUploadState() == 3;
            }
        }));
    }
}
