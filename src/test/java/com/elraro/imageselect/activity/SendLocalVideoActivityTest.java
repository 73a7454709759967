/*
 * Builds the video picker without a launching intent, waits for it to load from a provider
 * registered under the media store authority, taps the first grid item, and checks that the page
 * finishes with the video's path. setUp writes a real file and leaves its path in a static field
 * for the provider to report.
 */
package com.elraro.imageselect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.elraro.customcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pick local images or videos: picking a local video (ImageSelectLauncher REQUEST_LOCAL_VIDEO): the grid lists the media store's
 * videos whose files exist, and a tap returns the video's path to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SendLocalVideoActivityTest {

    /**
     * Absolute path of the file written in setUp; static because Robolectric creates the provider
     * itself, with no arguments.
     */
    private static String sExistingPath;

    /** The media store of the test: one video whose file exists and one whose file is gone. */
    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns both rows for any query, with values placed by position against the picker's
         * projection. The first row names a path that does not exist, so only the second row
         * should reach the grid.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"gone.mp4", "/nowhere/gone.mp4", 10, 1000});
            cursor.addRow(new Object[]{"class.mp4", sExistingPath, 2048, 15000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class.mp4");
        FileOutputStream out = new FileOutputStream(video);
        // Writes 2048 zero bytes so a file exists on disk at the path the provider reports.
        out.write(new byte[2048]);
        out.close();
        sExistingPath = video.getAbsolutePath();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void tappedVideoComesBackAsTheResult() throws Exception {
        ActivityController<SendLocalVideoActivity> controller =
                Robolectric.buildActivity(SendLocalVideoActivity.class).setup();
        SendLocalVideoActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.grid);

        // the videos are read on a worker thread and handed to the grid on the main thread
        long deadline = System.currentTimeMillis() + 5000;
        // Each round sleeps 20 ms and runs pending main-looper tasks, until the adapter has an
        // item or 5 seconds have passed.
        while (grid.getAdapter().getCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("only the video whose file exists", 1, grid.getAdapter().getCount());

        // Taps position 0 through the grid's item-click path with no view; with only one item
        // left, that is the existing video.
        grid.performItemClick(null, 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The path comes back under the "return_select_video_path" extra and is compared with the
        // exact path written in setUp.
        assertEquals(sExistingPath, shadow.getResultIntent().getStringExtra("return_select_video_path"));
    }
}
