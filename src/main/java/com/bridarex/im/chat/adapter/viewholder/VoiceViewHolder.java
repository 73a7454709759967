/*
 * Shows a voice chat message and plays it. show sizes the bubble by duration, animates the icon
 * when HeadsetStateHolder records this message as playing, and sets the unread, progress and
 * failure indicators. playVoice creates a MediaPlayer and routes its audio by headset state and
 * mIsRing. It also records itself as playing and starts the proximity sensor and the animation,
 * and stopPlayVoice undoes all of this. openCall, openRing and useHeadset stop the current
 * playback and replay the same file on a new route. show must run before any play or stop call,
 * because those calls read imMsg and msgViewListener, which show sets.
 */
package com.bridarex.im.chat.adapter.viewholder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.ScreenUtils;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.chat.adapter.MsgViewListener;
import com.bridarex.im.chat.utils.HeadsetStateHolder;
import com.quatevex.common.utils.DensityUtils;

import java.io.File;

public class VoiceViewHolder extends BaseViewHolder {

    private ImageView ivVoice;
    private ImageView ivUnread;
    private TextView tvLength;
    private TextView tvDelivered;
    private TextView tvAct;
    private ProgressBar pbSend;
    private ImageView ivStatus;

    /**
     * Set in show and used later by play and stop calls that arrive outside the bind.
     */
    private MsgViewListener msgViewListener;

    /**
     * When there is no headset, true sends playback to the loudspeaker and false sends it to the
     * earpiece in call mode. openCall and openRing set it, and the value is kept between plays.
     */
    private boolean mIsRing = true;
    private AnimationDrawable voiceAnimation = null;
    public IMVoiceMsg imMsg = null;
    /**
     * Holds the current player, or null after completion or a failed setup.
     */
    MediaPlayer mediaPlayer = null;

    public VoiceViewHolder(View itemView, Point screenWH) {
        super(itemView, screenWH);

        ivVoice = (ImageView) itemView.findViewById(R.id.ivVoice);
        ivUnread = (ImageView) itemView.findViewById(R.id.ivUnread);
        tvLength = (TextView) itemView.findViewById(R.id.tvLength);
        pbSend = (ProgressBar) itemView.findViewById(R.id.pbSend);
        tvAct = (TextView) itemView.findViewById(R.id.tvAct);
        tvDelivered = (TextView) itemView.findViewById(R.id.tvDelivered);
        ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
    }

    @Override
    public void show(final IMMsg msg, String chatTime, final int position, final MsgViewListener listener) {
        super.show(msg, chatTime, position, listener);

        imMsg = (IMVoiceMsg) msg;
        msgViewListener = listener;

        IMVoiceMsg imVoiceMsg = (IMVoiceMsg) msg;

        // The duration is shown with a seconds mark; for example, 12 shows as 12″. Zero or a
        // negative value hides the label but keeps its space.
        if (imVoiceMsg.getVoiceDuration() > 0 && tvLength != null) {
            tvLength.setText(imVoiceMsg.getVoiceDuration() + "″");
            tvLength.setVisibility(View.VISIBLE);
        } else if (tvLength != null) {
            tvLength.setVisibility(View.INVISIBLE);
        }

        int sec = imVoiceMsg.getVoiceDuration();
        View rlVoice = itemView.findViewById(R.id.rlVoice);
        ViewGroup.LayoutParams lpVoice = rlVoice.getLayoutParams();
        ViewGroup.LayoutParams imageParams = ivHead.getLayoutParams();
        // The bubble width ranges from a quarter to three quarters of the screen width, less the
        // avatar width and 10 dp. Example: temp 800 gives min 200 and max 600, so a 30 s clip gets
        // (400 × 0.5) + 200 = 400 px. One second or less gives min, and 60 or more gives max.
        int temp = ScreenUtils.getScreenWidth() - imageParams.width - DensityUtils.dip2px(itemView.getContext(), 10);
        double a = temp / 4.0 * 3;
        int maxLength = (int) a;
        double b = temp / 4.0;
        int minLength = (int) b;
        if (sec <= 1) {
            lpVoice.width = minLength;
            rlVoice.setLayoutParams(lpVoice);
        } else if (sec >= 60) {
            lpVoice.width = maxLength;
            rlVoice.setLayoutParams(lpVoice);
        } else {
            int size = (int) ((maxLength - minLength) * (sec / 60.0)) + minLength;
            if (size > maxLength) {
                size = maxLength;
            }
            lpVoice.width = size;
            rlVoice.setLayoutParams(lpVoice);
        }
        rlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMsgClick(VoiceViewHolder.this, msg);
            }
        });
        rlVoice.setOnLongClickListener(msgLongClick.getLongClickListener(msg));

        // A recycled row that is rebound while its message plays restarts the animated drawable.
        // Every other row gets the static icon.
        if (imVoiceMsg.getMsgId().equals(HeadsetStateHolder.getPlayingMsgId())) {

            if (imVoiceMsg.getMsgDirect() == 2) {
                ivVoice.setImageResource(R.drawable.voice_from_icon);
            } else {
                ivVoice.setImageResource(R.drawable.voice_to_icon);
            }
            AnimationDrawable drawable = (AnimationDrawable) ivVoice.getDrawable();
            drawable.start();
        } else {
            if (imVoiceMsg.getMsgDirect() == 2) {
                ivVoice.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                ivVoice.setImageResource(R.drawable.chatto_voice_playing);
            }
        }

        // Received: the unread dot shows until the message is listened to, and the spinner shows
        // only for status 3. Sent: status 1 hides both, status 2 shows the failure icon, and any
        // other value shows the spinner.
        if (imVoiceMsg.getMsgDirect() == 2) {
            ivUnread.setVisibility(imVoiceMsg.isListened() ? View.INVISIBLE : View.VISIBLE);
            if (imVoiceMsg.getMsgStatus() == 3) {
                pbSend.setVisibility(View.VISIBLE);
            } else {
                pbSend.setVisibility(View.INVISIBLE);
            }
        } else {
            switch (imVoiceMsg.getMsgStatus()) {
                case 1:
                    pbSend.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.GONE);
                    break;
                case 2:
                    pbSend.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    ivStatus.setVisibility(View.GONE);
                    pbSend.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Releases the player if it is still held, sets the audio mode back to normal and clears the
     * playing record. After completion the player has already been released and nulled, so only
     * the UI and audio state are reset here.
     */
    public void stopPlayVoice() {
        msgViewListener.unregistProximitySensor();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (imMsg.getMsgDirect() == 2) {
            ivVoice.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            ivVoice.setImageResource(R.drawable.chatto_voice_playing);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        AudioManager audioManager = (AudioManager) itemView.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        HeadsetStateHolder.clearPlaying();
    }

    /**
     * A received message is marked listened and saved before the file check, so the unread dot
     * clears even when the file is missing and nothing plays.
     */
    public void playVoice(String filePath) {
        if (imMsg.getMsgDirect() == 2) {
            if (!imMsg.isListened()) {
                imMsg.setListened(true);
                ImManager.getInstance().updateMessage(imMsg);
            }
            if (ivUnread != null && ivUnread.getVisibility() == View.VISIBLE) {
                ivUnread.setVisibility(View.INVISIBLE);
            }
        }
        if (!(new File(filePath).exists())) {
            return;
        }

        AudioManager audioManager = (AudioManager) itemView.getContext().getSystemService(Context.AUDIO_SERVICE);

        // The player is routed before setDataSource and prepare, because MediaPlayer accepts
        // setAudioStreamType only before prepare.
        mediaPlayer = new MediaPlayer();
        setPalyMode(audioManager);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // The player is released and nulled first, so stopPlayVoice skips its own stop and
            // release.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice();
                }

            });
            // The message is recorded as playing before start, so a rebind of this row during
            // playback shows the animation.
            HeadsetStateHolder.setPlaying(this, imMsg);

            mediaPlayer.start();
            //开启距离传感器
            msgViewListener.registProximitySensor();
            // 显示语音动画
            showAnimation();
        } catch (Exception e) {
            // A failure in setDataSource or prepare happens before setPlaying, so the message is
            // not recorded as playing.
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * With a headset: call mode, speakerphone off, music stream. Without one, mIsRing picks either
     * normal mode with the speaker on and the music stream, or call mode through the earpiece with
     * the voice-call stream.
     */
    private void setPalyMode(AudioManager audioManager) {
        if (HeadsetStateHolder.isHeadsetOn()) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            if (mIsRing) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
        }

    }

    private void showAnimation() {
        if (imMsg.getMsgDirect() == 2) {
            ivVoice.setImageResource(R.drawable.voice_from_icon);
        } else {
            ivVoice.setImageResource(R.drawable.voice_to_icon);
        }
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Does nothing while a headset is connected. Otherwise it stops the current playback and
     * replays this message on the earpiece route; openRing below does the same on the loudspeaker
     * and also shows a voice hint.
     */
    public void openCall() {
        if (!HeadsetStateHolder.isHeadsetOn()) {
            mIsRing = false;
            HeadsetStateHolder.stopPlaying();
            playVoice(imMsg.getLocalPath());
        }
    }

    public void openRing() {
        if (!HeadsetStateHolder.isHeadsetOn()) {
            msgViewListener.showVoiceHint();
            mIsRing = true;
            HeadsetStateHolder.stopPlaying();
            playVoice(imMsg.getLocalPath());
        }
    }

    /**
     * Replays whatever the headset state is, and setPalyMode then picks the route from
     * HeadsetStateHolder.
     */
    public void useHeadset() {
        HeadsetStateHolder.stopPlaying();
        playVoice(imMsg.getLocalPath());
    }
}
