/*
 * Replaces the media store with FakeMediaProvider, whose rows point at real files in a temporary
 * folder. The test starts the picker from a plain activity through the FilePicker builder and
 * works the picker's own views: it waits for the list to fill, ticks rows and presses send, then
 * checks the result the picker sets.
 */
package cn.quatevex.file.picker;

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
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.quatevex.file.picker.models.Document;
import cn.quatevex.file.picker.models.FileType;

/**
 * Document sending from the chat (ChatInputHelper item 5 -> FilePicker -> ChatPresenter request
 * code 10): the picker lists the phone's documents from the media store, ticks up to the maximum
 * and hands the ticked ones back as "arg1", read the way ChatPresenter reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Answers every query with the static rows the test sets and records the selection arguments,
     * so the test can see which extensions were asked for. Its writes do nothing.
     */
    public static class FakeMediaProvider extends ContentProvider {
        static MatrixCursor rows;
        static String[] lastSelectionArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            lastSelectionArgs = selectionArgs;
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
     * Creates a zero-filled file of the given size and returns its absolute path, which the rows
     * use as the data column.
     */
    private String file(String name, int bytes) throws Exception {
        File f = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        return f.getAbsolutePath();
    }

    /**
     * Measures and lays out the list at 480 by 800 so the layout manager creates row views;
     * findViewByPosition would give null before this.
     */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void picksDocumentsUpToTheMaximumAndReturnsThem() throws Exception {
        FakeMediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED});
        // This 2048-byte size comes back as 2.0 in getSizeKb at the end, which means the size is
        // divided by 1024.
        FakeMediaProvider.rows.addRow(new Object[]{7, file("周计划.docx", 2048), 2048L, 1700000000L});
        FakeMediaProvider.rows.addRow(new Object[]{8, file("食谱.pdf", 1000), 1000L, 1690000000L});
        // No file exists at this path, so the picker drops this row, and three rows give two
        // items.
        FakeMediaProvider.rows.addRow(new Object[]{9, folder.getRoot() + "/gone.pdf", 10L, 1690000000L});
        // Registered under the media store authority so that the picker's resolver queries reach
        // the fake provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(FakeMediaProvider.class));

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FilePicker.with(chat).requestCode(10).maxCount(1).maxFileSize(50).columns(10).start();
        // Robolectric records the launch without running it, so the test takes the intent and
        // builds the picker from it.
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<FilePickerActivity> controller = Robolectric.buildActivity(FilePickerActivity.class, started).setup();
        FilePickerActivity picker = controller.get();
        long end = System.currentTimeMillis() + 5000;
        // The test relies on this child order: the content view's first child is a layout whose
        // second child is the list and whose third child is the send button.
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) root.getChildAt(1);
        Button send = (Button) root.getChildAt(2);
        // Polls the list, idling the main looper between checks so the loaded documents reach the
        // adapter, and gives up after five seconds.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The file that no longer exists is left out; the query asks for document extensions only.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(java.util.Arrays.asList(FakeMediaProvider.lastSelectionArgs).contains("%.pdf"));
        // Send stays disabled until at least one document is ticked.
        assertFalse(send.isEnabled());

        row(list, 0).performClick();
        assertTrue(send.isEnabled());
        // The maximum is one, so the second tick is refused with a toast.
        row(list, 1).performClick();
        assertEquals("最多只能选择1个文件", ShadowToast.getTextOfLatestToast());
        // The label counts ticked documents over the maximum, and the refused second tick leaves
        // it at 1/1.
        assertEquals("发送(1/1)", send.getText().toString());

        send.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<Document> picked = (ArrayList<Document>) shadow.getResultIntent().getSerializableExtra("arg1");
        assertEquals(1, picked.size());
        // The name drops the extension, which is kept apart as docx and mapped to FileType.Doc.
        assertEquals("周计划", picked.get(0).getName());
        assertEquals("docx", picked.get(0).getExtension());
        assertEquals(FileType.Doc, picked.get(0).getFileType());
        assertEquals(2.0, picked.get(0).getSizeKb(), 0.001);
        assertTrue(picker.isFinishing());
    }
}
