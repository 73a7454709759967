/*
 * Plays one parenting audio clip at a time through a lazily created singleton that owns a single
 * MediaPlayer, the audio focus request and a progress timer. play() stops whatever was loaded,
 * requests transient focus, picks the speaker or earpiece route, and feeds the clip's URL through
 * the cache proxy before preparing asynchronously. Once prepared, playback starts and a 200 ms
 * timer reports percent progress to the one static listener. pause, resumePlayback and
 * resumeIfSame act only when the given model's unique id matches playingModel. resume and
 * playInEarpiece restart the current clip after a short delay so a new route takes effect.
 */
package com.bridarex.media.parenting.recorderlibrary;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.utils.XorCodec;
import com.quatevex.common.utils.LogUtil;
import com.videocache.VideoCacheProxy;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 家长课堂播放音频管理类
 */
public class ParentingAudioManager {

    /**
     * Created on first getInstance call; the synchronized method keeps two threads from each
     * building one.
     */
    private static ParentingAudioManager instance;
    private AudioManager audioManager;
    /**
     * Starts true with no player loaded; play() clears it before preparing, so isPaused() is
     * already false while the clip is still loading.
     */
    private boolean paused = true;      //是否暂停
    /**
     * Static and single: binding a new listener replaces the old one, so only the most recently
     * bound page hears playback events.
     */
    private static ParentAudioPlayingListener playingListener;
    private MediaPlayer mediaPlayer = null;
    /**
     * Kept after stop() so resume and playInEarpiece can replay the same clip; it is cleared only
     * when play() fails to set up.
     */
    public static ParentAudioModel playingModel = null;
    /**
     * Guards progressTimer so starting and cancelling the timer from different threads never
     * leaves two timers running.
     */
    private final Object timerLock = new Object();
    private Timer progressTimer = null;
    /**
     * Held by the timer thread only while it posts each progress update.
     */
    private final Object timerLock2 = new Object();
    private int progressCounter = 0;
    /**
     * Read by configureAudioRoute: true routes through the loudspeaker, false through the receiver
     * in in-call mode.
     */
    public static boolean speakerMode = true;
    /**
     * Once set by playInEarpiece, play() forces the in-call receiver route whatever speakerMode
     * says; resume only switches back to the speaker while this is false.
     */
    public static boolean earpieceMode = false;
    /** The device's own audio mode, which a page hands back once its clip is stopped. */
    public static final int MODE_DEFAULT = AudioManager.MODE_NORMAL;
    /** The page that plays through the manager: the parenting (recommend) pages. */
    public static final int SOURCE_PARENTING = 99702;
    /**
     * Defaults to the parenting pages until a page sets another source.
     */
    private int sourceType = SOURCE_PARENTING;

    public static synchronized ParentingAudioManager getInstance() {
        if (instance == null) {
            instance = new ParentingAudioManager();
        }
        return instance;
    }


    /**
     * When a different clip is being bound while an earlier listener and clip exist, the earlier
     * listener first gets audioCompletion for its clip so its page can reset its controls; the new
     * listener then replaces it. Ids are compared ignoring case.
     */
    public void bindListener(ParentAudioPlayingListener l, ParentAudioModel model) {
        if (playingListener != null && playingModel != null && !TextUtils.isEmpty(playingModel.getUniqueId()) &&
                !playingModel.getUniqueId().equalsIgnoreCase(model.getUniqueId())) {
            notifyCompletion(model);//将上一条数据处理完毕
        }
        playingListener = l;
    }

    /**
     * Reports completion of playingModel, not of the argument, and then drops the listener so it
     * hears nothing more.
     */
    public void notifyCompletion(ParentAudioModel model) {
        if (playingListener != null && playingModel != null) {
            playingListener.audioCompletion(playingModel);
            playingListener = null;
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Switching back to the speaker restarts the clip: stop releases the player but keeps
        // playingModel, and play runs 200 ms later on the application's message handler so it
        // builds a fresh player on the speaker route. With nothing loaded and paused, only the
        // mode flag changes.
        try {
            if (!earpieceMode) {
                speakerMode = true;
                if (paused && mediaPlayer == null) {
                } else {
                    stop(playingModel);
                    SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play(playingModel);
                        }
                    }, 200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音频
     */
    public void playInEarpiece() {
        // Same restart pattern as resume, but it turns on earpieceMode so the replayed clip goes
        // to the receiver; with no player loaded, the flag simply applies to the next play().
        try {
            earpieceMode = true;
            if (paused && mediaPlayer == null) {
            } else {
                stop(playingModel);
                SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        play(playingModel);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the device audio mode (an AudioManager.MODE_* value); playback leaves it in-call for the
     * receiver or earpiece route, and MODE_DEFAULT hands it back.
     */
    public void setMode(int mode) {
        // Fetches the AudioManager lazily, so this works even before any clip has been played;
        // failures are only printed.
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) SBApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            }
            audioManager.setMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Which page's list the next clip is played for (SOURCE_*); the pages reset it when they stop. */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * True while a player exists and the ids match ignoring case, whether it is playing, preparing
     * or paused.
     */
    public boolean isPlayingModel(ParentAudioModel model) {
        if (mediaPlayer == null || model == null || playingModel == null || TextUtils.isEmpty(playingModel.getUniqueId()) ||
                !playingModel.getUniqueId().equalsIgnoreCase(model.getUniqueId())) {
            return false;
        }
        return true;
    }

    /**
     * Resumes only a paused player holding the same clip; a playing clip or a different one
     * returns false so the caller can start it with play().
     */
    public boolean resumeIfSame(ParentAudioModel model) {
        if (mediaPlayer == null || model == null || playingModel == null || TextUtils.isEmpty(playingModel.getUniqueId()) ||
                !playingModel.getUniqueId().equalsIgnoreCase(model.getUniqueId()) || !paused) {
            return false;
        }

        resumePlayback(model);
        return true;
    }

    public boolean play(final ParentAudioModel model) {

        // A clip with no remote URL is refused before anything currently playing is stopped.
        if (model == null || TextUtils.isEmpty(model.getRemoteUrl())) {
            return false;
        }

        // Releases the previous player and its timer first, so at most one MediaPlayer exists.
        stop(playingModel);

        playingModel = model;

        audioManager = (AudioManager) SBApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        // Transient gain asks other apps to pause only for this clip; the focus is given back in
        // stop() or on setup failure.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        mediaPlayer = new MediaPlayer();


        configureAudioRoute(audioManager);

        if (earpieceMode) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            configureAudioRoute(audioManager);
        }

        try {
            mediaPlayer.reset();
            // A needDecode value of 0 means the stored URL is encoded and goes through XorCodec
            // first; any other value is passed to the cache proxy as stored.
            if (model.getNeedDecode() == 0) {
                String url = XorCodec.xorDecode(model.getRemoteUrl());
                mediaPlayer.setDataSource(VideoCacheProxy.getInstance().getProxyUrl(url));
            } else {
                mediaPlayer.setDataSource(VideoCacheProxy.getInstance().getProxyUrl(model.getRemoteUrl()));
            }

            // Returning false makes MediaPlayer also call the completion listener, which stops and
            // releases the player after the page is told of the error.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (playingListener != null) {
                        playingListener.audioException(model);
                    }
                    return false;
                }
            });

            if (playingListener != null) {
                playingListener.audioPrepare(model);
            }

            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Starts playback and the 200 ms progress timer only once preparation
                            // finishes, so progress is never read from an unprepared player.
                            mediaPlayer.start();
                            // 计时器
                            startProgressTimer(model);
                            if (playingListener != null) {
                                playingListener.audioStart(model);
                            }
                        }
                    });

            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (playingListener != null) {
                                playingListener.audioCompletion(model);
                            }

                            // stop releases the player and clears the field, so the rest of the
                            // manager sees no clip loaded after completion.
                            stop(model);
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                        }
                    });

            paused = false;
            progressCounter = 0;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // 播放错误，释放播放器
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                paused = false;
                playingModel = null;
            }
            audioManager.abandonAudioFocus(audioFocusListener);
            return false;
        }
        return true;
    }

    /**
     * Speaker route: normal mode, speakerphone on, ring stream. Receiver route: in-call mode,
     * speakerphone off, voice-call stream. The player must already exist because its stream type
     * is set here.
     */
    private void configureAudioRoute(AudioManager audioManager) {
        try {
            if (speakerMode) {
                Log.d("voiceDebug", "扬声器");
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            } else {
                Log.d("voiceDebug", "听筒");
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     */
    public boolean resumePlayback(final ParentAudioModel model) {
        // The model's id is read without a null check, so callers pass a non-null model; ids match
        // ignoring case.
        if (mediaPlayer == null || playingModel == null
                || !playingModel.getUniqueId().equalsIgnoreCase(model.getUniqueId())) {
            return false;
        }

        try {
            // The timer restarts before playback resumes because pause cancelled it.
            startProgressTimer(model);
            paused = false;

            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 暂停播放
     */
    public boolean pause(final ParentAudioModel model) {

        // Unlike the other checks here, ids are compared with case-sensitive equals.
        if (mediaPlayer == null || model == null || playingModel == null
                || !playingModel.getUniqueId().equals(model.getUniqueId())) {
            return false;
        }

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // Cancelling the timer and setting paused both stop progress updates until resumePlayback.
        cancelProgressTimer(model);
        paused = true;
        return true;
    }

    /**
     * 停止播放
     */
    public boolean stop(final ParentAudioModel model) {
        // Releases the player and nulls the field so later calls see nothing loaded; the argument
        // is not used to decide anything.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (null != audioManager) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        // Left paused with the timer cancelled, but playingModel and the listener stay bound.
        paused = true;
        cancelProgressTimer(model);
        return true;
    }

    private void cancelProgressTimer(ParentAudioModel model) {
        synchronized (timerLock) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Replaces any running timer, then ticks every 200 ms from time 0. Each tick posts to the
     * application's message handler so the player is read there. Percent is position * 100 /
     * duration in integer math: 30000 ms of 120000 ms gives 25. A zero duration or a released
     * player throws, and that tick is skipped.
     */
    private void startProgressTimer(final ParentAudioModel model) {
        synchronized (timerLock) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    synchronized (timerLock2) {
                        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Paused or stopped clips produce no updates even if a tick was
                                // already posted.
                                if (!TextUtils.isEmpty(model.getRemoteUrl()) && !paused) {
                                    try {
                                        progressCounter = 0;
                                        LogUtil.debug("LogUtil", mediaPlayer.getCurrentPosition() + "---" + mediaPlayer.getDuration() + "--" + mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration());
                                        int percent = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
                                        if (playingListener != null) {
                                            playingListener.updateVoiceProgress(model, percent);
                                        }
                                    } catch (Exception e) {
                                        return;
                                    }
                                }
                            }
                        });
                    }
                }
            }, 0L, 200);
        }
    }

    /**
     * 播放状态回调
     */
    public interface ParentAudioPlayingListener {

        // 音频加载中
        public void audioPrepare(ParentAudioModel model);

        // 音频播放中
        public void audioStart(ParentAudioModel model);

        // 播放完毕
        public void audioCompletion(ParentAudioModel model);

        // 播放错误
        public void audioException(ParentAudioModel model);

        /**
         * Receives whole percentages from 0 to 100 on every timer tick while playing.
         */
        public void updateVoiceProgress(ParentAudioModel model, int percentage);
    }

    /*处理音频焦点事件
    * */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        /*
        * focusChange: 焦点变化
        */
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both a lasting and a transient loss pause the clip; regaining focus does nothing, so
            // playback waits for the user to resume it.
            switch (focusChange) {
                // 长时间丢失焦点
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (!isPaused()) {
                        pause(playingModel);
                    }
                    break;
                // 暂时丢失焦点，这种情况是被其他应用申请了短暂的焦点资源,可等待恢复
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (!isPaused()) {
                        pause(playingModel);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
            }
        }
    };


}
