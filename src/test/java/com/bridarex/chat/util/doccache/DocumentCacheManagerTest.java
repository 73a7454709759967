package com.bridarex.chat.util.doccache;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.bridarex.im.bean.IMDocumentMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Where a received chat document is saved (DocumentCacheManager.getDocumentPath): a name that is
 * already taken gets a number before its extension, or at its end when it has none.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentCacheManagerTest {

    @Test
    public void aTakenNameWithoutExtensionGetsANumberAtItsEnd() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + File.separator);
        dir.mkdirs();
        new File(dir, "README").createNewFile();
        IMDocumentMsg doc = new IMDocumentMsg();

        String path = new DocumentCacheManager().getDocumentPath(doc, 0, "msg-1", "url-1", "README");

        assertEquals(new File(dir, "README1").getPath(), new File(path).getPath());
        assertEquals("README1", doc.getFileName());
    }
}
