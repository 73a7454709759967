/*
 * Every test starts from an activity whose installed version name is set to 6.7.2, and update()
 * builds the server answer that MyAutoUpdate.checkNewVersion compares against it. The tests then
 * look at what the call leaves behind: its return value, the "new_version" preference, the last
 * dialog shown, the listener's callbacks and the activity it starts. The download test also seeds
 * external storage with a package file and clears FileProvider's static cache first, so each run
 * sees its own storage root.
 */
package com.ui.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.elraro.entity.ret.RetUpdate;
import com.elraro.util.EncryptUtil;
import com.elraro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * New-version prompt (MyAutoUpdate.checkNewVersion with the /app 1008 answer). A newer server
 * version shows the dialog with the release notes and marks "new_version"; Later closes it and tells the
 * caller; a forced update has no Later; the same or an older version shows nothing. Update downloads the
 * package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAutoUpdateTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 6.7.2 is the base of every comparison: the tests expect 6.10.0 and 7.0 to count as
        // newer, which a plain text comparison would not give for 6.10.0, and 6.7.2 and 6.6.9 not
        // to.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "6.7.2";
    }

    /**
     * must 1 is the forced case and 0 lets the user put it off; the remark uses a literal "/n",
     * which the shown notes must no longer contain.
     */
    private static RetUpdate update(String version, int must) {
        RetUpdate info = new RetUpdate();
        info.setVersion(version);
        info.setRemark("1. faster/n2. fixes");
        info.setDownloadurl("http://127.0.0.1/app-ZTJY.apk");
        info.setMust(must);
        return info;
    }

    @Test
    public void newerVersionShowsNotesAndLaterTellsTheCaller() {
        // A one-element array, because the anonymous listener can only write through a final
        // reference.
        final RetUpdate[] cancelled = new RetUpdate[1];
        MyAutoUpdate autoUpdate = new MyAutoUpdate(activity);
        autoUpdate.setUpdateListener(new MyAutoUpdate.ApkUpdateListener() {
            @Override public void onDownloadSuccess() { }
            @Override public void onDownloadFailed(RetUpdate retUpdate) { }
            @Override public void onUpdateCancel(RetUpdate retUpdate) { cancelled[0] = retUpdate; }
        });
        RetUpdate info = update("6.10.0", 0);

        // True means a newer version was found and the dialog shown.
        assertTrue(autoUpdate.checkNewVersion(info));

        assertTrue(new PreferenceHelper(activity).getBoolean("new_version", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String notes = ((TextView) dialog.findViewById(R.id.text_info)).getText().toString();
        assertTrue(notes.startsWith("1. faster"));
        assertTrue(notes.endsWith("2. fixes"));
        assertFalse(notes.contains("/n"));
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
        assertSame(info, cancelled[0]);
    }

    @Test
    public void downloadedPackageGoesToTheInstallerAsContentUri() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the file provider keeps the storage paths of the first test that used it
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // Clearing the static map makes FileProvider read its paths again against this test's
        // storage root; the content URI checked below depends on it.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // a package downloaded before, its MD5 in the address as the server names it
        File apk = new File(Environment.getExternalStorageDirectory(), "updateszy/com_elraro_parents_ztjy.apk");
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        out.write("apk".getBytes("UTF-8"));
        out.close();
        RetUpdate info = update("6.10.0", 0);
        // The hash is taken of "apk", the very text written into the file above, so the address
        // and the file on disk agree.
        info.setDownloadurl("http://127.0.0.1/" + EncryptUtil.getStringHash("apk") + "-ZTJY.apk");
        assertTrue(new MyAutoUpdate(activity).checkNewVersion(info));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();

        final Intent[] installer = new Intent[1];
        // The test polls for the started activity rather than checking once, and fails if waitFor
        // returns false.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                installer[0] = shadowOf(activity).getNextStartedActivity();
                return installer[0] != null;
            }
        }));
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        // A content URI rather than a file path, as FileProvider hands it out.
        assertEquals("content", installer[0].getData().getScheme());
    }

    @Test
    public void forcedUpdateHasNoLaterAndOlderVersionsShowNothing() {
        assertTrue(new MyAutoUpdate(activity).checkNewVersion(update("7.0", 1)));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertNotNull(forced);
        // must 1 hides Later, so the user can only update.
        assertEquals(View.GONE, forced.findViewById(R.id.btn_later).getVisibility());
        forced.dismiss();

        assertFalse(new MyAutoUpdate(activity).checkNewVersion(update("6.7.2", 0)));
        assertFalse(new MyAutoUpdate(activity).checkNewVersion(update("6.6.9", 0)));
        // The same dialog is still the latest, so neither the equal nor the older version showed
        // one.
        assertSame(forced, ShadowDialog.getLatestDialog());
        // The flag reads false even with true as the default, so a check that finds no newer
        // version stores false.
        assertFalse(new PreferenceHelper(activity).getBoolean("new_version", true));
    }
}
