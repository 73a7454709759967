/*
 * Feeds PicSelectActivity a media list through FakeMediaProvider, so the picker sees exactly the
 * rows the test wrote. The test writes two real PNGs plus a row for a file that is never written.
 * It starts the picker with one picture already checked, ticks the other, presses complete, and
 * inspects the broadcast sent to the application. ChatImageMutilSelectActivityTest reuses the same
 * provider and its static rows.
 */
package com.bridarex.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bridarex.R;
import com.elraro.util.PreferenceHelper;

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
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Local image picker (life record) (PicSelectActivity, opened by PublishLifeRecordActivity with the
 * pictures already picked and the original flag): the phone's pictures that exist are listed with the picked ones
 * ticked; ticking another counts it on "complete", whose tap hands the ticked paths and the original flag back in
 * the "activity.PicselectActivity.Selectcomlete" broadcast and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PicSelectActivityTest {

    /**
     * Folder for the PNG files; it is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<PicSelectActivity> controller;

    /**
     * Public and static so Robolectric can instantiate it and the other picker test can share it.
     * Every query returns the same rows cursor whatever its uri, projection or selection, and the
     * write methods change nothing.
     */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Set by a test before the provider is registered; while it is null, query returns null.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            // Nothing to prepare, since all data lives in rows.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return rows;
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // the old BaseActivity re-logs in on resume when an earlier screen left "Srelogin" set
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTickedPictureIsHandedBackOnComplete() throws Exception {
        String picked = picture("picked.png");
        String other = picture("other.png");
        FakeMediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
        FakeMediaProvider.rows.addRow(new Object[]{picked, 1});
        FakeMediaProvider.rows.addRow(new Object[]{other, 2});
        // This path is never written, so the picker leaves it out, which is why the grid holds two
        // items, not three.
        FakeMediaProvider.rows.addRow(new Object[]{folder.getRoot() + "/deleted.png", 3});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(FakeMediaProvider.class));
        ArrayList<String> checked = new ArrayList<>();
        checked.add(picked);
        // "add" sits in the checked list as the caller passes it. The count of 1 on complete shows
        // that it is not counted as a picture.
        checked.add("add");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicSelectActivity.class)
                .putStringArrayListExtra("checked_list", checked)
                .putExtra("yuantu", false);
        controller = Robolectric.buildActivity(PicSelectActivity.class, intent).setup();
        PicSelectActivity activity = controller.get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_picselect);
        // The adapter is set only once the media list is loaded, so the main looper is drained
        // until the adapter appears or 5 s pass.
        long end = System.currentTimeMillis() + 5000;
        while (grid.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        Button complete = (Button) activity.findViewById(R.id.btn_complete);
        assertTrue(complete.isEnabled());
        assertTrue(complete.getText().toString().contains("1"));

        // Row order is not fixed, so the row for "other" is whichever row does not hold the picked
        // path. For example, if row 0 is picked.png, row 1 is ticked.
        int otherRow = picked.equals(((com.elraro.entity.PicselectInfo) adapter.getItem(0)).getPath()) ? 1 : 0;
        adapter.getView(otherRow, null, grid).findViewById(R.id.iv_check).performClick();
        assertTrue(complete.getText().toString().contains("2"));
        complete.performClick();

        // Every broadcast sent during the test is recorded; the last one carrying the complete
        // action is kept.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent done = null;
        for (Intent i : sent) {
            if ("activity.PicselectActivity.Selectcomlete".equals(i.getAction())) {
                done = i;
            }
        }
        // Two paths come back: the one passed in checked_list and the one ticked here. A size of 2
        // also shows that "add" is not among them.
        ArrayList<String> back = done.getStringArrayListExtra("have_checked");
        assertEquals(2, back.size());
        assertTrue(back.contains(picked));
        assertTrue(back.contains(other));
        // Using true as the default makes this check prove that the extra carries false, not that
        // it is missing.
        assertFalse(done.getBooleanExtra("yuantu", true));
        assertTrue(activity.isFinishing());
    }

    private String picture(String name) throws Exception {
        File f = new File(folder.getRoot(), name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getAbsolutePath();
    }
}
