/*
 * Holds, in process-wide static fields, the headset state and the single VoiceViewHolder currently
 * playing. A holder records itself through startPlaying(), and its stopPlayVoice() clears the
 * record. The other calls forward to that holder, and a new startPlaying() replaces the slot
 * without stopping the previous holder.
 */
package com.bridarex.im.chat.utils;

import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.adapter.viewholder.VoiceViewHolder;

/**
 * Description: 语音管理
 */
public class VoicePlayManager {
    /**
     * 耳机是否连着
     */
    private static boolean headsetPlugged = false;

    private static PlayingVoice playing = null;

    /**
     * @return 是否正在有有效的耳机被插入
     */
    public static boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    /**
     * Any change, plugging in or removing, makes the playing holder restart through useHeadset()
     * so the audio route is chosen again.
     */
    public static void setHeadsetPlugged(boolean plugged) {
        headsetPlugged = plugged;
        if (playing != null) {
            playing.holder.useHeadset();
        }
    }

    public static void stopCurrentVoice() {
        if (playing != null) {
            playing.holder.stopPlayVoice();
        }
    }

    public static boolean hasCurrentVoice() {
        return playing != null;
    }

    public static String getPlayingMsgId() {
        // Null when idle. VoiceViewHolder.show() compares this id to decide which row animates.
        return playing == null ? null : playing.msgId;
    }

    public static void clearPlaying() {
        playing = null;
    }

    public static void startPlaying(VoiceViewHolder holder, IMMsg msg) {
        // Null arguments leave the previous entry in place.
        if (holder == null || msg == null) {
            return;
        }

        playing = new PlayingVoice(holder, msg.getMsgId());
    }

    public static void switchToCallMode() {
        if (playing != null) {
            playing.holder.openCall();
        }
    }

    public static void switchToRingMode() {
        if (playing != null) {
            playing.holder.openRing();
        }
    }

    /**
     * Keeps a holder reference together with the message id, so calls reach the view that started
     * playback.
     */
    private static class PlayingVoice {
        VoiceViewHolder holder;
        String msgId;
        PlayingVoice(VoiceViewHolder holder, String msgId) {
            this.holder = holder;
            this.msgId = msgId;
        }
    }
}
