/*
 * Feeds VideoSelectActivity a BucketEntryList of two entries through the "bucket_list" extra. One
 * entry is a real temporary file and the other is a path that was never created. The test taps
 * each grid cell and checks two outcomes. A missing file starts nothing and shows a toast with the
 * deletion text. An existing file starts VideoCutActivity with its path. The helper shows() walks
 * the toast's custom view tree to find that text.
 */
package com.bridarex.mediarecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.util.PreferenceHelper;
import com.elraro.entity.BucketEntry;
import com.elraro.entity.BucketEntryList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Pick & trim local video (VideoBucketSelectActivity -> VideoSelectActivity with the folder's
 * videos -> VideoCutActivity): the folder's videos are listed; a tapped video that is on the phone opens the trim
 * screen with its path, one that was deleted since is refused with a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {

    /**
     * Creates a fresh directory for each test and deletes it afterwards, so walk.mp4 never carries
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<VideoSelectActivity> controller;

    @Before
    public void setUp() {
        // the old BaseActivity re-logs in on resume when an earlier screen left "Srelogin" set
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        // Stays null when the test fails before the activity is built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aVideoOnThePhoneOpensTheTrimScreen() throws Exception {
        // The file gets four bytes, so it exists and is not empty when the screen checks the
        // tapped path.
        File video = folder.newFile("walk.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[]{0, 0, 0, 24});
        out.close();
        ArrayList<BucketEntry> videos = new ArrayList<>();
        // Both entries share the same first two constructor arguments and differ only in path, so
        // the path alone decides how each cell behaves.
        videos.add(new BucketEntry(7, "Camera", video.getAbsolutePath()));
        // deleted.mp4 is never written, so it stands for a video removed from the phone after the
        // folder was scanned.
        videos.add(new BucketEntry(7, "Camera", folder.getRoot() + "/deleted.mp4"));
        BucketEntryList list = new BucketEntryList();
        list.setArrayList(videos);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSelectActivity.class).putExtra("bucket_list", list);
        controller = Robolectric.buildActivity(VideoSelectActivity.class, intent).setup().windowFocusChanged(true);
        VideoSelectActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_videoselect);
        // Both entries get a cell, because the listing does not filter out missing files.
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 is the missing file: no activity is started, and the toast text says the
        // video was deleted.
        grid.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "视频文件已经被删除"));

        // Position 0 is the real file, which opens the trim screen with its absolute path as the
        // videoPath extra.
        grid.performItemClick(null, 0, 0);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), trim.getStringExtra("videoPath"));
    }

    /** Whether the (custom) toast view shows the text. */
    private static boolean shows(View view, String text) {
        // Searches depth-first: a TextView matches only on exactly equal text, a ViewGroup is
        // searched child by child and returns at the first match, and any other view gives false.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
