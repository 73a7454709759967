/*
 * Runs as an Android service that wraps the shared MusicPlayer instance and exposes it in two
 * ways: to bound clients through LocalBinder, and to start intents through toggle, next, previous
 * and stop actions. The IPlayback methods pass their calls on to the player. Every play method,
 * playLast and playNext first requests audio focus, pause gives it up, and hasFocus tracks the
 * state between them. A phone-state listener pauses playback when a call rings, and
 * onAudioFocusChange pauses on a permanent focus loss. onDestroy unregisters the phone listener
 * before releasing focus and the player.
 */
package com.bridarex.media.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bridarex.media.model.PlayList;
import com.bridarex.media.model.Song;
import com.bridarex.media.player.IPlayback;
import com.bridarex.media.player.MusicPlayer;
import com.bridarex.media.player.PlayMode;

/**
 * 老项目后台service
 *
 */
public class PlaybackOldService extends Service implements AudioManager.OnAudioFocusChangeListener, IPlayback {

    /**
     * Matched by exact string in onStartCommand; the constants are private, so any intent sender
     * must use the same literal.
     */
    private static final String ACTION_PLAY_TOGGLE = "com.bridarex.musicplayer.ACTION.PLAY_OLD_TOGGLE";
    private static final String ACTION_PLAY_NEXT = "com.bridarex.musicplayer.ACTION.PLAY_OLD_NEXT";
    private static final String ACTION_PLAY_LAST = "com.bridarex.musicplayer.ACTION.PLAY_OLD_LAST";
    private static final String ACTION_STOP_SERVICE = "com.bridarex.musicplayer.ACTION.STOP_OLD_SERVICE";

    private AudioManager audioManager;
    /**
     * Filled in onCreate from MusicPlayer.getInstance(); the methods below hand their work to it.
     */
    private MusicPlayer mPlayer;
    /**
     * Set by checkFocus, abandonFocus and onAudioFocusChange. While it is false, every play call
     * requests focus again.
     */
    private boolean hasFocus;

    /**
     * Stored only after listen() was called, so onDestroy unregisters only a listener that was
     * registered.
     */
    private PhoneStateListener mPhoneStateListener;

    /**
     * Returns the service object itself, so a client bound in the same process calls its IPlayback
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public PlaybackOldService getService() {
            return PlaybackOldService.this;
        }
    }

    private final Binder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = MusicPlayer.getInstance();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //监听电话状态
        try {
            // Only CALL_STATE_RINGING is acted on, and playback is not resumed when the call ends.
            // Any exception thrown while registering is swallowed, which leaves
            // mPhoneStateListener null and the service running without call handling.
            PhoneStateListener phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {//电话响铃，停止播放
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.pause();
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null where telephony is unavailable; the listener is
            // then neither registered nor stored.
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                mPhoneStateListener = phoneStateListener;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, which this
        // check ignores.
        if (intent != null) {
            String action = intent.getAction();
            // A toggle pauses when playing and otherwise calls play(), which also asks for focus.
            if (ACTION_PLAY_TOGGLE.equals(action)) {
                if (isPlaying()) {
                    pause();//播放状态下点击设置成了暂停
                } else {
                    play();//其它点击设置成了播放
                }
            } else if (ACTION_PLAY_NEXT.equals(action)) {
                playNext();
            } else if (ACTION_PLAY_LAST.equals(action)) {
                playLast();
            } else if (ACTION_STOP_SERVICE.equals(action)) {
                // Stopping only pauses and drops the foreground notification; the service itself
                // keeps running.
                if (isPlaying()) {
                    pause();
                }
                stopForeground(true); // 取消通知
            }
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean stopService(Intent name) {
        // Drops foreground state before passing the stop request on.
        stopForeground(true);
        return super.stopService(name);
    }

    @Override
    public void onDestroy(){
        // The listener is cleared before releasePlayer gives up focus and releases the player.
        if (mPhoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneStateListener = null;
        }
        releasePlayer();
        super.onDestroy();
    }

    /**
     * 当音频焦点状态发生变化时回调的方法
     * @param focusChange 当前音频焦点的状态
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            // Only AUDIOFOCUS_LOSS and AUDIOFOCUS_GAIN are handled. Transient losses and ducking
            // leave playback and hasFocus unchanged, and a later gain does not resume playback.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {//长时间失去焦点
                hasFocus = false;
                if (isPlaying()) {//播放状态停止播放
                    pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {//成功获得焦点
                hasFocus = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setPlayList(PlayList playList) {
        mPlayer.setPlayList(playList);
    }

    /**
     * Registers this service as the listener. hasFocus becomes true when the request is granted
     * directly, or when AUDIOFOCUS_GAIN later arrives in onAudioFocusChange.
     */
    private void checkFocus() {
        if (!hasFocus) {
            // A refused request leaves hasFocus false, but the calling play method still goes on
            // to start playback.
            hasFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /**
     * Does nothing while hasFocus is false, so pausing before an ungranted request is granted
     * keeps the focus request in place.
     */
    private void abandonFocus() {
        if (hasFocus && audioManager != null) {
            audioManager.abandonAudioFocus(this);
            hasFocus = false;
        }
    }

    @Override
    public boolean play() {
        // Stays false when there is no player, so callers see failure without an exception.
        boolean result = false;
        if (mPlayer != null) {
            checkFocus();
            result = mPlayer.play();
        }
        return result;
    }

    @Override
    public boolean play(PlayList playList) {
        boolean result = false;
        if (mPlayer != null) {
            checkFocus();
            result = mPlayer.play(playList);
        }
        return result;
    }

    @Override
    public boolean play(PlayList playList, int startIndex) {
        boolean result = false;
        if (mPlayer != null) {
            checkFocus();
            result = mPlayer.play(playList, startIndex);
        }
        return result;
    }

    @Override
    public boolean play(Song song) {
        boolean result = false;
        if (mPlayer != null) {
            checkFocus();
            result = mPlayer.play(song);
        }
        return result;
    }

    @Override
    public boolean playLast() {
        boolean result = false;
        if (mPlayer != null) {
            checkFocus();
            result = mPlayer.playLast();
        }
        return result;
    }

    @Override
    public boolean playNext() {
        checkFocus();
        return mPlayer.playNext();
    }

    @Override
    public boolean pause() {
        // Focus is given up before the player pauses; with no player the method still reports
        // true.
        abandonFocus();
        return mPlayer != null ? mPlayer.pause() : true;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    @Override
    public int getProgress() {
        return mPlayer.getProgress();
    }

    @Override
    public Song getPlayingSong() {
        return mPlayer.getPlayingSong();
    }

    @Override
    public boolean seekTo(int progress) {
        return mPlayer.seekTo(progress);
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        mPlayer.setPlayMode(playMode);
    }

    @Override
    public void registerCallback(Callback callback) {
        mPlayer.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mPlayer.unregisterCallback(callback);
    }

    @Override
    public void removeCallbacks() {
        mPlayer.removeCallbacks();
    }

    @Override
    public void releasePlayer() {
        // Abandons focus whether or not hasFocus is set, and leaves hasFocus as it was.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        if (mPlayer != null) {
            mPlayer.releasePlayer();
        }
        super.onDestroy();
    }
}
