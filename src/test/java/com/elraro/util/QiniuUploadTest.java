package com.elraro.util;

import android.app.Application;

import com.elraro.storage.record.UploadRecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Upload a file to Qiniu. Content already uploaded to the domain (recorded under domain/etag) is
 * answered at once with its address and not sent again; empty data fails with 612 and nothing
 * is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {

    private static class Recorder implements QiniuUpload.QiniuUploadListener {
        final List<String> events = new ArrayList<String>();

        @Override
        public void onProcess(double percent) {
            events.add("progress " + percent);
        }

        @Override
        public void onSuccess(String url) {
            events.add("success " + url);
        }

        @Override
        public void onFailure(int code) {
            events.add("failure " + code);
        }

        @Override
        public void onCancelled() {
            events.add("cancelled");
        }
    }

    @Test
    public void recordedContentIsAnsweredWithoutUploadAndEmptyDataFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] photo = "head-photo-bytes".getBytes("UTF-8");
        // the address the app gives that content (domain/etag), as for a file of the same bytes
        File file = File.createTempFile("head", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(photo);
        out.close();
        String url = QiniuUpload.buildUrl("img.example.test", file.getPath());
        file.delete();
        new UploadRecordStore(app).record(url);

        QiniuUpload upload = new QiniuUpload(app, "img.example.test");
        Recorder recorder = new Recorder();
        upload.setListener(recorder);

        upload.uploadBytes(photo, "head.jpg");
        upload.uploadBytes(new byte[0], "empty.jpg");

        assertEquals(3, recorder.events.size());
        assertEquals("progress 1.0", recorder.events.get(0));
        assertEquals("success " + url, recorder.events.get(1));
        assertEquals("failure 612", recorder.events.get(2));
    }
}
