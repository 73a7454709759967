/*
 * Drives VideoAlbumActivity through an ActivityController against the local server. The first test
 * checks the request bodies and finds the album title anywhere in the window. The second test
 * stubs Robolectric's MediaPlayer so that any data source is a clip that reports rendering start.
 * It then waits for the player library's prompt, checks that the pager below got a height, and
 * accepts the prompt. Finally it hands the texture view a surface and waits for the playing state.
 * tearDown pauses and stops the activity when one was built, then closes the server.
 */
package com.bridarex.parent.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

/**
 * Video album: VideoAlbumActivity, opened for an album, asks /appOpenServer/course/getAlbumDetail
 * for it as a video album (type 14) and its episodes (/appOpenServer/course/getMediaListByAlbumId), and shows the
 * album's title; with the first episode's play address (/appOpenServer/common/getPlayUrl) the player is set up
 * in its 16:9 frame above the episodes' pager and, off Wi-Fi, asks before it plays; accepted, the episode plays.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumActivityTest {

    private static final String DETAIL = "/appOpenServer/course/getAlbumDetail/v2.0";
    private static final String EPISODES = "/appOpenServer/course/getMediaListByAlbumId/v2.0";
    private LocalServer server;
    /**
     * Kept so tearDown can pause and stop the activity. It stays null if a test fails before
     * building it.
     */
    private ActivityController<VideoAlbumActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop();
        }
        server.close();
    }

    @Test
    public void albumAndEpisodesAreLoadedAndTheTitleShown() throws Exception {
        server.answer(DETAIL, "{\"albumId\":\"album-va-3\",\"title\":\"Finger Games VA\",\"standardPrice\":0}");
        // An empty mediaList answers the episodes call, so this test has no episode to play.
        server.answer(EPISODES, "{\"albumId\":\"album-va-3\",\"mediaList\":[]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAlbumActivity.start(caller, "album-va-3");
        controller = Robolectric.buildActivity(VideoAlbumActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        final VideoAlbumActivity activity = controller.get();

        JSONObject detail = server.awaitBody(DETAIL);
        assertEquals("album-va-3", detail.getString("albumId"));
        // The video album page sends type 14, where the audio album page sends 13.
        assertEquals(14, detail.getIntValue("albumType"));
        assertEquals("album-va-3", server.awaitBody(EPISODES).getString("albumId"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title is searched for across the whole decor view tree rather than by id.
                return hasText(activity.getWindow().getDecorView(), "Finger Games VA");
            }
        }));
    }

    @Test
    public void theFirstEpisodePlaysInItsFrameOnceNonWifiPlayIsAccepted() throws Exception {
        // the episode's address plays as a device's player plays a video: its first frame rendered as it starts
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // MediaInfo(60_000, 0) describes a 60000 ms clip with no preparation delay. The
            // rendering-start info is scheduled 1 ms into playback.
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(60_000, 0);
            clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });
        server.answer(DETAIL, "{\"albumId\":\"album-va-4\",\"title\":\"Finger Games VA\",\"standardPrice\":0}");
        // A single page with one episode, marked alreadyBuy 1, whose contentId is v-va-4.
        server.answer(EPISODES, "{\"albumId\":\"album-va-4\",\"mediaCount\":1,\"mediaTotal\":1,\"alreadyBuy\":1,\"page\":1,"
                + "\"totalPage\":1,\"mediaList\":[{\"id\":1,\"contentId\":\"v-va-4\",\"title\":\"Clap hands\",\"alreadyBuy\":1}]}");
        // The play-address answer carries a domain list, a codec list with an OSS path and an
        // origin URL. The test does not check which of them the player uses.
        server.answer("/appOpenServer/common/getPlayUrl/v2.0", "{\"domainList\":[\"http://media.example\"],"
                + "\"avcodecList\":[{\"ossUri\":\"/v4.mp4\"}],\"originUrl\":\"http://media.example/v4.mp4\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAlbumActivity.start(caller, "album-va-4");
        controller = Robolectric.buildActivity(VideoAlbumActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // The prompt and its retry button come from the video player library's own R, not the
        // app's.
        final View prompt = controller.get().findViewById(cn.quatevex.jzvideoplayer_lib.R.id.rl_prompt);

        // The player is set up but holds off playing, so the test waits until this prompt is
        // visible.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prompt.getVisibility() == View.VISIBLE;
            }
        }));
        // the player keeps to its 16:9 frame: the episodes' pager below it has room
        shadowOf(Looper.getMainLooper()).idle();
        // With the main looper idled, layout has run. A pager height above zero shows the player
        // frame left room below it.
        assertTrue(controller.get().findViewById(com.bridarex.R.id.vp_pager).getHeight() > 0);

        // 继续播放, then, as a phone's renderer does on the player's next frame, its texture view gets a surface
        controller.get().findViewById(cn.quatevex.jzvideoplayer_lib.R.id.tv_prompt_retry).performClick();
        // The surface callback is called directly with a new SurfaceTexture of size 0 by 0.
        // textureView is a static field of JZMediaManager and is read only after the retry click.
        JZMediaManager.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(false), 0, 0);
        // Waits for the current player to reach CURRENT_STATE_PLAYING. It then checks that the
        // media manager reports playing and that the prompt is GONE.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PLAYING;
            }
        }));
        assertTrue(JZMediaManager.isPlaying());
        assertEquals(View.GONE, prompt.getVisibility());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string.
     * Unlike the helper in VideoSingleActivityTest, it does not require the view to be shown.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
