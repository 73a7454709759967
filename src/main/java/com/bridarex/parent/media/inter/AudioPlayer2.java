/*
 * Singleton audio player built around one Android MediaPlayer; it plays the current item of an
 * AudioPlayList and reports its progress to registered Callbacks. play(boolean) does the core
 * work: it either resumes after a pause, or resets the player, tries each address of the current
 * item until one is accepted, prepares asynchronously and starts inside onPrepared. The fields
 * paused, lastSong, errorReported and errorCode are shared between calls; the other play overloads
 * install a list and clear paused before they delegate, so they always reload. Completion and
 * MediaPlayer errors come back through the listener methods. releasePlayer drops the player, the
 * list and the singleton, so the next getInstance builds a new object.
 */
package com.bridarex.parent.media.inter;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.Nullable;

import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.media.bean.AudioPlayList;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放器
 */
public class AudioPlayer2 implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,IAudioPlayback{
    private static final String TAG = "AudioPlayer";
    private static final boolean DEBUG = true;

    /**
     * Listeners are notified in the order they were registered. ArrayList accepts duplicates, so a
     * callback registered twice receives each event twice.
     */
    private List<Callback> callbacks = new ArrayList<>();
    private AudioPlayList playList;
    @Nullable
    private MediaPlayer mediaPlayer;
    @Nullable
    private AudioManager audioManager;

    /**
     * Holds the latest failure code: play sets its own negative codes, and onError stores
     * MediaPlayer's what value.
     */
    private int errorCode = 0;
    /**
     * Ensures reportError reports only the first failure of one attempt. play(boolean) clears it
     * at the start of each attempt.
     */
    private boolean errorReported = false;
    /**
     * Status values passed to Callback.onPlayStatusChanged.
     */
    public static final int STATUS_PREPARING = -1;
    public static final int STATUS_STARTED = 0;
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_ERROR = 2;
    /**
     * Set by pauseAndNotify. When it is true, the next play(boolean) resumes the existing source
     * instead of reloading the current item.
     */
    private boolean paused;
    /**
     * Set when a data source is accepted, and used only to log how long it took until playback
     * started.
     */
    private long startTime;
    /**
     * The item that was loaded most recently. Its media id is compared with the current item to
     * detect a switch, so the progress of the previous item can be recorded.
     */
    private MediaBean lastSong;
    /**
     * Attaches this object as the completion, error and buffering listener. The prepared listener
     * is attached separately on each play call, because it needs the item being loaded.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    private volatile static AudioPlayer2 instance = null;

    /**
     * Double-checked locking: the volatile field makes an instance built by one thread visible to
     * other threads.
     */
    public static AudioPlayer2 getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer2.class) {
                if (instance == null) {
                    instance = new AudioPlayer2();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private AudioPlayer2() {
        initPlayer();
    }

    /**
     * Creates an empty list on demand, so callers get a list even after releasePlayer has cleared
     * it.
     */
    public AudioPlayList getPlayList() {
        if (playList == null) {
            playList = new AudioPlayList();
        }
        return playList;
    }

    public void setPlayList(AudioPlayList playList) {
        this.playList = playList;
    }

    /*
     播放data
     * @param isNext 是否切换了下一首
    */
    public boolean play(boolean isNext) {
        // Cleared so this attempt can report its own failure even if an earlier attempt already
        // reported one.
        errorReported = false;
        boolean successful = false;
        final MediaBean playingSong = getPlayingSong();
        LogUtil.error(TAG, "play():" + paused + ";bean:" + playingSong + ";hashCode:" + (playingSong != null ? playingSong.hashCode() : null));
        // Resume path: the prepared source and position are reused, and lastSong and the address
        // list are left untouched.
        if (paused) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            updateDuration(playingSong);
            notifyPlayStatus(STATUS_STARTED, true, playingSong);
            successful = true;
        } else if (playingSong == null || mediaPlayer == null) {
            if (mediaPlayer == null) {
                initPlayer();
            }
            errorCode = -7;
            successful = false;
            reportError(playingSong, errorCode);

            AnalyticsReporter.reportPlayError("error_init", "初始化失败！");
        } else {
            LogUtil.error(TAG, "播放数据:" + playingSong.toString());
            paused = false;
            try {
                // Example: lastSong has id A and the current item has id B, so A's progress is
                // saved and lastSong becomes B; with the same id nothing is recorded. If
                // lastSong's id is null, lastSong is not replaced here.
                if (lastSong == null || (lastSong.getMediaId() != null && !lastSong.getMediaId().equals(playingSong.getMediaId()))) {//播放下一首还是上一首，需要统计上一首的听课数据
                    if (lastSong != null && mediaPlayer != null) {//最后一次播放进程
                        lastSong.setPlayingSecond(getProgress());
                        LogUtil.info(TAG, "notifyPlayingContinue():" + isNext);
                        // isNext is true when the switch came from completion, or when the caller
                        // passed true; in that case no onPlayingContinue is sent for the previous
                        // item.
                        if (!isNext) {//如果不是切换歌曲，需要进行上一首听课统计,点击切歌，等上一首回调直接切换歌曲播放不需要统计
                            notifyPlayingContinue(lastSong);
                        }
                    }
                    lastSong = playingSong;
                }

                // If the address list is empty, the call fails with code -5 before the player is
                // reset.
                List<String> addressList = playingSong.getPlayAddressList();
                if (CollectionUtils.isEmpty(addressList)) {
                    successful = false;
                    paused = false;
                    errorCode = -5;//播放地址为空
                    reportError(playingSong, errorCode);
                    AnalyticsReporter.reportPlayError("error_data_empty", "播放地址为空！");
                    return false;
                }

                // reset returns the player to its idle state, so setDataSource is allowed again
                // after a previous item.
                mediaPlayer.reset();
                // Addresses are tried in order, and the loop stops at the first one setDataSource
                // accepts. Blank entries set -5 and IO or state failures set -6, so the last
                // failure decides the code. Example: ["", bad, good] plays good; ["", bad] reports
                // -6.
                for (String address : addressList) {
                    try {
                        if (StringUtils2.isBlank(address)) {
                            successful = false;
                            errorCode = -5;
                            continue;
                        }
                        LogUtil.error(TAG, "播放地址:" + address);
                        // The AudioAttributes builder needs API 21 (Lollipop); older versions set
                        // the stream type instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes attributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .build();
                            mediaPlayer.setAudioAttributes(attributes);
                        } else {
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        }
                        mediaPlayer.setDataSource(address);
                        LogUtil.error(TAG, "setDataSource 设置数据源成功!");
                        successful = true;
                        startTime = System.currentTimeMillis();
                        break;
                    } catch (IOException e) {
                        LogUtil.logThrowableWithMessage(TAG, "错误数据源:", e);
                        successful = false;
                        errorCode = -6;//IO异常，播放地址错误
                        AnalyticsReporter.reportPlayError("error_ex_IO", e.getMessage());
                    } catch (IllegalStateException e) {
                        LogUtil.logThrowableWithMessage(TAG, "错误数据源:", e);
                        successful = false;
                        errorCode = -6;//非法状态异常
                        AnalyticsReporter.reportPlayError("error_ex_IllegalState", e.getMessage());
                    }
                }

                if (!successful) {
                    reportError(playingSong, errorCode);
                    return false;
                }

                // Preparation runs in the background and the actual start happens in onPrepared,
                // so play returns true before any audio is heard.
                mediaPlayer.prepareAsync();

                // Callbacks see PREPARING now and STARTED later, from onPrepared.
                notifyPlayStatus(STATUS_PREPARING, true, playingSong);
                // The listener holds on to playingSong, so the duration and seek are applied to
                // the item that was loaded, even if the list has moved on in the meantime.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // A history item resumes at its saved second, unless that second has
                        // reached the stored duration. Example: saved 300 with duration 300 seeks
                        // to 0; saved 120 seeks to 120 s.
                        if (playingSong.isPlayHistory()) {
                            int playingSecond = playingSong.getPlayingSecond();//播放历史位置
                            if (playingSecond >= (int) playingSong.getDuration()) {
                                seekInternal(0);
                            } else {
                                LogUtil.info(TAG, "play() playHistory:"+playingSecond);
                                seekInternal(playingSecond);
                            }
                        }
                        mediaPlayer.start();
                        updateDuration(playingSong);
                        LogUtil.error(TAG, "play().start() success,isPlaying[" + isPlaying() + "];data" + playingSong);
                        notifyPlayStatus(STATUS_STARTED, true, playingSong);
                        notifyPlayCurrent(playingSong);
                        LogUtil.error(TAG, "play success time:" + (System.currentTimeMillis() - startTime));
                    }
                });
            } catch (IllegalArgumentException e) {
                LogUtil.logThrowableWithMessage(TAG, "create failed:", e);
                errorCode = -2;//非法参数
                reportError(playingSong, errorCode);
                AnalyticsReporter.reportPlayError("error_ex_IllegalArgument", e.getMessage());
                return false;
            } catch (SecurityException e) {
                LogUtil.logThrowableWithMessage(TAG, "create failed:", e);
                errorCode = -3;//安全异常
                reportError(playingSong, errorCode);
                AnalyticsReporter.reportPlayError("error_ex_Security", e.getMessage());
                return false;
            } catch (Exception e) {
                LogUtil.logThrowableWithMessage(TAG, "play: ", e);
                successful = false;
                reportError(playingSong, errorCode);
                AnalyticsReporter.reportPlayError("error_ex_Exception", e.getMessage());
                return false;
            }
            // Success here means prepareAsync was issued, not that playback has begun.
            successful = true;
        }
        return successful;
    }

    /**
     * Writes the duration in seconds onto the bean; getDuration falls back to the bean's own
     * value when the player reports none.
     */
    private void updateDuration(MediaBean data) {
        if (data != null) {
            int duration = getDuration();
            data.setDuration(duration);
            LogUtil.info(TAG, "update play audio duration:" + duration + ";playingSong:" + data+"="+data.hashCode());
        }
    }

    /**
     * Sends STATUS_ERROR first and then onPlayError, and only once per attempt.
     */
    private void reportError(MediaBean playingSong, int error) {
        if (!errorReported) {
            errorReported = true;
            notifyPlayStatus(STATUS_ERROR, true, playingSong);
            notifyPlayError(playingSong, error);
        }
    }

    /**
     * 播放音频,先设置播放列表,在调用此方法
     *
     * @return 是否播放成功
     */
    public boolean play(AudioPlayList playList, boolean autoPlayNext) {
        // A null list returns false and leaves the current state unchanged. autoPlayNext is passed
        // on as isNext, so true suppresses onPlayingContinue for the previous item.
        boolean success = false;
        if (playList != null) {
            paused = false;
            setPlayList(playList);
            success = play(autoPlayNext);
        }
        return success;
    }



    /**
     * The index must lie between 0 and getAudioNum() minus 1. For example, with 3 items an index
     * of 3 returns false and changes nothing.
     */
    public boolean play(AudioPlayList playList, int playIndex) {
        boolean success = false;
        if (playList != null && playIndex >= 0 && playIndex < playList.getAudioNum()) {
            paused = false;
            playList.setPlayingIndex(playIndex);
            setPlayList(playList);
            success = play(false);
        }
        return success;
    }

    /**
     * Replaces the contents of the existing list with this one item. The list object is kept, so
     * its play mode carries over.
     */
    public boolean play(MediaBean bean) {
        boolean success = false;
        if (bean != null) {
            paused = false;
            getPlayList().getSongs().clear();
            getPlayList().getSongs().add(bean);
            success = play(false);
        }
        return success;
    }

    /**
     * @return 是否播放成功
     */
    public boolean playLast() {
        boolean success = false;
        paused = false;
        // If the previous item reports isNoReqAddress it is played directly. Otherwise
        // onSwitchLast is sent so the callbacks can load it, and true only means a previous item
        // existed.
        if (getPlayList().hasLast()) {
            MediaBean song = getPlayList().last();
            if(song.isNoReqAddress()){//如果此data的播放地址为空的话,尝试进行播放
                play(false);
            }else{
                notifySwitchLast(song);
            }
            success = true;
        }
        return success;
    }

    /**
     * @return 是否播放成功
     */
    public boolean playNext() {
        boolean success = false;
        paused = false;
        // Works like playLast but moves forward and sends onSwitchNext instead.
        if (getPlayList().hasNext()) {
            MediaBean song = getPlayList().next();
            if(song.isNoReqAddress()){//如果此data的播放地址为空的话,尝试进行播放
                play(false);
            }else {
                notifySwitchNext(song);
            }
            success = true;
        }
        return success;
    }

    /**
     * @return 是否播放成功
     */
    public boolean pause() {
        return pauseAndNotify(true);
    }

    /**
     * Pauses only when the player is actually playing. Otherwise it returns false and paused keeps
     * its value. The position in seconds is stored on the bean, and notify is passed on to the
     * status callback.
     */
    public boolean pauseAndNotify(boolean notify) {
        boolean success = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            MediaBean playingSong = getPlayingSong();
            if(playingSong!= null)
                playingSong.setPlayingSecond(getProgress());//当前播放位置
            LogUtil.info(TAG,"pause:"+playingSong);
            notifyPlayStatus(STATUS_PAUSED, notify, playingSong);
        } else {
            success = false;
        }
        return success;
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    /**
     * Converts milliseconds to whole seconds, for example 65400 ms gives 65. Without a player it
     * returns 0.
     */
    public int getProgress() {
        return mediaPlayer == null ? 0 :mediaPlayer.getCurrentPosition()/1000;
    }

    /**
     * Example: a player duration of 185999 ms gives 185. A bean duration of 185.7 is cut to 185,
     * and with neither available the result is 0.
     */
    public int getDuration(){
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            return mediaPlayer.getDuration()/1000;
        } else if (getPlayingSong() != null) {
            return (int) getPlayingSong().getDuration();
        }

        return 0;
    }

    @Nullable
    public MediaBean getPlayingSong() {
        return getPlayList().getCurrentSong();
    }

    /**
     * pos is in seconds. When pos reaches the item's known duration, the item is finished through
     * onCompletion instead of a seek; for example, duration 200 with pos 200 completes the item. A
     * duration of 0 always leads to a seek.
     */
    public boolean seekTo(int pos) {
        boolean success = false;
        if (getPlayList().getSongs() == null || getPlayList().getSongs().isEmpty()) {
            return success;
        }
        MediaBean data = getPlayingSong();
        if (data != null) {
            float duration = data.getDuration();
            if (duration > 0 && duration <= pos) { //如果进度一致,不创建新的播放器更新进度
                onCompletion(mediaPlayer);
            } else {
                seekInternal(pos);
            }
            success = true;
        }
        return success;
    }

    /**
     * Converts seconds to the milliseconds that MediaPlayer expects.
     */
    private void seekInternal(int pos) {
        if (mediaPlayer != null) mediaPlayer.seekTo(pos*1000);
    }

    public void setPlayMode(PlayMode playMode) {
        getPlayList().setPlayMode(playMode);
    }

    /**
     * 播放完成监听
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // In SINGLE mode the same item is replayed with isNext set to true. In other modes the
        // list advances, and the next item is played here only if it reports isNoReqAddress;
        // otherwise the onComplete receivers load it. isEnd is true only when there is no next
        // item.
        boolean isEnd = false;
        MediaBean last = getPlayingSong();
        MediaBean next = null;
        if (getPlayList().getPlayMode() == PlayMode.SINGLE) {
            next = getPlayingSong();
            play(true);
        } else {
            if (getPlayList().hasNext()) {
                next = getPlayList().next();
                if(next.isNoReqAddress()){//如果此data的播放地址为空的话,尝试进行播放
                    play(true);
                }
            }
        }

        if (next == null) isEnd = true;
        LogUtil.info(TAG, "onCompletion isEnd:"+isEnd+";last:" + last+";next:"+next);
        notifyComplete(isEnd,last,next);
    }


    /**
     * 创建和MediaPlayer有关的错误
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.error(TAG, "抓到一个异常 - " + what+",extra:"+extra);
        // These codes are logged and dropped. Returning true tells MediaPlayer the error was
        // handled, so onCompletion is not triggered as a result.
        if (what == 38 || extra == -38
                ||what == -38||extra == 38
                ||extra == -19|| what== 1
                || extra == 1) {
            //这些错误码忽略，不上报
            return true;
        } else {
            // Any other code is reported, and then the player, the list and the singleton are
            // released.
            errorCode = what;
            reportError(getPlayingSong(), errorCode);
            releasePlayer();
            AnalyticsReporter.reportPlayError("error_mediaplayer_error", "mediaPlayer错误,what=" + what + ";extra=" + extra);
        }
        return true;
    }


    /**
     * 停止播放,并释放资源
     */
    public void releasePlayer() {
        // After this call getInstance builds a new object whose callback list is empty, so
        // callbacks must be registered again.
        playList = null;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        instance = null;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void removeCallbacks() {
        callbacks.clear();
    }

    private void clearPending() {
    }

    /**
     * Null entries are skipped here, and exceptions from callbacks are swallowed. The other notify
     * methods do not catch exceptions, so those propagate to the caller.
     */
    private void notifyPlayStatus(int status, boolean notify, MediaBean song) {
        try {
            for (Callback callback : callbacks) {
                if(callback != null)
                    callback.onPlayStatusChanged(status, notify, song);
            }
        } catch (Exception e) {
        }
    }

    private void notifyPlayCurrent(MediaBean song) {
        for (Callback callback : callbacks) {
            callback.onPlayCurrent(song);
        }
    }

    private void notifyPlayingContinue(MediaBean lastSong) {
        for (Callback callback : callbacks) {
            callback.onPlayingContinue(lastSong);
        }
    }

    private void notifySwitchLast(MediaBean song) {
        for (Callback callback : callbacks) {
            callback.onSwitchLast(song);
        }
    }

    private void notifySwitchNext(MediaBean song) {
        for (Callback callback : callbacks) {
            callback.onSwitchNext(song);
        }
    }

    private void notifyComplete(boolean isEnd,MediaBean last,MediaBean next) {
        for (Callback callback : callbacks) {
            callback.onComplete(isEnd,last,next);
        }
    }

    private void notifyPlayError(MediaBean data, int error) {
        for (Callback callback : callbacks) {
            callback.onPlayError(data,error);
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtil.info(TAG, "MediaPlayer onBufferingUpdate:" + percent);
    }
}
