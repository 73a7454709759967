/*
 * Drives the album grid from the media store through to the cropped result under Robolectric. A
 * fake provider registered for the media-store authority serves three rows, two backed by real
 * PNGs in a temporary folder. The test builds a single-pick, 100x100-crop picker before the grid
 * activity starts, because the grid's loaded folders are read back from that picker. It then waits
 * for the asynchronous load, taps the first image, and runs the crop screen that was started for a
 * result. Finally it feeds the crop screen's result back to the grid, which finishes with the
 * cropped file.
 */
package cn.quatevex.image.picker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;

/**
 * Picking one photo with cropping (as FaceDetectionActivity's album button sets the picker up):
 * the grid lists the phone's images from the media store (newest first, folders by directory),
 * a tap opens the crop screen, and its cropped image comes back from the grid as the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    /**
     * Gives each run a fresh root for the fake photos and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Answers every query with the same prepared rows and ignores the URI, projection, selection
     * and sort order. The rows are therefore added already in descending DATE_ADDED order.
     */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Static because setupContentProvider creates the provider instance from the class itself.
         * The test fills this before registering the provider.
         */
        public static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            // True tells the framework the provider started.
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

    /**
     * Writes a blank PNG of the given size into a subfolder, creating the folder, and returns the
     * absolute path for the DATA column. Real files are needed: a row whose file is missing is
     * left out of the grid, and the crop screen decodes these pixels.
     */
    private String image(String dir, String name, int w, int h) throws Exception {
        File d = new File(folder.getRoot(), dir);
        d.mkdirs();
        File f = new File(d, name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getAbsolutePath();
    }

    @Test
    public void picksAnImageAndReturnsItCropped() throws Exception {
        // The newest row and the one that gets picked. Its 400x200 landscape shape is what makes
        // the square-crop check show a centre cut.
        String camera = image("Camera", "a.png", 400, 200);
        String screenshots = image("Screenshots", "b.png", 300, 300);
        FakeMediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED});
        // Values must follow the cursor's column order. SIZE is the real file length.
        FakeMediaProvider.rows.addRow(new Object[]{"a.png", camera, new File(camera).length(), 400, 200, "image/png", 1700000000L});
        FakeMediaProvider.rows.addRow(new Object[]{"b.png", screenshots, new File(screenshots).length(), 300, 300, "image/png", 1690000000L});
        // This path is never written, so the folders asserted below hold two images, not three.
        FakeMediaProvider.rows.addRow(new Object[]{"gone.png", folder.getRoot() + "/gone.png", 10L, 1, 1, "image/png", 1680000000L});
        // Media-store queries made through the resolver now reach the fake provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(FakeMediaProvider.class));

        // No camera tile, at most one image, single mode, and crop on with a 100x100 frame.
        ImagePicker.Builder2 builder = new ImagePicker.Builder2();
        builder.setShowCamera(false);
        builder.setMaxSelectCount(1);
        builder.setCrop(true);
        builder.setCropWidth(100);
        builder.setCropHeight(100);
        builder.setOutputRaw(true);
        builder.setSelectMode(ImagePicker.SelectMode.SINGLE);
        ImagePicker picker = builder.build();

        // setup() runs create, start and resume, which sets off the folder load.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class,
                new Intent().putExtra("extra_image_origin", false)).setup().get();
        // Polls for up to five seconds, sleeping 20 ms and draining the main looper each round,
        // until the load posts its folders. On timeout the folders stay null and the next
        // assertion throws.
        long end = System.currentTimeMillis() + 5000;
        while (picker.getImageFolders() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // All images first, then one folder per directory; the missing file is left out.
        assertEquals(3, picker.getImageFolders().size());
        // Folder 0 holds every image: three rows minus the missing one leaves two, with the
        // newest, Camera, first.
        assertEquals(2, picker.getImageFolders().get(0).images.size());
        assertEquals(camera, picker.getImageFolders().get(0).images.get(0).path);
        assertEquals("Camera", picker.getImageFolders().get(1).name);
        ListAdapter shown = grid.getGridView().getAdapter();
        // With the camera tile off, the count equals the two images.
        assertEquals(2, shown.getCount());

        grid.onImageItemClick(null, picker.getCurrentImages().get(0), 0);
        // The tap starts the crop screen for a result instead of returning at once.
        ShadowActivity.IntentForResult crop = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1002, crop.requestCode);

        // Built from the very intent the grid started, so it sees the grid's extras.
        ImageCropActivity cropActivity = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        android.widget.FrameLayout root = (android.widget.FrameLayout) ((android.view.ViewGroup) cropActivity.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the layout root is the control that finishes the screen with its
        // result. This depends on the layout's child order.
        root.getChildAt(1).performClick();
        ShadowActivity cropShadow = shadowOf(cropActivity);
        assertEquals(1004, cropShadow.getResultCode());
        assertTrue(cropActivity.isFinishing());

        // Passing the original intent lets Robolectric match request code 1002 and deliver the
        // result to the grid.
        shadowOf(grid).receiveResult(crop.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());
        ShadowActivity gridShadow = shadowOf(grid);
        assertEquals(1004, gridShadow.getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> result = (ArrayList<ImageItem>) gridShadow.getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, result.size());
        // The square crop frame takes the centre of the 400x200 photo.
        Bitmap cropped = BitmapFactory.decodeFile(result.get(0).path);
        assertNotNull(cropped);
        // The crop comes out 200x200, not at the 100x100 frame size. The square over the 400x200
        // photo spans its full 200-pixel height, x 100 to 300.
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // Handing the result on also finishes the grid.
        assertTrue(grid.isFinishing());
    }
}
