/*
 * Opens PictureScanActivity the way a caller does. startActivity on a plain Activity only records
 * the intent, and that recorded intent is used to build the viewer. The first test follows the
 * counter through a pager move, then checks the list broadcast back on leaving. The second opens
 * an empty list and checks that the save entry of the menu only dismisses the dialog.
 */
package com.bridarex.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen image viewer (PictureScanActivity.startActivity with the first page and the
 * image list): the chosen picture opens with an "n/total" counter that follows the swipes; leaving hands the list
 * back to the caller in the "activity.PictureScanActivity" broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScanActivityTest {

    @Test
    public void counterFollowsTheSwipesAndLeavingReturnsTheList() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.jpg",
                "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg"));
        // A bare Activity serves as the caller; its shadow records the intent instead of launching
        // it.
        Activity caller = Robolectric.setupActivity(Activity.class);
        PictureScanActivity.startActivity(caller, 1, urls);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PictureScanActivity activity = Robolectric.buildActivity(PictureScanActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.topbarTv);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Index 1 passed to startActivity is the page that opens, shown as 2/3 because the counter
        // counts from 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        // The counter is read straight after setCurrentItem with no looper drain, so the update
        // happens within the call.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken, which is the one sent on leaving.
        Intent back = sent.get(sent.size() - 1);
        assertEquals("activity.PictureScanActivity", back.getAction());
        // The list returned under "pictrue_list" equals the list that was passed in.
        assertEquals(urls, back.getStringArrayListExtra("pictrue_list"));
    }

    @Test
    public void savingFromAnEmptyListOnlyClosesTheMenu() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // An empty list opened at page 0 leaves no picture to save.
        PictureScanActivity.startActivity(caller, 0, new ArrayList<String>());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PictureScanActivity activity = Robolectric.buildActivity(PictureScanActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_right).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // btn_camera is the save entry in this menu; with nothing to save, tapping it only closes
        // the dialog.
        menu.findViewById(R.id.btn_camera).performClick();
        assertFalse(menu.isShowing());
    }
}
