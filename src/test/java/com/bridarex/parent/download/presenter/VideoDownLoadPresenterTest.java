/*
 * Checks that the video presenter downloads an address into the camera folder. Asked again for the
 * same id, it must report the saved file instead of downloading again. Mounted external storage, a
 * DCIM folder and free-space figures are set up first, and the local server serves the video
 * bytes. A proxy view records onCompleted and showPromptMessage calls. The download manager is a
 * singleton with its own executor, so tearDown shuts that executor down and clears the instance by
 * reflection.
 */
package com.bridarex.parent.download.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Video download, as the task detail and H5 pages use it: a video is downloaded from its address
 * into the camera folder as szy_<id>.mp4 and the screen is told it completed; asked again for the same id, the
 * saved file is reported instead of a second download.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownLoadPresenterTest {

    private LocalServer server;
    /**
     * Written from the download thread and read from the test thread, hence a copy-on-write list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /** The presenter holds its view weakly: held here, a garbage collection during the download cannot drop it. */
    private VideoDownLoadContract.IVideoDownLoadView view;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Storage is reported mounted so the presenter finds external storage to save into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // a phone's storage has its DCIM folder
        // Registers block counts for the storage root, so a free-space query on it reports room
        // for the file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() throws Exception {
        // The static instance is read by reflection. It stays null when no download ever created a
        // manager, which the check below allows for.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DownloadManager manager = (DownloadManager) instance.get(null);
        if (manager != null) {
            Field executor = DownloadManager.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ((ExecutorService) executor.get(manager)).shutdownNow();
            // Clearing the static field keeps a later test from finding this manager with its
            // executor shut down.
            instance.set(null, null);
        }
        server.close();
    }

    @Test
    public void theVideoIsSavedOnceAndThenReportedAsSaved() throws Exception {
        // Served as plain text so the saved file's content can be compared exactly below.
        server.answers.put("/video/pb60.mp4", "VIDEO-BYTES-60");
        VideoDownLoadPresenter presenter = new VideoDownLoadPresenter();
        // A dynamic proxy stands in for the view interface, so only the two recorded methods need
        // handling; it returns null for every call.
        view = (VideoDownLoadContract.IVideoDownLoadView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VideoDownLoadContract.IVideoDownLoadView.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("onCompleted")) {
                            DownloadTask task = (DownloadTask) args[0];
                            // Recording save folder plus file name gives the full path the file
                            // was written to.
                            calls.add("completed " + task.getSaveDirPath() + task.getFileName());
                        } else if (method.getName().equals("showPromptMessage")) {
                            calls.add("prompt " + args[0]);
                        }
                        return null;
                    }
                });
        presenter.attachView(view);

        presenter.startDownLoad("pb60", server.base() + "/video/pb60.mp4");
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !calls.isEmpty();
            }
        }));
        // The expected path is DCIM/Camera/ under storage, then szy_, the id pb60 and .mp4.
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/szy_pb60.mp4");
        assertEquals("completed " + saved.getAbsolutePath(), calls.get(0));
        assertEquals("VIDEO-BYTES-60", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        // Second request with the same id. calls is read right after without waiting, so the
        // saved-file answer must come back synchronously.
        presenter.startDownLoad("pb60", server.base() + "/video/pb60.mp4");
        assertEquals(2, calls.size());
        // The prompt must start with "prompt " and end with the saved path. The entry itself is
        // the failure message, so a mismatch shows what was recorded.
        assertTrue(calls.get(1), calls.get(1).startsWith("prompt ") && calls.get(1).endsWith(saved.getAbsolutePath()));
    }
}
