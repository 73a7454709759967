/*
 * Runs the recorder screen end to end under Robolectric: a plain activity launches it through
 * AudioRecordBuilder, the started intent is captured and replayed into a controller, and the test
 * registers itself on the default EventBus to catch the completion event. Recording time is driven
 * by advancing the main looper's clock, so the three-second minimum is crossed or not without real
 * waiting.
 */
package com.quatevex.libaudiorecord.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quatevex.libaudiorecord.AudioRecordBuilder;
import com.quatevex.libaudiorecord.AudioRecordCompleteEvent;
import com.quatevex.libaudiorecord.R;
import com.quatevex.libaudiorecord.ui.view.ZTRippleBackground;
import com.quatevex.libaudiorecord.ui.view.waveline.ZTWaveLineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * WAV recorder screen (AudioRecordBuilder -> AudioRecordActivity): shows the configured limit,
 * records with the wave running, lets no take of 3 s or less end and posts the WAV path on OK.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by onComplete; stays null when no completion event is posted.
     */
    private AudioRecordCompleteEvent received;

    /**
     * Kept so the teardown can destroy the screen; each test must call open before the teardown
     * runs.
     */
    private ActivityController<AudioRecordActivity> controller;

    /**
     * EventBus delivers on the posting thread by default, so a post made during a click is seen as
     * soon as performClick returns.
     */
    @Subscribe
    public void onComplete(AudioRecordCompleteEvent event) {
        received = event;
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        // leaving the screen ends a take still running: its reader thread would go on filling the heap for the
        // tests after this one
        controller.pause().stop().destroy();
    }

    private ActivityController<AudioRecordActivity> open(File dir) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The limit is given in milliseconds: 2 * 60 * 1000 is 120000, two minutes.
        new AudioRecordBuilder(caller).withMaxRecordDuration(2 * 60 * 1000)
                .withAudioSaveDir(dir.getAbsolutePath()).show();
        // The intent show started is read from the caller's shadow, checked to target
        // AudioRecordActivity, and used to build the screen under test.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AudioRecordActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(AudioRecordActivity.class, intent).setup();
        return controller;
    }

    @Test
    public void recordsAndPostsTheWavPathOnOk() throws Exception {
        File dir = folder.newFolder("audio");
        AudioRecordActivity activity = open(dir).get();

        TextView maxHint = activity.findViewById(R.id.tv_max_record_time);
        // The two-minute limit should appear in the hint text.
        assertTrue(maxHint.getText().toString().contains("2"));
        View record = activity.findViewById(R.id.ic_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_set_permission_hint).getVisibility());

        record.performClick();
        ZTWaveLineView wave = activity.findViewById(R.id.wlv_audio_wave);
        ZTRippleBackground ripple = activity.findViewById(R.id.bg_wave);
        assertTrue(wave.isRunning());
        assertTrue(ripple.isRippleAnimationRunning());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_ok).getVisibility());

        // Advances the main looper by five seconds, past the three-second minimum, so OK is
        // accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.ic_ok).performClick();

        assertNotNull(received);
        String path = received.getAudioFilePath();
        // The saved file sits in the given directory with an audio_ prefix and a .wav suffix.
        assertTrue(path, path.startsWith(dir.getAbsolutePath() + File.separator + "audio_"));
        assertTrue(path.endsWith(".wav"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takeOfThreeSecondsOrLessCannotBeStopped() throws Exception {
        AudioRecordActivity activity = open(folder.newFolder("short")).get();
        View record = activity.findViewById(R.id.ic_record);
        record.performClick();
        // One second in, the take is still under the minimum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        record.performClick();

        // The second click is refused with a toast: recording goes on, reset stays hidden, no
        // event is posted and the screen stays open.
        assertEquals("录制音频不小于3s", ShadowToast.getTextOfLatestToast());
        ZTWaveLineView wave = activity.findViewById(R.id.wlv_audio_wave);
        assertTrue(wave.isRunning());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ic_reset).getVisibility());
        assertEquals(null, received);
        assertFalse(activity.isFinishing());
    }
}
