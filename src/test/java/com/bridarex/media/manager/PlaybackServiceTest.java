/*
 * Drives a bound PlaybackService under Robolectric and checks which song it plays. setUp registers
 * a 60 s fake media entry for each of three paths, creates the service, takes it from its
 * LocalBinder and registers a callback. That callback records song ids from onPlayCurrent and
 * onComplete, in the order they arrive. Each test calls play, playNext, seekTo or setPlayMode,
 * then idles the main looper so the player's posted callbacks run. It then checks getPlayingSong,
 * isPlaying and the last recorded id. tearDown destroys the service built for that test.
 */
package com.bridarex.media.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.bridarex.media.model.PlayList;
import com.bridarex.media.model.Song;
import com.bridarex.media.player.IPlayback;
import com.bridarex.media.player.PlayMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The parenting audio player: the bound PlaybackService plays a list from the chosen song, skips, repeats
 * one song in SINGLE mode, wraps around in LOOP mode and pauses when audio focus is lost for good.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /**
     * Kept so tearDown can destroy the same service instance that setUp created and bound.
     */
    private ServiceController<PlaybackService> controller;
    private PlaybackService service;
    /**
     * JUnit builds a new test instance for each test method, so both lists start empty in every
     * test, and the tests only read their last element.
     */
    private final List<String> current = new ArrayList<>();
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() {
        // Each path is given shadow media info of 60000 ms with a 0 ms preparation delay; this
        // matches the Song durations set in album(), and a seek to 60000 reaches the end.
        for (String id : new String[]{"a", "b", "c"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(id)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        controller = Robolectric.buildService(PlaybackService.class).create();
        // The cast holds only while onBind returns a LocalBinder; the test then talks to the
        // service object directly instead of through a ServiceConnection.
        service = ((PlaybackService.LocalBinder) controller.get().onBind(new Intent())).getService();
        service.registerCallback(new IPlayback.Callback() {
            @Override
            public void onSwitchLast(Song last) {
            }

            @Override
            public void onSwitchNext(Song next) {
            }

            @Override
            public void onComplete(Song next) {
                // A null next song is recorded as null rather than skipped, so the list still gets
                // one entry for every completion.
                completed.add(next == null ? null : next.getId());
            }

            @Override
            public void onPlayStatusChanged(int status) {
            }

            @Override
            public void onPlayCurrent(Song song) {
                // Tests compare the last entry, so earlier plays in the same test do not affect
                // the check.
                current.add(song.getId());
            }

            @Override
            public void onPlayingContinue(Song song) {
            }
        });
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The Song path and the shadow's data source must be built from this same string, or the
     * shadow player finds no media info for the song.
     */
    private static String path(String id) {
        return "/sdcard/audio/" + id + ".mp3";
    }

    /**
     * The songs are in the order a, b, c, so start index 1 is "b" and index 2 is "c", the last
     * one.
     */
    private static PlayList album() {
        PlayList list = new PlayList();
        for (String id : new String[]{"a", "b", "c"}) {
            Song song = new Song();
            song.setId(id);
            song.setPath(path(id));
            song.setDuration(60000);
            list.addSong(song);
        }
        return list;
    }

    /**
     * Runs the tasks queued on the main looper, such as the shadow player's prepared and
     * completion callbacks, before the assertions read state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsChosenSongThenSkipsAndPausesOnFocusLoss() {
        assertTrue(service.play(album(), 1));
        idle();
        assertTrue(service.isPlaying());
        assertEquals("b", service.getPlayingSong().getId());
        assertEquals("b", current.get(current.size() - 1));

        assertTrue(service.playNext());
        idle();
        assertEquals("c", service.getPlayingSong().getId());
        assertEquals("c", current.get(current.size() - 1));

        // A transient loss leaves playback running, and only the permanent AUDIOFOCUS_LOSS pauses
        // it.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(service.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
    }

    @Test
    public void completionRepeatsInSingleModeAndWrapsInLoopMode() {
        assertTrue(service.play(album(), 2));
        idle();

        // In SINGLE mode, completing "c" reports "c" again and stays on it.
        service.setPlayMode(PlayMode.SINGLE);
        assertTrue(service.seekTo(60000)); // a seek to the end completes the song
        idle();
        assertEquals("c", completed.get(completed.size() - 1));
        assertEquals("c", service.getPlayingSong().getId());

        // In LOOP mode, completing "c" at index 2, the last of three, wraps to index 0, which is
        // "a", and keeps playing.
        service.setPlayMode(PlayMode.LOOP);
        assertTrue(service.seekTo(60000));
        idle();
        assertEquals("a", completed.get(completed.size() - 1));
        assertEquals("a", service.getPlayingSong().getId());
        assertTrue(service.isPlaying());
    }

    @Test
    public void outOfRangeStartIndexPlaysNothing() {
        // With three songs, the valid start indices are 0 to 2, so 3 and -1 both return false and
        // start nothing.
        assertFalse(service.play(album(), 3));
        assertFalse(service.play(album(), -1));
        assertFalse(service.isPlaying());
    }
}
