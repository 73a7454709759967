/*
 * Checks that releasing the trim screen's right flag seeks playback to the matching time.
 * Robolectric's media shadows are given a 13000 ms duration for a small real MP4, and a create
 * listener captures the player's shadow. The surface callbacks and the prepared listener are fired
 * by hand. Once the thumbnail strip fills, a down-move-up gesture drags the flag a quarter of the
 * strip to the left. The expected position is the flag's new left edge as a share of the strip
 * width, times the duration.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.elraro.util.PreferenceHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The school's trim screen (VideoCutActivity, opened with the video's path) on a 13 s MP4: a flag dragged and let go
 * puts the video at its place.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<VideoCutActivity> controller;
    /**
     * Set by the create listener when the activity makes its MediaPlayer, and read after prepare
     * and the seek.
     */
    private ShadowMediaPlayer player;

    @After
    public void tearDown() {
        // The create listener is static shadow state, so it is cleared to keep it away from other
        // tests.
        ShadowMediaPlayer.setCreateListener(null);
        if (controller != null) {
            controller.get().finish(); // stops the thumbnail thread
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aReleasedFlagSeeksTheVideoToItsPlace() throws Exception {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player = shadow;
            }
        });
        // Reuses the helper from the other trim-screen test to write a small MP4 into the
        // temporary file.
        File video = com.bridarex.mediarecord.VideoCutActivityTest.tinyMp4(folder.newFile("walk.mp4"));
        // The metadata and the player info both state 13000 ms, so the strip's span and the
        // player's duration agree.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "13000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(13000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCutActivity.class)
                .putExtra("videoPath", video.getAbsolutePath());
        controller = Robolectric.buildActivity(VideoCutActivity.class, intent).setup().windowFocusChanged(true);
        VideoCutActivity activity = controller.get();
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface);
        // The fake holder does not fire its callbacks itself, so each registered callback is told
        // by hand that the surface was created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Fires the prepared listener the activity registered, because the shadow player is not
        // prepared here on its own.
        player.invokePreparedListener();
        final LinearLayout strip = (LinearLayout) activity.findViewById(R.id.view_images);
        // Thumbnails come from a thread, so the test polls until at least one has been added.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return strip.getChildCount() > 0;
            }
        }));

        View right = activity.findViewById(R.id.flag_right);
        float x = right.getLeft();
        // Drags the flag left by one quarter of the strip width.
        int drag = strip.getWidth() / 4;
        // Arguments are downTime, eventTime, action, x, y and metaState; all three events share
        // downTime 0.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - drag, 0, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - drag, 0, 0));
        // Read right after the up event and before idling, so it captures where the flag was let
        // go.
        int left = right.getLeft();
        // Advances the main looper 200 ms so work delayed after the release runs before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // the picture shows where the right flag's left edge was let go, on a strip that spans the whole video
        assertTrue(left < x);
        // Worked example: a 1000 px strip with the flag let go at 750 px gives 13000 * 750 / 1000
        // = 9750 ms, with a tolerance of 1 ms.
        assertEquals(13000.0 * left / strip.getWidth(), player.getCurrentPositionRaw(), 1);
    }
}
