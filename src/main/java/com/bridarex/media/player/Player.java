/*
 * Singleton that plays songs from a PlayList through one MediaPlayer and reports status and song
 * changes to registered Callbacks. Each play request first fixes the list or the current song,
 * then play() either resumes a paused player or resets, loads and prepares the current song
 * asynchronously, starting it once prepared. Status codes are PREPARINGSTATUS -1, PLAYING 0 and
 * NOPLAYING 1. At the end of a track, onCompletion replays it in SINGLE mode and otherwise
 * advances through the list. The isPaused flag decides between resuming and restarting, and
 * releasePlayer discards the instance so the next getInstance builds a new one.
 */
package com.bridarex.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bridarex.media.model.PlayList;
import com.bridarex.media.model.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Player implements IPlayback, MediaPlayer.OnCompletionListener {
    private static final String TAG = "Player";

    public static final int PREPARINGSTATUS = -1;

    public static final int PLAYING = 0;

    public static final int NOPLAYING = 1;

    private MediaPlayer mPlayer;

    private PlayList mPlayList;

    /**
     * Set only by pause and cleared by play and by every overload and skip method, which therefore
     * always load the song anew.
     */
    private boolean isPaused;

    private AudioManager audioManager;

    /**
     * Song most recently loaded; comparing ids against it detects a switch so the outgoing song's
     * position can be saved.
     */
    private Song lastPlayingSong;

    private List<Callback> mCallbacks = new ArrayList<>();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile Player sInstance;

    private Player() {
        mPlayList = new PlayList();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
    }

    public static Player getInstance() {
        if (sInstance == null) {
            synchronized (Player.class) {
                if (sInstance == null) {
                    sInstance = new Player();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setPlayList(PlayList list) {
        // A null list is replaced with an empty PlayList so later calls need no null checks on
        // mPlayList.
        mPlayList = list == null ? new PlayList() : list;
    }

    @Override
    public boolean play() {
        final Song song = mPlayList.getCurrentSong();
        if (isPaused) {
            if (null != mPlayer) {
                mPlayer.start();
            }
            isPaused = false;
            notifyPlayStatusChanged(PLAYING);
        } else {
            if (song == null) {
                notifyPlayStatusChanged(NOPLAYING);
                return false;
            }
            try {
                // On a switch, the outgoing song's position is saved in whole seconds; for
                // example, 83500 ms is stored as "83" before onPlayingContinue is sent.
                if (lastPlayingSong == null || !lastPlayingSong.getId().equals(song.getId())) {
                    if (lastPlayingSong != null && mPlayer != null) {
                        lastPlayingSong.setPlayingSecond((mPlayer.getCurrentPosition() / 1000) + "");
                        notifyPlayingContinue(lastPlayingSong);
                    }
                    lastPlayingSong = song;
                }
                // Reset is needed before setDataSource on a MediaPlayer that has been used before.
                mPlayer.reset();
                mPlayer.setDataSource(song.getPath());
                mPlayer.prepareAsync();
                notifyPlayStatusChanged(PREPARINGSTATUS);
                // The player starts only in this callback, which also sends PLAYING and
                // onPlayCurrent for the song captured above.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayer.start();
                        notifyPlayStatusChanged(PLAYING);
                        notifyPlayCurrent(song);
                    }
                });
            } catch (IOException e) {
                // Only IOException is caught here; listeners get NOPLAYING and the call returns
                // false.
                Log.e(TAG, "play: ", e);
                notifyPlayStatusChanged(NOPLAYING);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean play(PlayList list) {
        if (list != null) {
            isPaused = false;
            setPlayList(list);
            return play();
        }
        return false;
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        // startIndex must lie in [0, numOfSongs); with 3 songs, only 0 to 2 are accepted.
        if (list != null && startIndex >= 0 && startIndex < list.getNumOfSongs()) {
            isPaused = false;
            list.setPlayingIndex(startIndex);
            setPlayList(list);
            return play();
        }
        return false;
    }

    @Override
    public boolean play(Song song) {
        // Replaces the contents of the current list with this one song and leaves the playing
        // index unchanged.
        if (song != null) {
            isPaused = false;
            mPlayList.getSongs().clear();
            mPlayList.getSongs().add(song);
            return play();
        }
        return false;
    }

    @Override
    public boolean playLast() {
        isPaused = false;
        // The switch notice is sent after play() whatever play() returned.
        boolean hasLast = mPlayList.hasLast();
        if (hasLast) {
            Song last = mPlayList.last();
            play();
            notifyPlayLast(last);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean playNext() {
        isPaused = false;
        // This user-requested skip passes false to hasNext, while onCompletion passes true.
        boolean hasNext = mPlayList.hasNext(false);
        if (hasNext) {
            Song next = mPlayList.next();
            play();
            notifyPlayNext(next);
            return true;
        }
        return false;
    }

    @Override
    public boolean pause() {
        // Works only while the player is playing; a pause is reported with the same NOPLAYING code
        // as a stop.
        if (null != mPlayer && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            notifyPlayStatusChanged(NOPLAYING);

            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    @Override
    public int getProgress() {
        // Current position in milliseconds, as MediaPlayer reports it.
        return mPlayer.getCurrentPosition();
    }

    @Override
    @Nullable
    public Song getPlayingSong() {
        return mPlayList.getCurrentSong();
    }

    @Override
    public boolean seekTo(int progress) {
        if (mPlayList.getSongs().isEmpty()) {
            return false;
        }

        Song song = mPlayList.getCurrentSong();
        if (song != null) {
            long duration = song.getDuration();
            // The song's duration and the target are compared directly, so they must use the same
            // unit. A target at or past the end is treated as completion: with duration 200000,
            // seeking to 200000 runs onCompletion.
            if (duration <= progress) {
                onCompletion(mPlayer);
            } else {
                mPlayer.seekTo(progress);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        mPlayList.setPlayMode(playMode);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Song song = null;
        // In SINGLE mode play() resets and prepares the same song again, so it restarts from the
        // beginning.
        if (mPlayList.getPlayMode() == PlayMode.SINGLE) {
            song = mPlayList.getCurrentSong();
            // 单曲循环
            play();
        } else {
            // 列表循环、列表随机
            boolean hasNext = mPlayList.hasNext(true);
            if (hasNext) {
                song = mPlayList.next();
                play();
            }
        }
        // Listeners receive null when list mode has no next song.
        notifyComplete(song);
    }

    @Override
    public void releasePlayer() {
        mPlayList = null;
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        sInstance = null;
    }

    @Override
    public void registerCallback(Callback callback) {
        // Duplicate registrations are kept, so a callback added twice is notified twice.
        mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void removeCallbacks() {
        mCallbacks.clear();
    }

    private void notifyPlayStatusPreparing() {
    }

    /**
     * Null entries are skipped; an exception from any callback ends the loop for the remaining
     * ones and is not rethrown.
     */
    private void notifyPlayStatusChanged(int status) {
        try {
            for (Callback mCallback : mCallbacks) {
                if (mCallback != null) {
                    mCallback.onPlayStatusChanged(status);
                }
            }
        } catch (Exception e) {
        }

    }

    private void notifyPlayCurrent(Song song) {
        for (Callback mCallback : mCallbacks) {
            mCallback.onPlayCurrent(song);
        }
    }

    private void notifyPlayingContinue(Song song) {
        for (Callback mCallback : mCallbacks) {
            mCallback.onPlayingContinue(song);
        }
    }

    private void notifyPlayLast(Song song) {
        for (Callback mCallback : mCallbacks) {
            mCallback.onSwitchLast(song);
        }
    }

    private void notifyPlayNext(Song song) {
        for (Callback mCallback : mCallbacks) {
            mCallback.onSwitchNext(song);
        }
    }

    private void notifyComplete(Song song) {
        for (Callback mCallback : mCallbacks) {
            mCallback.onComplete(song);
        }
    }
}
