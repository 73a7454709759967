/*
 * Starts PictureScanActivity through its startAc helper from a plain activity, builds the page
 * from the captured Intent, and polls the tracks recorded by YWTrackUtil until an entry with the
 * page's track name appears. The controller is kept in a field so that tearDown can pause, stop
 * and destroy the page after the test.
 */
package com.quatevex.bridarex.service.trackinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.mobileim.utility.YWTrackUtil;
import com.bridarex.parent.personal.ui.activity.PictureScanActivity;
import com.bridarex.parent.personal.bean.TeacherInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Page-name tracking metadata: a parent page that starts (here the picture viewer)
 * is tracked for customer service under the name TrackInfo gives its class ("选择图片"), not under its class name.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackInfoTest {

    private ActivityController<PictureScanActivity> controller;

    @After
    public void tearDown() {
        // The controller is null when the test fails before the page is built. Skipping teardown
        // then keeps a NullPointerException from hiding the real failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static boolean tracked(String title) {
        // Each track is a String array whose first element is compared with the title. An empty
        // track list gives false.
        for (String[] track : YWTrackUtil.getTracks()) {
            if (title.equals(track[0])) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStartedPageIsTrackedUnderItsTrackName() throws Exception {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        PictureScanActivity.startAc(form, new TeacherInfoBean(), 0,
                new ArrayList<>(Arrays.asList("http://127.0.0.1:9/e35.jpg")));
        // The Intent that startAc fired is taken from Robolectric's record of started activities,
        // so the page gets the extras startAc put in.
        Intent intent = shadowOf(form).getNextStartedActivity();

        controller = Robolectric.buildActivity(PictureScanActivity.class, intent).setup();
        // Polls at most 200 times at 10 ms each, about 2 s, and runs pending main-looper tasks
        // each round so that work posted there can record the track.
        for (int i = 0; i < 200 && !tracked("选择图片"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If the title never showed up, the failure message shows how many tracks were recorded.
        assertTrue("tracks: " + YWTrackUtil.getTracks().size(), tracked("选择图片"));
    }
}
