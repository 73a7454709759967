/*
 * Shows each dialog on a plain Robolectric activity and taps it as a user would. The camera list
 * test builds two cameras with the helper at the bottom and lays out the dialog's list so its rows
 * exist. It then taps the second row, which should report index 1 and close the dialog. The
 * voucher test presses "use now" and checks the latest toast text and that the dialog has closed.
 */
package com.bridarex.video.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.video.live.bean.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Unused video screens: the camera list (VideoListDialog) names the cameras and hands the
 * tapped one's index on as it closes; the gift voucher notice (GiftVoucherDialog) closes on "use now" with its
 * toast.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDialogsTest {

    @Test
    public void theTappedCameraIsHandedOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(camera("cam-1", "Classroom"));
        cameras.add(camera("cam-2", "Playground"));
        // Starts at -1, which no row index can be, so a callback that never runs fails the check.
        final int[] picked = {-1};
        new VideoListDialog(activity, cameras, 0, new VideoListListener() {
            @Override
            public void onClickVideo(int index) {
                picked[0] = index;
            }
        }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        // Measuring and laying out the list creates its row views; without this, getChildAt(1)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Playground", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void useNowClosesTheVoucherNotice() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GiftVoucherDialog voucher = new GiftVoucherDialog(activity);
        voucher.show();
        assertTrue(voucher.getDialog().isShowing());
        voucher.getDialog().findViewById(R.id.tv_use_now).performClick();
        assertEquals("立即使用", ShadowToast.getTextOfLatestToast());
        assertFalse(voucher.getDialog().isShowing());
    }

    /**
     * Sets only the id and the name; all other Camera fields keep their defaults.
     */
    private static Camera camera(String id, String name) {
        Camera camera = new Camera();
        camera.setCameraId(id);
        camera.setCameraName(name);
        return camera;
    }
}
