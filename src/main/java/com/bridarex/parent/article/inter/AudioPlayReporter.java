/*
 * Turns player callbacks into statistics reports sent through a FloatAudioPresenter. Each
 * AudioCountListener callback casts its Object payload to AudioVideoBean and hands it to a public
 * method that does nothing for a null bean. Two timestamps are shared between the methods. One is
 * when a play address was last obtained; the other is when playback last started. Positions and
 * elapsed times are measured from the start time, and until startPlay runs it is 0, so elapsed
 * values equal the raw clock.
 */
package com.bridarex.parent.article.inter;

import android.support.annotation.Nullable;

import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.inter.AudioCountListener;
import com.bridarex.parent.media.manager.FloatAudioPresenter;

/**
 * 语音播放，统计数量
 *
 */
public class AudioPlayReporter implements AudioCountListener {

    private FloatAudioPresenter reporter;

    /**
     * Set by onGetPlayAddressSuccess and forwarded with the play-success and position reports;
     * stays 0 until the first address callback.
     */
    private long addressSuccessTime;

    /**
     * Reset on every startPlay; reportPlayDuration and getElapsedMillis both measure from it.
     */
    private long playStartTime;

    public AudioPlayReporter() {
        reporter = new FloatAudioPresenter();
    }
    @Override
    public void doPlayPause(Object data) {
        // A non-null payload that is not an AudioVideoBean throws ClassCastException here; a null
        // payload passes through and is ignored further down.
        pausePlay((AudioVideoBean) data);
    }

    @Override
    public void doPlayStart(Object data) {
        startPlay((AudioVideoBean) data);
    }

    @Override
    public void doTryPlay(Object data) {
        tryPlay((AudioVideoBean) data);
    }

    @Override
    public void onPlayComplete(boolean isPlayComplete, @Nullable Object data) {
        completePlay(isPlayComplete, (AudioVideoBean) data);
    }

    @Override
    public void onPlayError(@Nullable Object data, int errorCode) {
        errorPlay((AudioVideoBean) data, errorCode);
    }

    @Override
    public void onGetPlayAddressSuccess() {
        addressSuccessTime = System.currentTimeMillis();
    }


    /**
     * 尝试播放
     *
     * @param audioVideoBean 要播放的音频bean
     */
    public void tryPlay(AudioVideoBean audioVideoBean) {
        if (audioVideoBean != null) {
            recordTryPlay(audioVideoBean);
        }
    }

    /**
     * 播放, 相当于 开始播放
     *
     * @param audioVideoBean 要播放的音频bean
     */
    public void startPlay(AudioVideoBean audioVideoBean) {
        if (audioVideoBean != null) {

            recordPlay(audioVideoBean);

            playStartTime = System.currentTimeMillis();

            recordStart(audioVideoBean);

            // Runs right after playStartTime is reset, so the elapsed time is near zero and the
            // reported position is usually 0 seconds.
            reportPlayDuration(audioVideoBean);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay(AudioVideoBean audioVideoBean) {
        if (audioVideoBean != null) {

            // Order on pause: the pause event carries the elapsed milliseconds, then the capped
            // position is reported, then the playing-second value.
            recordPause(audioVideoBean);

            reportPlayDuration(audioVideoBean);

            recordPlay(audioVideoBean);
        }
    }

    /**
     * 播放完成
     *
     * @param isPlayComplete 是否播放完成  true:正常播放完成
     */
    public void completePlay(boolean isPlayComplete, @Nullable AudioVideoBean audioVideoBean) {
        if (audioVideoBean != null) {
            if (isPlayComplete) {
                // On normal completion the playing second is set to the bean's full duration, with
                // the int cast dropping any fraction, so the reports that follow read the whole
                // length.
                int duration = (int) audioVideoBean.getDuration();
                audioVideoBean.setPlayingSecond(duration);

                recordComplete(audioVideoBean);
            } else {
                recordPause(audioVideoBean);
            }

            reportPlayDuration(audioVideoBean);

            recordPlay(audioVideoBean);

        }
    }


    /**
     * 播放错误 error
     *
     * @param audioVideoBean 错误的音频bean
     * @param errorCode      错误码
     */
    public void errorPlay(@Nullable AudioVideoBean audioVideoBean, int errorCode) {
        if (audioVideoBean != null) {
            recordError(audioVideoBean, errorCode);
        }
    }

    /**
     * 根据播放时间，上报数据
     */
    private void reportPlayDuration(AudioVideoBean audioVideoBean) {
        if (audioVideoBean != null) {
            // Example: start at 0 ms, now 95,400 ms, bean duration 90 s gives maxTime 90,000, so
            // the min is 90,000 and 90 s is reported. At 30,700 ms, integer division gives 30 s.
            long playDuration = System.currentTimeMillis() - playStartTime;
            long maxTime = (long) audioVideoBean.getDuration() * 1000;
            playDuration = Math.min(playDuration, maxTime);
            int duration = (int) (playDuration / 1000);// 1000毫秒=1秒

            reporter.reportXimalayaPosition(audioVideoBean, duration, addressSuccessTime);
        }
    }

    /**
     * 记录已经播放多长时间
     */
    private void recordPlay(AudioVideoBean audioVideoBean) {
        reporter.reportPlayingSecond(audioVideoBean);
    }

    /**
     * 尝试播放 尚未播放
     * 相当于 开始点击 ， 并未播放
     *
     */
    public void recordTryPlay(AudioVideoBean audioVideoBean) {
        reporter.reportClick(audioVideoBean);
    }

    /**
     * 播放开始 或 继续播放
     */
    public void recordStart(AudioVideoBean audioVideoBean) {
        reporter.reportPlaySuccess(audioVideoBean,addressSuccessTime);
    }

    /**
     * 播放暂停
     */
    public void recordPause(AudioVideoBean audioVideoBean) {
        reporter.reportPlayStart(audioVideoBean,getElapsedMillis());
    }

    /**
     * 播放完成
     */
    public void recordComplete(AudioVideoBean audioVideoBean) {
        reporter.reportPlayEnd(audioVideoBean,getElapsedMillis());
    }


    /**
     * 播放错误 error
     *
     * @param errorCode 错误码
     */
    public void recordError(AudioVideoBean audioVideoBean, int errorCode) {
        reporter.reportPlayEvent(audioVideoBean,errorCode,getElapsedMillis());
    }

    /**
     * 设置统计信息
     * @param fpage 来源页面1
     * @param fpageId 来源页面id1
     * @param psource 来源页面A
     */
    @Override
    public void setFPage(String fpage, String fpageId, String psource){
        reporter.setStatInfo(fpage,fpageId,psource);

    }

    /**
     * Milliseconds since the last startPlay; feeds the pause, completion and error reports.
     */
    private long getElapsedMillis() {
        return System.currentTimeMillis() - playStartTime;
    }

}
