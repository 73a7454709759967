/*
 * Runs as an Android service that holds the Player from Player.getInstance and exposes it to
 * clients in two ways. Bound callers use LocalBinder, and started callers send action intents.
 * onStartCommand maps the four action strings to toggle, next, last and stop, while the IPlayback
 * methods pass straight through to the player. onCreate requests audio focus and registers a
 * call-state listener, so permanent focus loss or a ringing phone pauses playback. onDestroy
 * unregisters that listener and then calls releasePlayer, which abandons focus and releases the
 * player.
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
import com.bridarex.media.player.Player;
import com.bridarex.media.player.PlayMode;

/**
 * Bound and started service that forwards every IPlayback call to the shared Player
 * instance, and pauses playback on audio focus loss or an incoming call.
 */
public class PlaybackService extends Service implements AudioManager.OnAudioFocusChangeListener,IPlayback {

    private AudioManager audioManager;
    private PhoneStateListener phoneStateListener;


    private static final String ACTION_PLAY_TOGGLE = "com.bridarex.musicplayer.ACTION.PLAY_TOGGLE";
    private static final String ACTION_PLAY_LAST = "com.bridarex.musicplayer.ACTION.PLAY_LAST";
    private static final String ACTION_PLAY_NEXT = "com.bridarex.musicplayer.ACTION.PLAY_NEXT";
    private static final String ACTION_STOP_SERVICE = "com.bridarex.musicplayer.ACTION.STOP_SERVICE";


    private Player mPlayer;
    /**
     * getService hands a client in the same process this very instance, so it can call the
     * IPlayback methods directly without any IPC.
     */
    private final Binder mBinder=new LocalBinder();

    public class LocalBinder extends Binder{

        public PlaybackService getService(){
            return PlaybackService.this;
        }

    }



    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = Player.getInstance();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested when the service is created and on each play(), and given up in
        // releasePlayer().
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Any exception while building or registering the listener is swallowed, so the service
        // still starts, just without pausing on calls.
        try {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // pause playback when a call comes in
                    if (state == TelephonyManager.CALL_STATE_RINGING
                            && mPlayer != null) {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // A started sticky service can be re-delivered a null intent after the system recreates
        // it; in that case no action runs.
        if (intent != null) {
            String action = intent.getAction();
            if(ACTION_PLAY_TOGGLE.equals(action)){
                if(isPlaying())
                    pause();
                else
                    play();
            }else if(ACTION_PLAY_NEXT.equals(action)){
                playNext();
            }else if(ACTION_PLAY_LAST.equals(action)){
                playLast();
            }else if(ACTION_STOP_SERVICE.equals(action)){
                // Stop pauses and removes the foreground notification but does not call stopSelf,
                // so the service itself keeps running.
                if(isPlaying())
                    pause();
                stopForeground(true);
            }
        }
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean stopService(Intent name) {
        stopForeground(true);
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        // The listener is detached with LISTEN_NONE before the player is released, so a ringing
        // call can no longer reach a released player.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && phoneStateListener != null)
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                // Only permanent loss pauses. Transient loss is a deliberate no-op, and regaining
                // focus never resumes playback.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isPlaying())
                        pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
            }
        } catch (Exception e) {

        }

    }




    @Override
    public void setPlayList(PlayList playList) {
        mPlayer.setPlayList(playList);
    }

    @Override
    public boolean play() {
        // Focus is requested again before each play, since the request made in onCreate may have
        // been lost since then.
        if (audioManager != null)
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        return (mPlayer != null) ? mPlayer.play() : false;
    }

    @Override
    public boolean play(PlayList playList) {
        return (mPlayer != null) ? mPlayer.play(playList) : false;
    }

    @Override
    public boolean play(PlayList playList, int startIndex) {
        return (mPlayer != null) ? mPlayer.play(playList, startIndex) : false;
    }

    @Override
    public boolean play(Song song) {
        return (mPlayer != null) ? mPlayer.play(song): false;
    }

    @Override
    public boolean playLast() {
        return (mPlayer != null) ? mPlayer.playLast() : false;
    }

    @Override
    public boolean playNext() {
        // Unlike the play methods, this call and the getters below use mPlayer without a null
        // check and rely on onCreate having set it.
        return mPlayer.playNext();
    }

    @Override
    public boolean pause() {
        // When mPlayer is null this reports true, whereas the play methods report false in the
        // same case.
        return (mPlayer != null) ? mPlayer.pause() : true;
    }

    @Override
    public boolean isPlaying() {
        return (mPlayer != null) ? mPlayer.isPlaying() : false;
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
    public boolean seekTo(int progress)
    {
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
        // Focus is abandoned before the player is released, so no focus callback arrives for a
        // player being torn down.
        if(audioManager !=null){
            audioManager.abandonAudioFocus(this);
        }
        if(mPlayer != null)
            mPlayer.releasePlayer();
        super.onDestroy();
    }
}
