/*
 * Holds the AudioPlayer2 instance and forwards the IAudioPlayback calls to it. Clients in the same
 * process reach it through LocalBinder, and onStartCommand handles four intent actions: toggle,
 * next, previous and stop. Each play, playNext and playLast call first asks AudioFocusManager for
 * audio focus, and pause gives focus up; losing focus pauses playback. onCreate also listens to
 * the call state and pauses when the phone rings. releasePlayer, run from onDestroy, gives up
 * focus, releases the player and stops listening to the phone.
 */
package com.bridarex.parent.media.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bridarex.parent.media.bean.AudioPlayList;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.bridarex.parent.media.inter.AudioPlayer2;
import com.bridarex.parent.media.inter.IAudioPlayback;
import com.bridarex.parent.media.inter.PlayStateListener;

/**
 * 持有播放器的后台Service服务
 */

public class PlaybackService extends Service implements IAudioPlayback {

    private final Binder mBinder = new LocalBinder();
    /**
     * Set through setPhoneStateListener; notifyPlayStop passes onPlaySuddenlyStop to it when one
     * is set.
     */
    private PlayStateListener mPlayStateListener;

    private static final String ACTION_STOP_SERVICE = "com.bridarex.musicplayer.ACTION.STOP_SERVICE";
    private static final String ACTION_PLAY_TOGGLE = "com.bridarex.musicplayer.ACTION.PLAY_TOGGLE";
    private static final String ACTION_PLAY_NEXT = "com.bridarex.musicplayer.ACTION.PLAY_NEXT";
    private static final String ACTION_PLAY_LAST = "com.bridarex.musicplayer.ACTION.PLAY_LAST";

    public void setPhoneStateListener(PlayStateListener mPlayStateListener) {
        this.mPlayStateListener = mPlayStateListener;
    }

    private void notifyPlayStop() {
        if (mPlayStateListener != null) {
            mPlayStateListener.onPlaySuddenlyStop();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean stopService(Intent name) {
        // Removes the foreground notification before the stop is passed to the superclass.
        stopForeground(true);
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    private AudioPlayer2 mPlayer;
    public TelephonyManager mgr;
    public PhoneStateListener phoneStateListener;


    @Override
    public void onCreate() {
        super.onCreate();
        // The player comes from AudioPlayer2.getInstance() and is not created here.
        mPlayer = AudioPlayer2.getInstance();
        // Must exist before any play call, because checkFocus uses it without a null check.
        audioFocusManager = new AudioFocusManager(this);
        try {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // 如果话筒状态改变state有电话进来(RINGING) 且当前服务在播放状态,此时暂停播放
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.pause();
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            // An exception during telephony setup is caught, so mgr and the listener may be left
            // null; unListenPhoneState checks both.
            mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {

        }
    }

    private void unListenPhoneState() {
        if (mgr != null && phoneStateListener != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // Clearing both fields turns later calls into no-ops.
            phoneStateListener = null;
            mgr = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_PLAY_TOGGLE.equals(action)) {// 播放，或者暂停
                if (isPlaying()) {
                    pause();
                } else {
                    // Resumes the current list, passing false for the flow-confirm flag.
                    play(false);
                }
            } else if (ACTION_PLAY_NEXT.equals(action)) {// 播放下一首
                playNext();
            } else if (ACTION_PLAY_LAST.equals(action)) {// 播放上一首
                playLast();
            } else if (ACTION_STOP_SERVICE.equals(action)) {// 停止
                if (isPlaying()) {
                    pause();
                }
                // Stop pauses and leaves the foreground state, but the service itself keeps
                // running.
                stopForeground(true);

            }
        }
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, which the check above handles.
        return Service.START_STICKY;
    }


    @Override
    public void setPlayList(AudioPlayList playList) {
        if (mPlayer != null) {
            mPlayer.setPlayList(playList);
        }
    }

    public AudioPlayList getPlayList() {
        // Without a player a new empty AudioPlayList is returned instead of null.
        return mPlayer != null ? mPlayer.getPlayList() : new AudioPlayList();
    }

    @Override
    public boolean play(boolean igonreFlowConfirm) {
        if (mPlayer != null) {
            checkFocus();
            return mPlayer.play(igonreFlowConfirm);
        } else {
            return false;
        }
    }


    @Override
    public boolean play(AudioPlayList playList, boolean ingoreFlowConfirm) {
        if (mPlayer != null) {
            checkFocus();
            return mPlayer.play(playList, ingoreFlowConfirm);
        } else {
            return false;
        }
    }


    @Override
    public boolean play(AudioPlayList playList, int playIndex) {
        if (mPlayer != null) {
            checkFocus();
            return mPlayer.play(playList, playIndex);
        } else {
            return false;
        }
    }


    @Override
    public boolean play(MediaBean song) {
        if (mPlayer != null) {
            checkFocus();
            return mPlayer.play(song);
        } else {
            return false;
        }
    }

    @Override
    public boolean playLast() {
        if (mPlayer != null) {
            checkFocus();
            return mPlayer.playLast();
        } else {
            return false;
        }
    }

    @Override
    public boolean playNext() {
        if (mPlayer != null) {
            checkFocus();
            return mPlayer.playNext();
        } else {
            return false;
        }
    }

    @Override
    public boolean pause() {
        abandonFocus();
        // Focus is given up even with no player, and the call then reports true.
        return mPlayer != null ? mPlayer.pause() : true;
    }

    public boolean pause(boolean IsAutoComplete) {
        abandonFocus();
        // Same as pause(), but the player is told through pauseAndNotify whether the pause came
        // from playback completing.
        return mPlayer != null ? mPlayer.pauseAndNotify(IsAutoComplete) : true;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }


    @Override
    public int getProgress() {
        // Reports 0 when no player exists; getDuration does the same.
        return mPlayer != null ? mPlayer.getProgress() : 0;
    }

    public int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }


    @Override
    public MediaBean getPlayingSong() {
        return mPlayer != null ? mPlayer.getPlayingSong() : null;
    }

    @Override
    public boolean seekTo(int msec) {
        return mPlayer != null ? mPlayer.seekTo(msec) : false;
    }


    @Override
    public void setPlayMode(PlayMode playMode) {
        if (mPlayer != null) {
            mPlayer.setPlayMode(playMode);
        }
    }


    @Override
    public void registerCallback(Callback c) {
        if (mPlayer != null) {
            mPlayer.registerCallback(c);
        }

    }

    @Override
    public void unregisterCallback(Callback c) {
        if (mPlayer != null) {
            mPlayer.unregisterCallback(c);
        }
    }


    @Override
    public void removeCallbacks() {
        if (mPlayer != null) {
            mPlayer.removeCallbacks();
        }
    }


    @Override
    public void releasePlayer() {
        // Gives up focus through the manager whether or not hasFocus is set.
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
        }
        if (mPlayer != null) {
            mPlayer.releasePlayer();
        }
        unListenPhoneState();
        super.onDestroy();
    }

    /*====================================音频焦点管理===========================================*/

    private AudioFocusManager audioFocusManager;
    /**
     * Becomes true only in the focus callback's play(), not when requestFocus is called, so each
     * play call asks again until that callback arrives.
     */
    private boolean hasFocus;// 是否拥有焦点

    // 申请焦点
    private void checkFocus() {
        if (!hasFocus) {
            audioFocusManager.requestFocus(new AudioFocusManager.AudioListener() {
                @Override
                public void play() {
                    hasFocus = true;
                }

                @Override
                public void pause() {
                    hasFocus = false;
                    // Pausing through pause() also calls abandonFocus, but hasFocus is already
                    // false here, so focus is not abandoned twice.
                    if (isPlaying()) _pause();
                }
            });
        }
    }

    private void _pause() {
        pause();
    }

    // 释放焦点
    private void abandonFocus() {
        // Only focus that is held is abandoned, so repeated pauses cause a single abandonFocus
        // call.
        if (hasFocus) {
            audioFocusManager.abandonFocus();
            hasFocus = false;
        }
    }
}
