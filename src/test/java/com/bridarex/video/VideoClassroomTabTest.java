/*
 * Opens the camera screen with Robolectric and inspects the classroom tab fragment it hosts, once
 * with a two-camera answer and once with an answer that has no camera list. Each test keeps its
 * ActivityController in a field, so tearDown can take the screen down even after a failed
 * assertion, and then closes the server. The classroom fragment is found by scanning the support
 * fragment manager. Both tests poll for the result that arrives asynchronously before asserting on
 * it.
 */
package com.bridarex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.video.tab.fragment.VideoClassroomFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Classroom tab (VideoClassroomFragment in VideoActivity): the camera list answer (/video 10626)
 * with two cameras lists both cameras by name in the classroom tab's camera strip (on the way the live list builds
 * its camera player rows, VideoLiveAdapter's VideoViewHolder over video_live_item_video); an answer with no camera
 * list still loads the classroom's page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClassroomTabTest {
    private LocalServer server;
    /**
     * Stays null until a test builds the screen, which is why tearDown checks it before pausing.
     */
    private ActivityController<VideoActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the screen's own teardown is not what this test covers
            }
        }
        server.close();
    }

    @Test
    public void theClassroomTabListsTheCameras() throws Exception {
        // Both cameras are online and playable, and canPlayNum is 2; the wait below expects
        // exactly two adapter items.
        server.answer("/ZTHServer/video", "{\"videoPageTab\":\"1\",\"canPlayNum\":2,\"cameraInfoList\":["
                + "{\"cameraId\":\"cam-cv12-1\",\"cameraName\":\"Sunflower room\",\"isOnline\":\"1\",\"canPlay\":\"1\"},"
                + "{\"cameraId\":\"cam-cv12-2\",\"cameraName\":\"Playground\",\"isOnline\":\"1\",\"canPlay\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();

        // The loop keeps the last VideoClassroomFragment it finds, and assertNotNull fails the
        // test if the screen added none.
        VideoClassroomFragment classroom = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoClassroomFragment) {
                classroom = (VideoClassroomFragment) fragment;
            }
        }
        assertNotNull(classroom);
        final RecyclerView strip = (RecyclerView) classroom.getView().findViewById(R.id.recyclerView);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Idling the main looper inside the poll lets posted UI work, such as setting the
                // adapter, run between checks.
                shadowOf(Looper.getMainLooper()).idle();
                return strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(View.VISIBLE, strip.getVisibility());
        // measure(0, 0) passes UNSPECIFIED specs, and together with the fixed layout bounds it
        // makes the RecyclerView create its child rows; without it, getChildAt(0) would return
        // null.
        strip.measure(0, 0);
        strip.layout(0, 0, 1080, 400);
        assertEquals("Sunflower room", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aSchoolWithoutCamerasStillLoadsTheClassroomPage() throws Exception {
        // The answer has a videoImageTextUrl but no cameraInfoList, so only the page-loading path
        // is exercised.
        server.answer("/ZTHServer/video", "{\"videoPageTab\":\"1\",\"videoImageTextUrl\":\"http://127.0.0.1:1/classroom\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();

        VideoClassroomFragment classroom = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoClassroomFragment) {
                classroom = (VideoClassroomFragment) fragment;
            }
        }
        assertNotNull(classroom);
        // The X5 view is unwrapped to the Android WebView inside it, so that view's Robolectric
        // shadow can report the last loaded URL.
        final WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) classroom.getView().findViewById(R.id.webView)).getView();
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastLoadedUrl() != null;
            }
        });
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the prefix is checked: the loaded URL is the answer's address followed by a
        // studentId query whose value the test does not fix.
        assertTrue(url, url != null && url.startsWith("http://127.0.0.1:1/classroom?studentId="));
    }
}
