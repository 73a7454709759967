/*
 * Starts the local-image picker the way the app's launcher does, lets it load from a provider
 * registered under the media store authority, then ticks an image and sends. setUp writes a real
 * PNG into the cache directory and stores its path in a static field that the provider classes
 * read. Each test waits for the grid adapter to fill, ticks the first item, and checks the send
 * button and the returned path list; the second test first switches folders through the popup
 * list. tearDown takes the picker through pause, stop and destroy.
 */
package com.elraro.imageselect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridarex.R;
import com.elraro.imageselect.a.ImageSelectLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Pick local images, ImageSelectLauncher REQUEST_LOCAL_IMAGE: the picker's grid lists the media
 * store's pictures whose files exist; ticking one counts it on the send button, and "send" hands its path back
 * under return_select_image_path (with the "original" toggle off).
 */
@RunWith(RobolectricTestRunner.class)
public class SendLocalImageActivityTest {

    /**
     * Absolute path of the PNG written in setUp; static because Robolectric creates the providers
     * itself, with no arguments.
     */
    private static String sExistingPath;
    private ActivityController<SendLocalImageActivity> controller;

    /** The media store of the test: one picture whose file exists and one whose file is gone. */
    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns the same two rows for any selection or sort, with values placed by position
         * against the projection the picker asks for. The first row's path does not exist on disk,
         * so only the second row can pass a file-exists check.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/nowhere/gone.png", "gone.png", 1500000100L, "image/png", 10, 1});
            cursor.addRow(new Object[]{sExistingPath, "class.png", 1500000000L, "image/png", 2048, 2});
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

    /** A media store whose newest picture was deleted from the folder that still holds the class picture. */
    public static class DeletedInFolderMediaProvider extends FakeMediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The deleted file sits in the same folder as the existing PNG, so both rows fall into
            // one folder while only one of the files is present.
            String deleted = new File(new File(sExistingPath).getParentFile(), "deleted-g41.png").getAbsolutePath();
            cursor.addRow(new Object[]{deleted, "deleted-g41.png", 1500000100L, "image/png", 4096, 1});
            cursor.addRow(new Object[]{sExistingPath, "class.png", 1500000000L, "image/png", 2048, 2});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class-g41.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Compressing a 30 by 20 bitmap to PNG gives a decodable file that really exists at the
        // path the provider reports.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        sExistingPath = picture.getAbsolutePath();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tickedPictureIsSentBackToTheCaller() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The launcher starts the picker for a result from the caller; the recorded intent is then
        // used to build the picker, so it sees the launcher's extras.
        ImageSelectLauncher.startSelector(caller, ImageSelectLauncher.REQUEST_LOCAL_IMAGE, null);
        Intent picker = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(SendLocalImageActivity.class, picker).setup();
        SendLocalImageActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        Button send = (Button) activity.findViewById(R.id.btn_send);
        assertFalse(send.isEnabled());

        // Loading finishes asynchronously. Each round sleeps 20 ms and runs pending main-looper
        // tasks, until the adapter has an item or 5 seconds pass, which is at most about 250
        // rounds.
        long deadline = System.currentTimeMillis() + 5000;
        while (grid.getAdapter().getCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows were offered and one was kept, which shows the missing file was dropped.
        assertEquals("only the picture whose file exists", 1, grid.getAdapter().getCount());

        // A new item view is made from the adapter for position 0 and its checkmark clicked; the
        // count then shows at the end of the send label as (1).
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkmark).performClick();
        assertTrue(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("(1)"));

        send.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<String> paths = result.getStringArrayListExtra(ImageSelectLauncher.EXTRA_IMAGE_PATH);
        assertEquals(1, paths.size());
        assertEquals(sExistingPath, paths.get(0));
        // The default is true, so a false can only come from the result intent itself.
        assertFalse(result.getBooleanExtra(ImageSelectLauncher.EXTRA_ORIGINAL_IMAGE, true));
    }

    @Test
    public void openingTheFolderOfATickedPictureListsItsExistingPicture() throws Exception {
        // Registering again under the same authority makes the picker query
        // DeletedInFolderMediaProvider instead of the provider from setUp.
        Robolectric.setupContentProvider(DeletedInFolderMediaProvider.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.setupActivity(Activity.class);
        ImageSelectLauncher.startSelector(caller, ImageSelectLauncher.REQUEST_LOCAL_IMAGE, null);
        Intent picker = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(SendLocalImageActivity.class, picker).setup();
        SendLocalImageActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        Button send = (Button) activity.findViewById(R.id.btn_send);

        long deadline = System.currentTimeMillis() + 5000;
        while (grid.getAdapter().getCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkmark).performClick();
        assertTrue(send.getText().toString().endsWith("(1)"));

        // Open the folder list and pick the picture's folder (row 0 is "all pictures").
        activity.findViewById(R.id.ll_select).performClick();
        // Runs the main-looper work posted by the click, so the folder popup exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView folders = findListView(popup.getContentView());
        // Position 1 is the first folder after the "all pictures" row; with both rows in one
        // folder, that is the PNG's folder.
        folders.performItemClick(null, 1, 1);
        // Advances the looper clock by 300 ms, so tasks posted with delays up to that length run
        // before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The folder view must still leave out the deleted file and keep the ticked picture, which
        // is what send then returns.
        assertEquals("only the picture whose file exists", 1, grid.getAdapter().getCount());
        send.performClick();
        ArrayList<String> paths = shadowOf(activity).getResultIntent()
                .getStringArrayListExtra(ImageSelectLauncher.EXTRA_IMAGE_PATH);
        assertEquals(1, paths.size());
        assertEquals(sExistingPath, paths.get(0));
    }

    /**
     * Depth-first search for the first ListView, starting with the view itself; returns null if
     * the popup holds none.
     */
    private static ListView findListView(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
