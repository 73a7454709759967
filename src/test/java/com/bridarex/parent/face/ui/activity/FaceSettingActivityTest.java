/*
 * Opens the done screen through FaceSettingActivity.start from a plain host activity and rebuilds
 * it from the captured intent. It then checks the baby-name line and the register-again button.
 * setUp puts a named baby into UserManager, and tearDown puts the earlier one back.
 */
package com.bridarex.parent.face.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Face recognition in photos, its "done" screen: after the face is registered the screen names
 * the current baby whose photos will be found; "register again" reopens the face capture and closes this screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceSettingActivityTest {

    /**
     * Current baby before the test; tearDown restores it so later tests see the singleton
     * unchanged.
     */
    private BabyInfo savedBaby;

    @Before
    public void setUp() {
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("pb28-set");
        baby.setTruename("Lily");
        // The truename set here is what the tip text must contain.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentBaby(savedBaby);
    }

    @Test
    public void theBabyIsNamedAndRegisterAgainReopensTheCapture() {
        Activity detection = Robolectric.buildActivity(Activity.class).setup().get();
        // The image URL travels as an extra of the intent captured just below.
        FaceSettingActivity.start(detection, "http://127.0.0.1/face.jpg");
        FaceSettingActivity activity = Robolectric.buildActivity(FaceSettingActivity.class,
                shadowOf(detection).getNextStartedActivity()).setup().get();

        // The comparison is exact, so the whole tip line must match, with Lily embedded from the
        // current baby.
        assertEquals("请关注老师发布的学校照片，可直接智能识别出Lily的照片",
                ((TextView) activity.findViewById(R.id.tv_baby_name)).getText().toString());

        // One click has two checked effects: the capture screen is started and this screen calls
        // finish.
        activity.findViewById(R.id.tv_reset_face).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // The started intent must name FaceDetectionActivity itself, compared by class name.
        assertEquals(FaceDetectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
