/*
 * Clicks FeedbackActivity's save button twice under Robolectric's shadow environment. The first
 * click runs with external storage unmounted and expects no file and the failure toast. The second
 * runs with storage mounted and expects a decodable picture at the target path and a success toast
 * that ends with that path.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Feedback QR code: FeedbackActivity's save writes the QR code picture to DCIM/Camera/qrcode.jpg
 * and says where; with no external storage it saves nothing and says it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFeedbackActivityTest {

    @Test
    public void saveWritesTheQrCodeOnlyWithStorage() {
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/qrcode.jpg");
        // Deleting first keeps a file left by an earlier run from passing the unmounted check.
        saved.delete();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // The storage state is switched on the shadow after the activity is built, so each click
        // depends on the state at save time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.findViewById(R.id.btn_save).performClick();
        assertFalse(saved.exists());
        assertEquals(activity.getString(R.string.feedback_btn_save_failed), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_save).performClick();
        // The file is decoded rather than just checked for existence, which proves the written
        // bytes form a valid image.
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        assertEquals(activity.getString(R.string.feedback_btn_save_success) + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }
}
