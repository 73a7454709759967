/*
 * Starts PictureScanActivity the way the form does: a plain host activity calls startAc with a
 * picture field and three addresses on the LocalServer, opened at index 1. The test checks the
 * pager's position and the "2/3" label and waits for a page's progress bar to go. It then confirms
 * deletion in the alert dialog. Last, it reads the save request's key, operType and remaining
 * addresses, and waits until the pager's adapter holds two pages.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.bean.TeacherInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Student profile form, its picture field: the field's pictures open at the tapped one ("2/3",
 * each page built from photo_progress); "delete" asks, then saves the field without that picture through
 * /parent/self/saveStudentProfile, and once saved the picture leaves the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScanActivityTest {

    /**
     * SAVE is used both to answer the save request and to wait for its body.
     */
    private static final String SAVE = "/parent/self/saveStudentProfile/v1.0";

    private LocalServer server;
    private ActivityController<PictureScanActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aDeletedPictureIsSavedOffTheFieldAndLeavesTheViewer() throws Exception {
        // The save answer is a bare JSON string holding the field key.
        server.answer(SAVE, "\"pb11-photos\"");
        TeacherInfoBean field = new TeacherInfoBean();
        field.setKey("pb11-photos");
        field.setId("familyPhotos");
        // A bare Activity serves only as the caller whose next started intent is captured to
        // launch the viewer.
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 picks the second of the three addresses, hence current item 1 and the label
        // "2/3".
        PictureScanActivity.startAc(form, field, 1, new ArrayList<>(Arrays.asList(
                server.base() + "/a.jpg", server.base() + "/b.jpg", server.base() + "/c.jpg")));
        Intent intent = shadowOf(form).getNextStartedActivity();
        controller = Robolectric.buildActivity(PictureScanActivity.class, intent).setup();
        PictureScanActivity activity = controller.get();
        // Idling the main looper runs posted work before the pager and its label are read.
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager pager = activity.findViewById(R.id.view_pager);

        assertEquals(1, pager.getCurrentItem());
        assertNotNull(withText(activity.getWindow().getDecorView(), "2/3"));
        // each page loads its picture and ends its progress (here the load fails: the address holds no picture)
        final View progress = pager.getChildAt(0).findViewById(R.id.progressbar);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        });
        // waitFor's result is not asserted above, so this line is what fails if the bar never went
        // away.
        assertEquals(View.GONE, progress.getVisibility());

        activity.findViewById(R.id.tv_right).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject body = server.awaitBody(SAVE);
        assertEquals("pb11-photos", body.getString("key"));
        assertEquals("update", body.getString("operType"));
        // Deleting position 1 from a, b, c leaves a and c joined by a bare comma under the field
        // id "familyPhotos"; data is itself JSON text and is parsed again here.
        assertEquals(server.base() + "/a.jpg," + server.base() + "/c.jpg",
                JSONObject.parseObject(body.getString("data")).getString("familyPhotos"));
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter shrinks only after the save answer is handled, so its count is
                // polled rather than read at once.
                return pager.getAdapter().getCount() == 2;
            }
        });
        assertEquals(2, pager.getAdapter().getCount());
    }

    /**
     * Depth-first search from a view for the first TextView whose text equals the given string;
     * hidden views match too, and null means no match.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
