/*
 * Checks the local-video picker against a fake media store. A test ContentProvider registered
 * under the media authority answers every query with one row that points at a real temporary file.
 * The activity is started, the test waits for the grid to fill, taps the first item and inspects
 * the Intent that item launched. The static path is shared between the test and the provider, so
 * tearDown clears it.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Pick a local video: SendLocalVideoActivity2, opened as the recorder's "import" opens it,
 * lists the phone's videos from the media store, and a tapped video opens VideoCutActivity with its path.
 */
@RunWith(RobolectricTestRunner.class)
public class SendLocalVideoActivity2Test {

    /**
     * Gives a real file that is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The phone's media store with one video. */
    public static class OneVideo extends ContentProvider {
        /**
         * Static so the test can set it before registering the provider; query builds its only row
         * from it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes whatever projection the activity asks for, and the four values
            // below fill those columns by position. addRow throws if the projection has a
            // different number of columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Every query returns this single row, whatever uri, selection, arguments or sort are
            // passed.
            cursor.addRow(new Object[]{"park.mp4", path, 2048, 15000});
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

    @After
    public void tearDown() {
        OneVideo.path = null;
    }

    @Test
    public void aTappedVideoOpensTheTrimScreen() throws Exception {
        File video = folder.newFile("park.mp4");
        FileOutputStream out = new FileOutputStream(video);
        // 2048 bytes matches the size value in the provider's row.
        out.write(new byte[2048]);
        out.close();
        OneVideo.path = video.getAbsolutePath();
        // Registered before the activity is built so the activity's first query reaches this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new OneVideo());

        final SendLocalVideoActivity2 activity = Robolectric.buildActivity(SendLocalVideoActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), SendLocalVideoActivity2.class)).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.grid);
        // The list fills asynchronously, so the test polls until the adapter holds the one row.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 1;
            }
        }));
        // The view and id arguments are not needed here; position 0 selects the only video.
        grid.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), next.getComponent().getClassName());
        // The path comes from the provider's row, which shows the tapped item carries the
        // media-store path through to the trim screen.
        assertEquals(video.getAbsolutePath(), next.getStringExtra("videoPath"));
    }
}
