package com.bridarex.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Preview a chat file: a chat file message opens FileBrowserActivity (title, local path) with the
 * file's name as title and the reader view on the page; the toolbar's right image shares that file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

    @Test
    public void showsTheFileAndSharesIt() throws Exception {
        // A real file under the app's files dir, so the path passed as "arg1" exists. Its only
        // content is the bytes of a PDF header line.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "browser-test-report.pdf");
        FileOutputStream out = new FileOutputStream(file);
        out.write("%PDF-1.4".getBytes("UTF-8"));
        out.close();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FileBrowserActivity.class)
                .putExtra("title", "report.pdf").putExtra("arg1", file.getAbsolutePath());
        FileBrowserActivity activity = Robolectric.buildActivity(FileBrowserActivity.class, start).setup().get();

        assertEquals("report.pdf", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        FrameLayout layout = activity.findViewById(R.id.layout);
        // Only the last child is checked, so other views may sit before the reader in the frame.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof TbsReaderView);

        activity.findViewById(R.id.ib_right).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
