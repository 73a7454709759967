/*
 * A real 4096-byte file is written into the video cache directory so the screen has something to
 * measure and delete. The CacheManager and ToastUtil statics are reset by reflection before and
 * after the test. Both waits idle the main looper inside their condition, since the size and the
 * done message appear only after background work posts back. The file's existence is checked
 * before and after confirming, which ties the deletion to the confirm click.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bridarex.parent.LocalServer;
import com.bridarex.utils.CacheManager;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Clear cached data, old screen: SettingCleanActivity shows the measured cache sizes; clearing
 * the video cache asks first, then deletes the cached videos and says it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSettingCleanActivityTest {

    /** A size measured by another test stays valid for 30 s: each test starts from a fresh measurement. */
    @Before
    @After
    public void freshCacheManagerAndToast() throws Exception {
        // The old BaseActivity re-logs in from saved credentials when an earlier screen left "Srelogin" set.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        // Nulling the static instance makes the next CacheManager access build a new one,
        // discarding any size measured by an earlier test.
        Field instance = CacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The static toast from an earlier test is dropped, so the latest toast seen here comes
        // from this screen.
        Field toast = ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @Test
    public void videoCacheIsShownAndClearedAfterConfirmation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is the directory the video cache uses, so the screen both counts and clears this
        // file.
        File dir = com.videocache.StorageUtils.getIndividualCacheDirectory(app);
        dir.mkdirs();
        File clip = new File(dir, "old-clean-test-clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        // 4096 zero bytes give a non-empty size, so the label must move off the counting text.
        out.write(new byte[4096]);
        out.close();

        final SettingCleanActivity activity = Robolectric.buildActivity(SettingCleanActivity.class).setup().get();
        final TextView video = (TextView) activity.findViewById(R.id.setting_video);
        final String counting = activity.getString(R.string.setting_jisuan);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper();
                // While measuring, the label shows the setting_jisuan text; any other text means a
                // size has been written.
                return !counting.contentEquals(video.getText());
            }
        });
        // The check is repeated here because the result of waitFor above is not asserted.
        assertFalse(counting.contentEquals(video.getText()));

        activity.findViewById(R.id.clean_video).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertEquals(activity.getString(R.string.setting_clean_video),
                ((TextView) confirm.findViewById(R.id.tv_tips)).getText().toString());
        // Opening the dialog deletes nothing; only tv_ok starts the clearing.
        assertTrue(clip.exists());
        confirm.findViewById(R.id.tv_ok).performClick();

        final String done = activity.getString(R.string.setting_clean_cg);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper();
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        // The file must be gone once the done toast has shown.
        assertFalse(clip.exists());
    }
}
