/*
 * Playback contract over PlayList and Song. Callers start, switch, pause and seek through it.
 * Listeners added with registerCallback hear about switches, completion and status changes through
 * Callback.
 */
package com.bridarex.media.player;

import android.support.annotation.Nullable;

import com.bridarex.media.model.PlayList;
import com.bridarex.media.model.Song;

/**
 * 音频播放的操作，由播放器单例和播放服务实现
 */
public interface IPlayback {

    void setPlayList(PlayList list);

    boolean play();

    boolean play(PlayList list);

    boolean play(PlayList list, int startIndex);

    boolean play(Song song);

    boolean playLast();

    boolean playNext();

    boolean pause();

    boolean isPlaying();

    int getProgress();

    Song getPlayingSong();

    boolean seekTo(int progress);

    void setPlayMode(PlayMode playMode);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    void removeCallbacks();

    void releasePlayer();

    interface Callback {

        void onSwitchLast(@Nullable Song last);

        void onSwitchNext(@Nullable Song next);

        void onComplete(@Nullable Song next);

        void onPlayStatusChanged(int status);

        void onPlayCurrent(@Nullable Song current);

        void onPlayingContinue(@Nullable Song current);
    }
}
