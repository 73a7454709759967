/*
 * Keeps one process-wide MediaPlayer that plays one path at a time, tracks it as idle, preparing,
 * playing or paused, and reports each change to listeners held by weak reference. play either
 * resumes a paused track of the same path, or resets the player, loads the new path and starts it
 * once asynchronous preparation finishes; pause and stop move it back. Transient audio focus is
 * requested on play and given up on pause and stop. A permanent focus loss or a ringing phone call
 * pauses active playback. On completion, listeners are told first and then the player returns to
 * idle.
 */
package com.quatevex.libaudiorecord.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener{

    public static final int STATE_IDLE = 0; // 空闲状态
    public static final int STATE_PLAYING = 1; // 正在播放
    public static final int STATE_PAUSED = 2; // 暂停播放
    public static final int STATE_PREPARING = 3; // 正在准备播放

    private static AudioPlayer instance; // 播放器单例
    /**
     * Only meaningful together with currentPath; the only places that change it are play, pause,
     * stop, the completion callback and the prepared callback.
     */
    private int state = STATE_IDLE;
    /**
     * Starts empty, so getState reports idle for any non-blank path before the first play; it is
     * set only after prepareAsync returns, so a failing setDataSource leaves the old path here.
     */
    private String currentPath = ""; // 播放地址
    // 音频播放监听器列表
    private List<WeakReference<AudioPlayerListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<AudioPlayerListener>>());
    /**
     * One MediaPlayer is reused for every path; switching paths resets it rather than creating a
     * new one, so it must be back in the idle state before setDataSource.
     */
    private MediaPlayer mediaPlayer;

    private final AudioManager audioManager;//语音管理
    /**
     * Stops requestAudioFocus from asking twice and abandonAudioFocus from giving up focus that
     * was never granted.
     */
    private boolean hasAudioFocus;//是否有控制权

    private TelephonyManager telephonyManager;//电话管理
    private PhoneStateListener phoneStateListener;//电话状态监听器

    /**
     * Sets the completion listener, looks up the audio service and registers for call-state
     * changes; any exception while registering for call state is ignored, so the player is still
     * built.
     */
    private AudioPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Listeners are told of completion first, while currentPath and state still
                // describe the finished track.
                notifyComplete(currentPath);
                // Only a track that was playing is reset; reset returns the MediaPlayer to the
                // state in which setDataSource may be called again.
                if (state == STATE_PLAYING) {
                    mediaPlayer.reset();
                    state = STATE_IDLE;
                }
            }
        });

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        try {
            phoneStateListener = new PhoneStateListener(){
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // The parameter state shadows the field, so the player's own state is read as
                    // AudioPlayer.this.state; ringing pauses only active playback and keeps its
                    // position for a later play of the same path.
                    if (state == TelephonyManager.CALL_STATE_RINGING && AudioPlayer.this.state == STATE_PLAYING) {
                        //来电时暂停播放音乐
                        pause();
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null){
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }catch (Exception e){
        }
    }

    /**
     * hasAudioFocus follows the result of the request, and later changes come through
     * onAudioFocusChange.
     */
    private void requestAudioFocus() {//请求获得语音控制权
        try {
            if (!hasAudioFocus) {
                // Transient focus is requested on the music stream; a refused request leaves the
                // flag false so the next play asks again, and playback goes on either way.
                hasAudioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void abandonAudioFocus() {//放弃获取语音控制权
        try {
            if (hasAudioFocus && audioManager != null) {
                audioManager.abandonAudioFocus(this);
                hasAudioFocus = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                // Permanent loss pauses active playback; pause then finds hasAudioFocus already
                // false, so it does not call abandonAudioFocus.
                case AudioManager.AUDIOFOCUS_LOSS://失控
                {
                    hasAudioFocus = false;
                    //如果正在播放
                    if (state == STATE_PLAYING) {
                        pause();//暂停播放
                    }
                }
                break;

                // Both gain kinds only set the flag; playback that was paused on loss is not
                // resumed here.
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    hasAudioFocus = true;
                    break;

                // Transient losses, including those that allow ducking, fall through here, so
                // playback continues during them.
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 单例模式，获取播放器实例
     */
    public static AudioPlayer getInstance(Context context) {
        // The outer test skips the lock once the player exists; the inner test stops two threads
        // that both saw null from building two players. Only the first caller's context is used,
        // to look up the system services.
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer(context);
                }
            }
        }
        return instance;
    }

    /**
     * 播放音频
     * @param path 播放路径
     */
    public void play(final String path) {
        try {
            // A blank path is ignored without any listener callback.
            if (StringUtils2.isBlank(path)) {
                return;
            }
            requestAudioFocus();//开始播放音乐请求获取焦点
            
            // Resuming needs both the paused state and the same path; e.g. after pausing a.mp3,
            // play("b.mp3") takes the else branch, stops a.mp3 and starts b.mp3 from the
            // beginning.
            if (state == STATE_PAUSED && path.equals(currentPath)) {
                mediaPlayer.start();
                state = STATE_PLAYING;
                notifyStart(path);
            } else {
                // Any non-idle state, preparing included, is reset first and reported as a stop of
                // the old path, because setDataSource is only accepted by an idle MediaPlayer.
                if (state != STATE_IDLE) {
                    mediaPlayer.reset();
                    state = STATE_IDLE;
                    notifyStop(currentPath);
                }
                // Preparation is asynchronous, so play returns with state preparing and playback
                // begins in onPrepared.
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                state = STATE_PREPARING;
                currentPath = path;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // If stop has run while preparing, state is no longer preparing and the
                        // late callback starts nothing.
                        if(state == STATE_PREPARING) {
                            mediaPlayer.start();
                            state = STATE_PLAYING;
                            notifyStart(path);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures such as an unreadable path are reported with the requested path; state may
            // already be idle from the reset above.
            notifyError(path);
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        try {
            // Only playing state is paused; during preparing the call does nothing, so the
            // prepared callback still starts playback afterwards.
            if (state == STATE_PLAYING) {
                // Focus is given up on pause and requested again by the next play.
                abandonAudioFocus();
                mediaPlayer.pause();
                state = STATE_PAUSED;
                notifyPause(currentPath);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        try {
            // Also applies while preparing: state becomes idle, so a prepared callback still in
            // flight finds a state other than preparing and does not start.
            if (state != STATE_IDLE) {
                abandonAudioFocus();
                mediaPlayer.reset();
                state = STATE_IDLE;
                notifyStop(currentPath);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * 获取播放器状态
     */
    public int getState(String path) {
        // Callers ask about a specific path: only the current path reports the real state and any
        // other path reports idle, so a list can show one item as playing and the rest as idle.
        if (StringUtils2.isBlank(path)) {
            return STATE_IDLE;
        }
        if (path.equals(currentPath)) {
            return state;
        }
        return STATE_IDLE;
    }

    /**
     * 获取播放器进度
     * @return 当前进度
     */
    public int getCurrentPosition() {
        int position = 0;
        try {
            // The MediaPlayer rejects this call in some states; 0 is returned then.
            position = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * 获取播放器时长
     * @return 播放器时长
     */
    public int getDuration() {
        int duration = 0;
        try {
            // Same fallback: 0 when the MediaPlayer cannot report a duration in its current state.
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * 移除广播放器播放监听器
     * @param listener 待移除监听器
     */
    public void removeListener(com.quatevex.libaudiorecord.util.AudioPlayer.AudioPlayerListener listener) {
        try {
            if (listener == null) {
                return;
            }
            if (listeners == null || listeners.size() <= 0) {
                return;
            }

            WeakReference<AudioPlayerListener> needRemove = null;
            // Matches by equals on the referent; if the same listener was added twice, each call
            // removes only the last matching reference.
            for (WeakReference<AudioPlayerListener> weakListener : listeners) {
                if (listener.equals(weakListener.get())) {
                    needRemove = weakListener;
                }
            }
            if (needRemove != null) {
                listeners.remove(needRemove);
                LogUtil.error("lhh", "AudioPlayer needRemove");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加播放器播放监听器
     * @param listener 待添加监听器
     */
    public void addListener(com.quatevex.libaudiorecord.util.AudioPlayer.AudioPlayerListener listener) {
        // There is no duplicate check, so a listener added twice receives each event twice; a null
        // listener becomes a cleared reference that a later notify drops.
        WeakReference<AudioPlayerListener> weakListener = new WeakReference<AudioPlayerListener>(listener);
        listeners.add(weakListener);
    }

    /**
     * 音频开始播放
     * @param path 音频播放路径
     */
    private void notifyStart(String path) {
        try {
            if (listeners == null || listeners.size() <= 0) {
                return;
            }
            WeakReference<AudioPlayerListener> needRemove = null;
            // Iterates over a copy so a callback may add or remove listeners; cleared references
            // are noted while live ones are called, and only the last one found is removed in this
            // pass.
            for (WeakReference<AudioPlayerListener> weakListener : new ArrayList<WeakReference<AudioPlayerListener>>(listeners)) {
                if (weakListener.get() != null) {
                    weakListener.get().onStart(path);
                } else {
                    needRemove = weakListener;
                }
            }
            if (needRemove != null) {
                listeners.remove(needRemove);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 音频暂停播放
     * @param path 音频播放路径
     */
    private void notifyPause(String path) {
        try {
            if (listeners == null || listeners.size() <= 0) {
                return;
            }
            WeakReference<AudioPlayerListener> needRemove = null;
            for (WeakReference<AudioPlayerListener> weakListener : new ArrayList<WeakReference<AudioPlayerListener>>(listeners)) {
                if (weakListener.get() != null) {
                    weakListener.get().onPause(path);
                } else {
                    needRemove = weakListener;
                }
            }
            if (needRemove != null) {
                listeners.remove(needRemove);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 音频停止播放
     * @param path 音频播放路径
     */
    private void notifyStop(String path) {
        try {
            if (listeners == null || listeners.size() <= 0) {
                return;
            }

            WeakReference<AudioPlayerListener> needRemove = null;
            for (WeakReference<AudioPlayerListener> weakListener : new ArrayList<WeakReference<AudioPlayerListener>>(listeners)) {
                if (weakListener.get() != null) {
                    weakListener.get().onStop(path);
                } else {
                    needRemove = weakListener;
                }
            }
            if (needRemove != null) {
                listeners.remove(needRemove);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 音频播放结束
     * @param path 音频播放路径
     */
    private void notifyComplete(String path) {
        try {
            if (listeners == null || listeners.size() <= 0) {
                return;
            }

            WeakReference<AudioPlayerListener> needRemove = null;
            for (WeakReference<AudioPlayerListener> weakListener : new ArrayList<WeakReference<AudioPlayerListener>>(listeners)) {
                if (weakListener.get() != null) {
                    weakListener.get().onComplete(path);
                } else {
                    needRemove = weakListener;
                }
            }
            if (needRemove != null) {
                listeners.remove(needRemove);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 播放器播放错误
     * @param path 音频播放路径
     */
    private void notifyError(String path) {
        try {
            if (listeners == null || listeners.size() <= 0) {
                return;
            }

            WeakReference<AudioPlayerListener> needRemove = null;
            // Reached from play's catch block, so listeners may receive onStop for the old path
            // followed by onError for the new one.
            for (WeakReference<AudioPlayerListener> weakListener : new ArrayList<WeakReference<AudioPlayerListener>>(listeners)) {
                if (weakListener.get() != null) {
                    weakListener.get().onError(path);
                } else {
                    needRemove = weakListener;
                }
            }
            if (needRemove != null) {
                listeners.remove(needRemove);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each callback carries the path the event concerns; an onStop sent from play carries the path
     * being replaced, not the new one.
     */
    public static interface AudioPlayerListener {

        void onStart(String path);

        void onPause(String path);

        void onStop(String path);

        void onComplete(String path);

        void onError(String path);

    }
}
