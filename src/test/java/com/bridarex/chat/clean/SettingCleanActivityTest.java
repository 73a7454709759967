/*
 * Checks the video cache row of the cache settings screen with a real 4096-byte file placed in the
 * video cache directory. After setup the test waits until the video size text leaves its
 * setting_jisuan string, clicks the row, confirms through the dialog's OK button and waits for the
 * setting_clean_cg toast. The static CacheManager and ToastUtils instances are nulled by
 * reflection before the test, so neither an earlier measurement nor an old toast can satisfy these
 * waits. find locates the OK button by its text.
 */
package com.bridarex.chat.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Chat cache cleanup (SettingCleanActivity, opened from Settings without extras): the cache
 * sizes are worked out and shown; "clear video cache" asks first, then deletes the cached videos and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCleanActivityTest {

    /**
     * Nulling CacheManager's instance forces a fresh measurement that includes the file written
     * below, and nulling ToastUtils' toast lets the next toast be reported as the latest.
     */
    @Before
    public void freshCacheManagerAndToast() throws Exception {
        // the cache sizes that an earlier test measured stay valid for 30 s, and the toast object is kept
        Field instance = com.bridarex.utils.CacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field toast = com.quatevex.common.utils.ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @Test
    public void videoCacheIsMeasuredAndClearedAfterConfirmation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The directory comes from the video cache library's StorageUtils, so the file sits where
        // the screen measures and clears the video cache.
        File dir = com.videocache.StorageUtils.getIndividualCacheDirectory(app);
        dir.mkdirs();
        File clip = new File(dir, "clean-test-clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[4096]);
        out.close();

        final SettingCleanActivity activity = Robolectric.buildActivity(SettingCleanActivity.class,
                new Intent(app, SettingCleanActivity.class)).setup().get();
        final TextView videoSize = (TextView) activity.findViewById(R.id.tv_cache_num_video);
        final String counting = activity.getString(R.string.setting_jisuan);
        // The size text starts as the setting_jisuan string; any other text means the measurement
        // has finished.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !counting.contentEquals(videoSize.getText());
            }
        });
        assertFalse(counting.contentEquals(videoSize.getText()));

        activity.findViewById(R.id.rll_clean_video).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The file must still exist here, since the click has only opened the confirmation dialog.
        assertTrue(clip.exists());
        View ok = find(confirm.getWindow().getDecorView(), activity.getString(R.string.ok));
        assertNotNull(ok);
        ok.performClick();

        final String done = activity.getString(R.string.setting_clean_cg);
        // Clearing completes after the click returns, so the toast is awaited before the file's
        // absence is checked.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertFalse(clip.exists());
    }

    /**
     * Depth-first search returning the first TextView whose text equals text exactly, or null; the
     * result is returned as a View because only a click is needed.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
