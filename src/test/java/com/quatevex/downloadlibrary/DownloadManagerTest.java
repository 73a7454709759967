/*
 * Drives DownloadManager against an in-process HTTP server that serves a fixed 20000-byte file and
 * honours Range requests. Each test builds or restores a DownloadTask, registers a Recorder,
 * starts it and polls until the task reports finish or error; assertions then check the file on
 * disk, the Range header the server saw and the Progress kept by ProgressDao. The download
 * directory is set on the DownloadManager singleton in setUp, before any task is made.
 */
package com.quatevex.downloadlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quatevex.downloadlibrary.core.DownloadRequests;
import com.quatevex.downloadlibrary.core.db.ProgressDao;
import com.quatevex.downloadlibrary.core.model.Progress;
import com.quatevex.downloadlibrary.task.DownloadListener;
import com.quatevex.downloadlibrary.task.DownloadTask;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private HttpServer server;
    /**
     * Filled in setUp with varied bytes so a file written at the wrong offset fails the array
     * comparison.
     */
    private final byte[] content = new byte[20000];
    /**
     * Written by the server's handler thread and read by the test thread, hence volatile; it is
     * null when a request carries no Range header.
     */
    private volatile String rangeHeader;
    private String base;
    private File dir;

    /** Records what the task reports. */
    private static class Recorder extends DownloadListener<File> {
        File finished;
        Progress error;
        boolean started;

        Recorder(String tag) {
            super(tag);
        }

        @Override public void onStart(Progress progress) { started = true; }
        @Override public void onProgress(Progress progress) { }
        @Override public void onError(Progress progress) { error = progress; }
        @Override public void onFinish(File file, Progress progress) { finished = file; }
        @Override public void onRemove(Progress progress) { }
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i % 251);
        }
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; any other, such as /files/none.apk, matches no context and the
        // server answers 404.
        server.createContext("/files/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                rangeHeader = exchange.getRequestHeaders().getFirst("Range");
                int from = 0;
                int code = 200;
                if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
                    // For "bytes=5000-" the text between the prefix and the dash is 5000, so the
                    // reply is a 206 with the last 15000 bytes.
                    from = Integer.parseInt(rangeHeader.substring(6, rangeHeader.indexOf('-')));
                    code = 206;
                }
                exchange.sendResponseHeaders(code, content.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(content, from, content.length - from);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "downloads");
        DownloadManager.getInstance().init(context).setDownloadDir(dir.getAbsolutePath());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, running queued main-thread work
     * each round so callbacks delivered there reach the recorder; the last idle flushes anything
     * posted after the final check.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.finished == null && recorder.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDownloadWritesTheFileAndRecordsItsProgress() throws Exception {
        String url = base + "/files/app.apk";
        Recorder recorder = new Recorder("test");
        DownloadTask task = DownloadManager.getOrCreateTask(url, DownloadRequests.get(url))
                .fileName("app.apk").save().register(recorder);
        task.start();
        await(recorder);

        assertTrue(recorder.started);
        assertNull(recorder.error);
        assertNotNull(recorder.finished);
        assertEquals(new File(dir, "app.apk"), recorder.finished);
        assertArrayEquals(content, Files.readAllBytes(recorder.finished.toPath()));
        assertNull("a fresh download asks for the whole file", rangeHeader);
        // The stored Progress is found by the same url the task was created with, and holds the
        // finished status, the full byte count and the final path.
        Progress stored = ProgressDao.getInstance().get(url);
        assertEquals(Progress.FINISH, stored.status);
        assertEquals(content.length, stored.currentSize);
        assertEquals(recorder.finished.getAbsolutePath(), stored.filePath);
    }

    @Test
    public void aStoppedDownloadGoesOnFromWhereItsFileEnds() throws Exception {
        String url = base + "/files/app.apk";
        // The folder and the first 5000 bytes must exist before the task is made, since resuming
        // continues from the file on disk.
        dir.mkdirs();
        File part = new File(dir, "resume.apk");
        FileOutputStream out = new FileOutputStream(part);
        out.write(Arrays.copyOf(content, 5000));
        out.close();
        Progress progress = new Progress();
        // A tag distinct from the plain url used as tag in the other tests keeps this restored
        // task apart.
        progress.tag = url + "#resume";
        progress.url = url;
        progress.folder = dir.getAbsolutePath();
        progress.fileName = "resume.apk";
        progress.filePath = part.getAbsolutePath();
        progress.currentSize = 5000;
        progress.totalSize = content.length;
        progress.status = Progress.PAUSE;
        Recorder recorder = new Recorder("resume");

        DownloadManager.getOrCreateTask(progress).register(recorder).start();
        await(recorder);

        // The task asked for the bytes from 5000 on and the file ends equal to the whole content,
        // so the new part was appended after the existing 5000 bytes.
        assertEquals("bytes=5000-", rangeHeader);
        assertArrayEquals(content, Files.readAllBytes(part.toPath()));
    }

    @Test
    public void aMissingFileEndsInErrorNotFinish() throws Exception {
        String url = base + "/files/none.apk";
        Recorder recorder = new Recorder("missing");
        DownloadManager.getOrCreateTask(url, DownloadRequests.get(url)).fileName("none.apk").save()
                .register(recorder).start();
        await(recorder);

        // The 404 reply ends the task in error; finish is not reported and the stored status is
        // ERROR.
        assertNotNull(recorder.error);
        assertNull(recorder.finished);
        assertEquals(Progress.ERROR, ProgressDao.getInstance().get(url).status);
    }
}
