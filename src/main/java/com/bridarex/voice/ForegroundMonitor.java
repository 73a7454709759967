/*
 * Each message row gets its own instance, while the two statics and ChatActivity.playMsgId are
 * shared by all of them. A tap stops whatever is playing, then playVoice starts a new MediaPlayer
 * on the file and sets the shared state. Completion or a later tap calls stopPlayVoice. That
 * restores the bubble, frees the player, clears the state and redraws the list.
 */
package com.bridarex.voice;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.chat.chat.ChatActivity;
import com.bridarex.chat.util.model.message.IMBaseMessage;
import com.bridarex.chat.util.model.message.IMVoiceMessage;
import com.quatevex.chat.constant.MessageConstant;

import java.io.File;

/**
 * Click listener of a voice message in the old group chat list: plays the message's local file,
 * shows the playing animation on its bubble and marks a received message listened. One voice
 * plays at a time: {@link #currentPlayListener} is the one playing while {@link #isPlaying}.
 */
public class ForegroundMonitor implements View.OnClickListener {

    public static ForegroundMonitor currentPlayListener;
    public static boolean isPlaying;

    private final IMBaseMessage message;
    private final ImageView bubble;
    private final ImageView unreadIcon;
    private final BaseAdapter adapter;
    private final Activity activity;
    private final String groupId;
    private MediaPlayer mediaPlayer;

    public ForegroundMonitor(IMBaseMessage message, ImageView bubble, ImageView unreadIcon,
                             BaseAdapter adapter, Activity activity, String groupId) {
        this.message = message;
        this.bubble = bubble;
        this.unreadIcon = unreadIcon;
        this.adapter = adapter;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Read before stopping, because stopPlayVoice sets playMsgId to null. Outside
            // ChatActivity this stays null, so tapping the playing message stops it and then
            // restarts it.
            String playingId = activity instanceof ChatActivity ? ((ChatActivity) activity).playMsgId : null;
            if (currentPlayListener != null) {
                currentPlayListener.stopPlayVoice();
            }
            // A second tap on the playing message only stops it.
            if (playingId != null && playingId.equals(message.getMsgId())) {
                return;
            }
        }
        // A non-voice message only stops the current voice.
        if (!(message instanceof IMVoiceMessage)) {
            return;
        }
        String path = ((IMVoiceMessage) message).getLocalPath();
        // An empty path or a missing file ends the tap silently, with any previous voice already
        // stopped.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            playVoice(path);
        }
    }

    public void playVoice(String filePath) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            // prepare() blocks, so it runs on the caller's thread, here the click's.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the player is freed and none of the shared state is touched. That
            // state is set below only once playback has started.
            releasePlayer();
            return;
        }
        isPlaying = true;
        currentPlayListener = this;
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).playMsgId = message.getMsgId();
        }
        boolean received = message.direct() == MessageConstant.Direct.RECEIVE;
        // Only a received voice that is not yet listened is marked, and its unread icon hidden.
        // Sent voices keep their state.
        if (received && message instanceof IMVoiceMessage && !((IMVoiceMessage) message).isListened()) {
            ((IMVoiceMessage) message).setListened(true);
            if (unreadIcon != null) {
                unreadIcon.setVisibility(View.INVISIBLE);
            }
        }
        bubble.setImageResource(received ? R.drawable.voice_from_icon : R.drawable.voice_to_icon);
        // The drawable is read back after setImageResource and animated only if it is an
        // AnimationDrawable.
        Drawable drawable = bubble.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void stopPlayVoice() {
        Drawable drawable = bubble.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // Drawable for the message's direction, replacing the animated one stopped above.
        bubble.setImageResource(message.direct() == MessageConstant.Direct.RECEIVE
                ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
        releasePlayer();
        isPlaying = false;
        // The shared reference is cleared only when it points at this instance.
        if (currentPlayListener == this) {
            currentPlayListener = null;
        }
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).playMsgId = null;
        }
        // Rebinds every row so the list reflects the changed message and bubble.
        adapter.notifyDataSetChanged();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop() can throw IllegalStateException when the player never started, for
                // example after a failed prepare. release still runs afterwards.
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
