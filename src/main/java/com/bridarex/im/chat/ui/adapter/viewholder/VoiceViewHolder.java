/*
 * Binds one voice message into a chat row and plays it. show() sizes the bubble from the duration,
 * picks an animated or a still icon depending on whether VoicePlayManager names this message as
 * the one playing, and sets the unread, progress and status views. playVoice() marks an incoming
 * message listened, builds a MediaPlayer, routes audio through setPalyMode(), records itself in
 * VoicePlayManager and starts the animation. stopPlayVoice() undoes all of that. openCall(),
 * openRing() and useHeadset() stop the current voice and replay this message's local file so the
 * new routing applies. All of them share imMsg, mediaPlayer, voiceAnimation and mIsRing.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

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
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.im.chat.utils.VoicePlayManager;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;

import java.io.File;

/**
 * 消息列表填充器(语音消息)
 */
public class VoiceViewHolder extends BaseViewHolder {
	/**
	 * 语音UI
	 */
	private ImageView ivVoice;

	/**
	 * 是否未读标注
	 */
	private ImageView ivUnread;

	/**
	 * display msg length
	 */
	private TextView tvLength;

	/**
	 * is sending process
	 */
	private ProgressBar pbSend;

	private TextView tvAct;
	private TextView tvDelivered;
	private ImageView ivStatus;

	/**
	 * True sends playback through the speaker as STREAM_MUSIC and false through the in-call
	 * earpiece path. It is changed only by openCall() and openRing() and is kept for later plays
	 * from this holder.
	 */
	private boolean mIsRing=true;

	private MsgViewListener msgViewListener;

	private AnimationDrawable voiceAnimation = null;

	/**
	 * Last message bound by show(). playVoice(), stopPlayVoice() and the open methods all act on
	 * it, so they need show() to have run first.
	 */
	public IMVoiceMsg imMsg = null;

	/**
	 * Created fresh by each playVoice() and released on completion, on a failed setup, or by
	 * stopPlayVoice().
	 */
	MediaPlayer mediaPlayer = null;

	public VoiceViewHolder(View view, Point point) {
		super(view, point);
		ivVoice = (ImageView) view.findViewById(R.id.ivVoice);
		ivUnread = (ImageView) view.findViewById(R.id.ivUnread);
		tvLength = (TextView) view.findViewById(R.id.tvLength);
		pbSend = (ProgressBar) view.findViewById(R.id.pbSend);
		tvAct = (TextView)view.findViewById(R.id.tvAct);
		tvDelivered = (TextView)view.findViewById(R.id.tvDelivered);
		ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
	}

	@Override
	public void show(final IMMsg msg, String emojiTagMatch, int position, final MsgViewListener listener) {
		super.show(msg, emojiTagMatch, position, listener);
		imMsg = (IMVoiceMsg) msg;
		msgViewListener = listener;
		// show the voice's length
		IMVoiceMsg poll = (IMVoiceMsg) msg;
		if (poll.getVoiceDuration() > 0 && tvLength != null) {
			tvLength.setText(poll.getVoiceDuration() + "″");
			tvLength.setVisibility(View.VISIBLE);
		} else if (tvLength != null){
			tvLength.setVisibility(View.INVISIBLE);
		}

		int time = poll.getVoiceDuration();

		View v = itemView.findViewById(R.id.rlVoice);
		ViewGroup.LayoutParams param = v.getLayoutParams();
		ViewGroup.LayoutParams ivParam = ivHead.getLayoutParams();
		// The bubble may use the short screen side minus the avatar width and 10dp. It spans from
		// a quarter to three quarters of that space.
		int content = DeviceUtil.getScreenShortSide(itemView.getContext()) - ivParam.width
				- DisplayUtils.dpToPx(itemView.getContext(), 10.0F);
		int max = (int) (((double) content) / 4.0 * 3.0);
		int min = (int) (((double) content) / 4.0);
		// Width grows linearly with seconds, clamped at 1 and 60. For example, with content 800,
		// min is 200 and max is 600, so 30 seconds gives 200 + 400 × 0.5 = 400. One second or less
		// gives 200, and 60 or more gives 600.
		if (time <= 1) {
			param.width = min;
			v.setLayoutParams(param);
		} else if (time >= 60) {
			param.width = max;
			v.setLayoutParams(param);
		} else {
			double timed = (double) time / (double) 60;

			int value = (int) ((max - min) * timed) + min;

			param.width = value > max ? max : value;
			v.setLayoutParams(param);
		}

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMsgClick(VoiceViewHolder.this, msg);
			}
		});
		v.setOnLongClickListener(msgLongClick.setMessage(msg));
		// this voice is the one currently playing
		if (poll.getMsgId().equals(VoicePlayManager.getPlayingMsgId())) {
			if (poll.getMsgDirect() == 2) {
				ivVoice.setImageResource(R.drawable.voice_from_icon);
			} else {
				ivVoice.setImageResource(R.drawable.voice_to_icon);
			}
			((AnimationDrawable) ivVoice.getDrawable()).start();
		} else {
			if (poll.getMsgDirect() == 2) {
				ivVoice.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				ivVoice.setImageResource(R.drawable.chatto_voice_playing);
			}
		}

		// Rows with direction value 2 show the unread dot until the message is listened, and show
		// the progress bar only for status 3. Other rows show the status icon for status 2,
		// nothing for status 1, and the progress bar for any other status.
		if (poll.getMsgDirect() == 2) {
			ivUnread.setVisibility(poll.isListened() ? View.INVISIBLE
					: View.VISIBLE);
			if (poll.getMsgStatus() == 3) {
				pbSend.setVisibility(View.VISIBLE);
			} else {
				pbSend.setVisibility(View.INVISIBLE);
			}
		} else {
			switch (poll.getMsgStatus()) {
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

	public void stopPlayVoice() {
		// The sensor is unregistered first, and the audio mode is restored to MODE_NORMAL. The
		// playing slot is then cleared, so later show() calls draw still icons.
		msgViewListener.unregistProximitySensor();
		// stop play voice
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

		VoicePlayManager.clearPlaying();
	}

	public void playVoice(String filePath) {
		// The listened flag is saved before the file check, so an incoming message becomes
		// listened even when its file is absent.
		if (imMsg.getMsgDirect() == 2){
			if (!imMsg.isListened()) {
				imMsg.setListened(true);
				ImManager.getInstance().updateMessage(imMsg);
			}

			if(ivUnread != null && ivUnread.getVisibility() == View.VISIBLE){
				ivUnread.setVisibility(View.INVISIBLE);
			}
		}

		// A missing file returns before any player or audio mode change is made.
		if (!(new File(filePath).exists())) {
			return;
		}

		AudioManager audioManager = (AudioManager) itemView.getContext().getSystemService(Context.AUDIO_SERVICE);

		mediaPlayer = new MediaPlayer();
		// Routing must run before prepare(), because setAudioStreamType only takes effect on a
		// player that is not yet prepared.
		setPalyMode(audioManager);

		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released and nulled here before stopPlayVoice(), so that
					// method skips its own stop and release of an already finished player.
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice(); // stop animation
				}

			});

			//记录正在播放的语音项
			VoicePlayManager.startPlaying(this, imMsg);
			//播放
			mediaPlayer.start();
			// The sensor is registered only after playback starts. Every stop path through
			// stopPlayVoice() unregisters it.
			msgViewListener.registProximitySensor();
			showAnimation();

		} catch (Exception e) {
			e.printStackTrace();
			// A failure in setDataSource or prepare releases the half-built player so no native
			// resources stay held.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * A plugged headset always takes the earpiece path with STREAM_MUSIC, whatever mIsRing says.
	 * Without a headset, mIsRing chooses between the speaker with STREAM_MUSIC and the earpiece
	 * with STREAM_VOICE_CALL.
	 */
	private void setPalyMode(AudioManager audioManager){
		if (VoicePlayManager.isHeadsetPlugged()) {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} else {
			if(mIsRing){
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			}else{
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}
		}
	}

	private void showAnimation() {
		// play voice, and start animation
		if (imMsg.getMsgDirect() == 2) {
			ivVoice.setImageResource(R.drawable.voice_from_icon);
		} else {
			ivVoice.setImageResource(R.drawable.voice_to_icon);
		}
		// The drawable is kept so stopPlayVoice() can stop the same animation.
		voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
		voiceAnimation.start();
	}

	/**
	 * Ignored while a headset is in. Otherwise it switches to the earpiece and restarts this
	 * message from the beginning.
	 */
	public void openCall(){
		if (VoicePlayManager.isHeadsetPlugged()) {
			return;
		}
		mIsRing=false;
		VoicePlayManager.stopCurrentVoice();
		playVoice(imMsg.getLocalPath());
	}

	/**
	 * Same as openCall() but for the speaker, and it also asks the listener to show its hint
	 * first.
	 */
	public void openRing() {
		if (VoicePlayManager.isHeadsetPlugged()) {
			return;
		}
		msgViewListener.showVoiceHint();
		mIsRing=true;
		VoicePlayManager.stopCurrentVoice();
		playVoice(imMsg.getLocalPath());
	}

	/**
	 * mIsRing is left alone. setPalyMode() reads the headset flag again on replay, so the route
	 * follows the new plug state.
	 */
	public void useHeadset(){
		VoicePlayManager.stopCurrentVoice();
		playVoice(imMsg.getLocalPath());
	}
}
