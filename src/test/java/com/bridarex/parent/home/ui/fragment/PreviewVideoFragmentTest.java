package com.bridarex.parent.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.bridarex.R;
import com.bridarex.parent.home.bean.PreviewVideoBean;
import com.bridarex.personal.msgtip.index.ui.activity.NewMsgTipActivity;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/**
 * Video preview page of the publish flow (home.ui.fragment.PreviewVideoFragment; nothing opens it,
 * so it is pushed onto a parent screen the way its code takes its clip, a PreviewVideoBean through onEnterWithData):
 * it plays the given file from the clip's start second, jumps back to the start when the end second is reached, and a
 * tap pauses it and goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewVideoFragmentTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void playsTheGivenClipRangeAndATapGoesBack() throws Exception {
        NewMsgTipActivity host = Robolectric.buildActivity(NewMsgTipActivity.class).setup().visible().get();
        PreviewVideoBean clip = JSON.parseObject("{\"path\":\"/sdcard/DCIM/clip.mp4\",\"startTime\":2,\"endTime\":5}",
                PreviewVideoBean.class, Feature.SupportNonPublicField);
        host.pushFragmentToBackStack(PreviewVideoFragment.class, clip);
        shadowOf(Looper.getMainLooper()).idle();

        VideoView video = (VideoView) host.findViewById(R.id.vv_previewvideo);
        ShadowVideoView player = shadowOf(video);
        assertEquals("/sdcard/DCIM/clip.mp4", player.getVideoPath());
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(2000, video.getCurrentPosition());
        assertTrue(video.isPlaying());

        video.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2000, video.getCurrentPosition());
        assertTrue(video.isPlaying());

        host.findViewById(R.id.ll_previewvideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        assertTrue(host.getSupportFragmentManager().findFragmentByTag(PreviewVideoFragment.class.getName()) == null);
    }
}
