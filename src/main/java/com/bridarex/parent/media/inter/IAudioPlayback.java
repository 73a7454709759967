/*
 * Playback contract for a list-based audio player. It covers loading a list or a single item,
 * moving back and forward, pause, seek and play mode, and registering Callbacks that receive every
 * state change, switch, completion and error. AudioPlayer2 implements it.
 */
package com.bridarex.parent.media.inter;

import android.support.annotation.Nullable;

import com.bridarex.parent.media.bean.AudioPlayList;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;

public interface IAudioPlayback {
    void setPlayList(AudioPlayList playList);

    /**
     * In AudioPlayer2 this flag marks an automatic or caller-driven switch, and it suppresses
     * onPlayingContinue for the previous item.
     */
    boolean play(boolean fromCompletion);

    boolean play(AudioPlayList playList, boolean fromCompletion);

    boolean play(AudioPlayList playList, int index);

    boolean play(MediaBean bean);

    boolean playLast();

    boolean playNext();

    boolean pause();

    boolean isPlaying();

    int getProgress();

    @Nullable
    MediaBean getPlayingSong();

    boolean seekTo(int position);

    void setPlayMode(PlayMode playMode);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    void removeCallbacks();

    void releasePlayer();

    /**
     * Receives player events. A switch event asks the receiver to load the item when the player
     * does not play it directly.
     */
    public interface Callback {
        void onSwitchLast(@Nullable MediaBean last);//切歌，上一曲

        void onSwitchNext(@Nullable MediaBean next);//切歌，下一曲

        void onComplete(boolean isEnd, MediaBean lastSong,@Nullable MediaBean next);//切歌，单曲播放完成，列表播放完成，下一曲

        void onPlayStatusChanged(int status, boolean notify, @Nullable MediaBean playingSong);//播放状态，播放中，播放暂停，正在准备播放，播放错误

        void onPlayCurrent(@Nullable MediaBean playingSong);//当前播放，准备播放，准备播放完成之后开始播放会调用

        void onPlayingContinue(@Nullable MediaBean lastSong);//播放中下一曲,会回调上一首数据，播放上一首重新播放数据不进行回调

        void onPlayError(@Nullable MediaBean playingSong,int error);//播放错误
    }
}
