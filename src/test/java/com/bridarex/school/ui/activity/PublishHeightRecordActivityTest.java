/*
 * Publishes a height and weight record through LocalServer and reads the published body with
 * fastjson. setUp saves the current baby, the family info and the user id from the UserManager
 * singleton and resets the UploadManager2 queue. tearDown restores all three and resets the queue
 * again, so no record carries over into other tests. The test sets a baby, makes the signed-in
 * user the baby's mother, fills both fields, taps send and drains the main looper before waiting
 * for the publish body.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Record height and weight: on PublishHeightRecordActivity the parent picks the height and
 * the weight and sends; the page closes and the upload queue publishes the record through /growth/note/publish
 * for the current baby with the height and weight.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishHeightRecordActivityTest {

    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyRelateInfo savedFamily;
    private String savedUid;
    private ActivityController<PublishHeightRecordActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Enabled before any activity is built, because the send view is clicked directly with
        // performClick below.
        SchoolServer.enableButterKnifeClicks();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedFamily = UserManager.getInstance().getBabyRelateInfo();
        // getUserInfo must be non-null here; only the id is saved, because the test changes only
        // the id, in place.
        savedUid = UserManager.getInstance().getUserInfo().getUserid();
        // Cleared first so the publish request awaited below can only come from this test's
        // record.
        UploadManager2.getInstance().reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().setCurrentBaby(savedBaby);
        UserManager.getInstance().setBabyRelateInfo(savedFamily);
        // Puts the id back on whichever UserInfo is current, matching how the test changed it in
        // place.
        UserManager.getInstance().getUserInfo().setUserid(savedUid);
        UploadManager2.getInstance().reset();
        server.close();
    }

    @Test
    public void heightAndWeightArePublishedForTheBaby() throws Exception {
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-height-52");
        baby.setStudentid("s-height-52");
        baby.setTruename("Lily");
        UserManager.getInstance().setCurrentBaby(baby);
        // the signed-in parent is the baby's mother in the baby's family
        UserManager.getInstance().getUserInfo().setUserid("u-height-52");
        // The match is by id: parentid must equal the user id set just above.
        FamilyInfo mother = new FamilyInfo();
        mother.setParentid("u-height-52");
        mother.setFamilyrelation("Mother");
        BabyRelateInfo family = new BabyRelateInfo();
        family.setFamilyinfo(new ArrayList<>(Collections.singletonList(mother)));
        UserManager.getInstance().setBabyRelateInfo(family);
        controller = Robolectric.buildActivity(PublishHeightRecordActivity.class).setup();
        PublishHeightRecordActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.et_height)).setText("98.5");
        ((TextView) activity.findViewById(R.id.et_weight)).setText("15.2");
        // The values are entered as text, and the body is expected to carry the same strings, 98.5
        // and 15.2.
        activity.findViewById(R.id.toolbar__send).performClick();
        // Idling the main looper runs the work posted by the click, so finishing is set before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // The upload queue publishes after the page has closed, so the body is awaited rather than
        // read at once.
        JSONObject sent = server.awaitBody("/growth/note/publish/v1.0");
        assertEquals("b-height-52", sent.getString("babyId"));
        // Height and weight sit under content.bodyFeature, two levels below babyId.
        JSONObject body = sent.getJSONObject("content").getJSONObject("bodyFeature");
        assertEquals("98.5", body.getString("height"));
        assertEquals("15.2", body.getString("weight"));
    }
}
