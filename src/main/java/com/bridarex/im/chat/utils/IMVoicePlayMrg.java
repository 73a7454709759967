/*
 * Tracks at most one playing voice message in static state: its view holder and message id. While
 * something plays, it forwards headset, call and ring switches and stop requests to that holder.
 */
package com.bridarex.im.chat.utils;

import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.adapter.viewholder.VoiceViewHolder;

/**
 * 语音播放管理器，统一管理语音播放控制
 */

public class IMVoicePlayMrg {

    private static boolean useHeadset = false;
    private static PlayingInfo playingInfo = null;

    public static boolean isUseHeadset() {
        return useHeadset;
    }

    /**
     * The flag is stored even when nothing plays, so a later playback can read it through
     * isUseHeadset.
     */
    public static void switchHeadset(boolean b) {
        useHeadset = b;
        if (playingInfo != null) {
            playingInfo.voiceViewHolder.useHeadset();
        }
    }

    public static void stopPlayIfPlaying() {
        // Only asks the holder to stop; playingInfo is cleared by onStopPlay, not here.
        if (playingInfo != null) {
            playingInfo.voiceViewHolder.stopPlayVoice();
        }
    }

    public static boolean isPlaying() {
        return playingInfo != null;
    }

    public static String getPlayMsgId() {
        return playingInfo == null ? null : playingInfo.playMsgId;
    }

    public static void onStopPlay() {
        playingInfo = null;
    }

    public static void onStartPlay(VoiceViewHolder voiceHolder, IMMsg msg) {
        // Null arguments are ignored, and any earlier playing info is kept.
        if (voiceHolder != null && msg != null) {
            playingInfo = new PlayingInfo(voiceHolder, msg.getMsgId());
        }
    }

    public static void openCall() {
        if (playingInfo != null) {
            playingInfo.voiceViewHolder.openCall();
        }
    }

    public static void openRing() {
        if (playingInfo != null) {
            playingInfo.voiceViewHolder.openRing();
        }
    }

    private static class PlayingInfo {
        PlayingInfo(VoiceViewHolder holder, String id) {
            voiceViewHolder = holder;
            playMsgId = id;
        }
        VoiceViewHolder voiceViewHolder;
        String playMsgId;
    }

}
