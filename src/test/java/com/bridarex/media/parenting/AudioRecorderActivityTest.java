package com.bridarex.media.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * Record a voice answer (AudioRecorderActivity): a tap on the centre button records (the
 * "recording" status and the running timer), a second tap stops it into a WAV file and offers post and
 * re-record, and a third tap plays the take back.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderActivityTest {
    private ActivityController<AudioRecorderActivity> controller;
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player = shadow;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.setCreateListener(null);
        // leaving the screen ends a take still running (its reader thread would go on for the tests after this one)
        controller.pause().stop().destroy();
    }

    @Test
    public void aTakeIsRecordedThenPlayedBack() throws Exception {
        controller = Robolectric.buildActivity(AudioRecorderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioRecorderActivity.class)).setup();
        AudioRecorderActivity activity = controller.get();
        View center = activity.findViewById(R.id.fl_center);

        tap(center);
        assertEquals(activity.getString(R.string.trip_recording), ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        tap(center);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_post).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancle).getVisibility());
        File take = null;
        for (File file : new File(CommonUtils.getStoragePath("ztjy/wtrecorder/")).listFiles()) {
            if (file.getName().endsWith(".wav")) {
                take = file;
            }
        }
        assertNotNull(take);
        assertTrue(take.length() > 0);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(center);
        assertNotNull(player);
        assertEquals(DataSource.toDataSource(take.getAbsolutePath()), player.getDataSource());
        assertTrue(player.isReallyPlaying());
    }

    /** A tap a while after the last one (the screen ignores taps less than a moment apart, by the wall clock). */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        view.performClick();
    }
}
