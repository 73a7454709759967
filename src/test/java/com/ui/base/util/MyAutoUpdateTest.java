package com.ui.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.ret.RetUpdate;
import com.elraro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * New-version prompt (MyAutoUpdate.checkNewVersion with the /app 1008 answer). A newer server
 * version shows the dialog with the release notes and marks "new_version"; Later closes it and tells the
 * caller; a forced update has no Later; the same or an older version shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAutoUpdateTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "6.7.2";
    }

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
        final RetUpdate[] cancelled = new RetUpdate[1];
        MyAutoUpdate autoUpdate = new MyAutoUpdate(activity);
        autoUpdate.setUpdateListener(new MyAutoUpdate.ApkUpdateListener() {
            @Override public void onDownloadSuccess() { }
            @Override public void onDownloadFailed(RetUpdate retUpdate) { }
            @Override public void onUpdateCancel(RetUpdate retUpdate) { cancelled[0] = retUpdate; }
        });
        RetUpdate info = update("6.10.0", 0);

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
    public void forcedUpdateHasNoLaterAndOlderVersionsShowNothing() {
        assertTrue(new MyAutoUpdate(activity).checkNewVersion(update("7.0", 1)));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertNotNull(forced);
        assertEquals(View.GONE, forced.findViewById(R.id.btn_later).getVisibility());
        forced.dismiss();

        assertFalse(new MyAutoUpdate(activity).checkNewVersion(update("6.7.2", 0)));
        assertFalse(new MyAutoUpdate(activity).checkNewVersion(update("6.6.9", 0)));
        assertSame(forced, ShadowDialog.getLatestDialog());
        assertFalse(new PreferenceHelper(activity).getBoolean("new_version", true));
    }
}
