package com.bridarex.utils;

import static org.junit.Assert.assertEquals;

import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Upload a file under a key (the upload tasks' keyed uploads) to the picture store (the server, as the proxy, in
 * its storage's place): after an upload of the same uploader was cancelled, the next one is sent and succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.proxy(server);
    }

    @After
    public void tearDown() {
        SchoolServer.noProxy();
        server.close();
    }

    @Test
    public void aKeyedUploadAfterACancelledOneIsSent() throws Exception {
        String token = "appserver:kOKpXoqDTrkwsrAo1m9wf0DnAWE=:eyJzY29wZSI6InBob3RvcyIsImRlYWRsaW5lIjo0MTAyNDQ0ODAwfQ=="; // the picture store's token, as the other upload tests have it
        File file = File.createTempFile("post", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write("post-photo".getBytes("UTF-8"));
        out.close();
        final List<String> events = new CopyOnWriteArrayList<String>();
        QiniuUpload upload = new QiniuUpload(RuntimeEnvironment.getApplication(), "img.example.test");
        upload.setListener(new QiniuUpload.QiniuUploadListener() {
            @Override public void onSuccess(String fileKey, String filePath) { events.add("success " + fileKey); }
            @Override public void onFailure(int status) { events.add("failure " + status); }
            @Override public void onCancelled() { events.add("cancelled"); }
            @Override public void onProcess(String fileKey, double percent) { }
        });

        upload.setCancelled(true); // the task cancelled its earlier upload
        upload.uploadPathWithKey("ztnew/posts/k1.jpg", file.getPath(), token);
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        file.delete();

        assertEquals("[success ztnew/posts/k1.jpg]", events.toString());
    }
}
