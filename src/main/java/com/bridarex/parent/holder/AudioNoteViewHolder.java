/*
 * Renders the audio part of a feed card and keeps it in step with playback run by the
 * NoteAudioPresenter singleton. updateView stores the bean in the itemView tag, registers this
 * holder as the presenter's listener for the bean's audio id, and draws the saved position. The
 * presenter's start, pause, end and error callbacks then change the play icon, seek bar and time
 * text. While playing, mProgressCallback polls the presenter every 100 ms, and audioStart also
 * queues checkPlaySate to flag a start that never moves. updateBean writes progress back into the
 * bean so a rebound row can restore it.
 */
package com.bridarex.parent.holder;

import cn.jzvd.JZMediaManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.util.DurationFormatter;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.bean.ContentAudioBean;
import com.bridarex.parent.bean.ContentTagsBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.inter.AudioPlayListener;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.view.AnimationUtils;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.utils.ToastUtils;

import java.util.List;

public class AudioNoteViewHolder<T extends FeedBaseMultiTypeBean> extends BaseCommunityHolder<T> implements AudioPlayListener {
    private static final String TAG = "AudioNoteViewHolder";

    /**
     * Created with the holder and bound to that thread's looper; both runnables below run on it,
     * and each playback callback removes them before reposting or stopping.
     */
    private Handler mHandler = new Handler();

    private ImageView icPlay;
    private SeekBar seekBar;
    private TextView tvAudioTitle;
    private TextView tvAudioTime;
    private View pbLoading;


    /**
     * True after audioEnd or audioPlayError and false after audioStart or audioPause;
     * checkPlaySate reads it so a finished or failed track is not reported as a failed start.
     */
    private boolean isPlayEnd;


    public AudioNoteViewHolder(ViewGroup mParentView, int layoutId, int viewType) {
        super(mParentView, layoutId, viewType);
    }


    /**
     * Self-rescheduling progress loop: while the presenter still treats this holder's media id as
     * current, it converts the presenter's position to seek bar units and reposts itself 100 ms
     * later; otherwise it shows the play icon and ends the loop.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (isPlaying(getMediaId())) {
                // Example: seek bar max 100, progress 30 s and duration 120 s give (int)(100 *
                // 0.25) = 25.
                int cp = (int) (seekBar.getMax() * ((float) getProgress() / getDuration()));
                updateTime(getProgress(), getDuration());

                // A value outside 0..max is not drawn and the loop is not reposted, so polling
                // stops while the icon stays as it was.
                if (cp >= 0 && cp <= seekBar.getMax()) {
                    setSeekBar(cp);
                    mHandler.postDelayed(this, 100);
                }

            } else {
                updatePlayState(false);
                LogUtil.info(TAG, "mProgressCallback,removeCallbacks");
                mHandler.removeCallbacks(mProgressCallback);
            }

            // Checked on every tick in either branch: if the JZ video player reports playback, the
            // presenter's pauseIfNotCourse is called.
            if (JZMediaManager.isPlaying()) {
                LogUtil.error(TAG, "audioStart():  检测到有视频在播放 - ");
                NoteAudioPresenter.getInstance().pauseIfNotCourse();
            }

        }
    };

    /**
     * Queued 30 s after audioStart; if the position is still 0 and playback has not ended, it
     * cancels both runnables, shows the play icon, stops all presenter audio, shows a short toast
     * and reports through flog. The loading spinner is hidden in every case.
     */
    private Runnable checkPlaySate = new Runnable() {
        @Override
        public void run() {
            //音频播放失败
            if (getProgress() == 0 && !isPlayEnd) {
                LogUtil.error(TAG, "audioStart() error =========");
                mHandler.removeCallbacks(mProgressCallback);
                mHandler.removeCallbacks(checkPlaySate);
                updatePlayState(false);
                NoteAudioPresenter.getInstance().stopAll(true);
                ToastUtils.showShort("播放失败");
                flog();
            }
            stopAnim();
        }
    };

    /**
     * Track length in seconds, taken from the bean in updateView and from the MediaBean in
     * audioStart; it is the divisor for the seek bar position and the total shown in the time
     * text.
     */
    private int duration;

    /**
     * Builds a "key:value" string of media id, content id, content type, audio URL and duration
     * and reports it as the analytics event error_note_play_try_error; nothing is sent when no
     * bean is bound, and any Throwable is caught so reporting cannot interrupt the failure
     * handling.
     */
    private void flog() {
        try {

            String   mediaId = getMediaId();

            FeedBaseMultiTypeBean bean = getBean();
            String audioUrl = "";
            String  contentId = "";
            String  contentType = "";
            long duration = 0;
            if (bean != null) {
                if (bean.getContent() != null) {
                    // Uses the same type 2 lookup as updateView and updateBean, so all three read
                    // the same audio entry.
                    ContentAudioBean media = FeedDisplayUtils.findAudioByType(
                            bean.getContent().getAudios(), 2);

                    if (media != null) {
                        audioUrl = media.getAudioUrl();
                        duration = media.getDuration();
                    }
                }

                contentType = bean.getContentType();
                contentId = bean.getContentId();

                StringBuilder builder = new StringBuilder();
                builder.append("mediaId:").append(mediaId);
                builder.append(",contentId:").append(contentId);
                builder.append(",contentType:").append(contentType);
                builder.append(",audioUrl:").append(audioUrl);
                builder.append(",duration:").append(duration);

                AnalyticsReporter.report("error_note_play_try_error", builder.toString());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Values outside 0..max are ignored; on API 24 and above the move is animated.
     */
    private void setSeekBar(int cp) {
        if (cp >= 0 && cp <= seekBar.getMax()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(cp, true);
            } else {
                seekBar.setProgress(cp);
            }
        }
    }

    /**
     * 判断语音是否在播放
     * @param mediaId id
     * @return boolean
     */
    private boolean isPlaying(String mediaId) {
        return NoteAudioPresenter.getInstance().isCurrentMediaId(mediaId);
    }

    private int getDuration() {
        return this.duration;
    }

    private int getProgress() {
        return NoteAudioPresenter.getInstance().getProgress();
    }


    /**
     * Must run before any other method here, because every later step dereferences the views found
     * in initAudioLayoutView.
     */
    @Override
    public void initSubView(int position, ViewStub stub) {
        stub.setLayoutResource(R.layout.viewstub_audio);
        View inflateView = stub.inflate();
        initAudioLayoutView(inflateView);
    }

    protected void initAudioLayoutView(View inflateView) {
        icPlay = (ImageView) inflateView.findViewById(R.id.ic_audio_play);
        seekBar = (SeekBar) inflateView.findViewById(R.id.seekBar_bg);
        tvAudioTitle = (TextView) inflateView.findViewById(R.id.tv_audio_title);
        tvAudioTime = (TextView) inflateView.findViewById(R.id.tv_audio_time);
        pbLoading = inflateView.findViewById(R.id.pb_loading);
        // Returning true consumes every touch, so the user cannot drag the seek bar; its position
        // is only set by code.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The holder does not start playback itself; clicks go through the base holder's listener,
        // and the UI changes only when the presenter calls back.
        addOnClickListener(R.id.ic_audio_play);
        addOnClickListener(R.id.ll_play_text);
    }

    private void stopAnim() {
        LogUtil.info(TAG, "stop Anim!");
        pbLoading.clearAnimation();
        pbLoading.setVisibility(View.GONE);
        icPlay.setVisibility(View.VISIBLE);
    }

    public void startAnim() {
        pbLoading.setVisibility(View.VISIBLE);
        icPlay.setVisibility(View.INVISIBLE);
        AnimationUtils.startAnimation(pbLoading, R.anim.rotate_anim_3000);
    }


    @Override
    public void updateView(T bean, int position) {
        try {
            super.updateView(bean, position);
            // The tag must be set first, because getBean and getMediaId read it during the
            // callbacks that follow.
            itemView.setTag(bean);

            String mediaId = bean.getAudioSignId();

            NoteAudioPresenter.getInstance().setAudioPlayListener(mediaId, this);

            List<ContentTagsBean> tags = null;
            ContentAudioBean audio = null;
            if(bean.getContent()!=null){
                audio = FeedDisplayUtils.findAudioByType(bean.getContent().getAudios(), 2);
                tags = bean.getContent().getTags();
                setAddress(bean.getContent().getLocation());
            }

            LogUtil.info(TAG, "updateView() audio:" + audio);

            int playingSecond = 0;
            // Reset so a recycled holder with no audio entry does not keep the previous row's
            // duration.
            duration = 0;

            String title = "";

            boolean isPlaying = isPlaying(mediaId);

            if (audio != null) {
                title = audio.getTitle();
                duration = (int) audio.getDuration();
                audio.setPlaying(isPlaying);
                playingSecond = audio.getPlayingSecond();
            }

            if (!TextUtils.isEmpty(title)) {
                tvAudioTitle.setVisibility(View.VISIBLE);
                tvAudioTitle.setText(title);
            } else {
                tvAudioTitle.setVisibility(View.GONE);
            }


            // When not current, the saved position is drawn: playingSecond 45, duration 90 and max
            // 100 give cp = 50; playingSecond 0 leaves cp at 0.
            if (isPlaying) {
                mHandler.post(mProgressCallback);
            } else {
                int cp = 0;
                if (playingSecond > 0) {
                    cp = (int) (seekBar.getMax() * ((float) playingSecond / getDuration()));
                }
                setSeekBar(cp);
                updateTime(playingSecond, getDuration());
                mHandler.removeCallbacks(mProgressCallback);

            }
            stopAnim();

            updatePlayState(isPlaying);

            setTags(tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放进度更新
     * @param progress
     * @param total
     */
    private void updateTime(int progress, int total) {

        // Both arguments are seconds and are converted to milliseconds; for example 75 and 200
        // become formatMillis(75000) "/" formatMillis(200000).
        StringBuilder sb = new StringBuilder();
        sb.append(DurationFormatter.formatMillis(progress * 1000));
        sb.append("/").append(DurationFormatter.formatMillis(total * 1000));


        tvAudioTime.setText(sb.toString());
    }


    private void updatePlayState(boolean isPlay) {
        LogUtil.info(TAG, "updatePlayState() media:" + getMediaId() + ";isPlaying=" + isPlay);
        if (isPlay) {
            icPlay.setImageResource(R.drawable.ic_yp_pause);
        } else {
            icPlay.setImageResource(R.drawable.ic_yp_play);
        }
    }

    /**
     * 判断是否是当前播放的音频
     * @param MediaBean
     * @return
     */
    private boolean isPlayCurrent(MediaBean MediaBean) {
        // Compares this holder's bound id with the event's id; any exception, such as a null
        // MediaBean, yields false.
        boolean isCurrent = false;

        try {
            String id = getMediaId();
            isCurrent = TextUtils.equals(id, MediaBean.getMediaId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isCurrent;
    }

    private String getMediaId() {
        // Returns "" until updateView has stored a bean, so no event id can match a fresh holder
        // unless it is empty too.
        return getBean() == null ? "" : getBean().getAudioSignId();
    }


    private FeedBaseMultiTypeBean getBean() {
        Object object = itemView.getTag();
        // Assumes the tag holds only FeedBaseMultiTypeBean, which updateView guarantees.
        return object != null ? (FeedBaseMultiTypeBean) object : null;
    }

    @Override
    public void audioStart(MediaBean MediaBean) {
        LogUtil.info(TAG, "audioStart():" + MediaBean.getMediaId() + ";isPlayCurrent=" + isPlayCurrent(MediaBean) + ";data bean id:" + getMediaId());
        try {
            if (isPlayCurrent(MediaBean)) {
                isPlayEnd = false;
                // Duration is taken from the player event, which overrides the value read from the
                // bean.
                duration = (int) MediaBean.getDuration();
                if (duration > 0) {
                    // Removing before posting keeps a second progress loop from starting on
                    // repeated start events.
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.post(mProgressCallback);
                    // Marks the bean as playing from 0 s so a rebind shows the pause icon.
                    updateBean(0, true, getDuration());
                    mHandler.removeCallbacks(checkPlaySate);
                    mHandler.postDelayed(checkPlaySate, 30 * 1000);
                } else {
                    // With no positive duration, no polling or failure check runs and the play
                    // icon stays shown.
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.removeCallbacks(checkPlaySate);
                }
                updatePlayState(duration > 0 ? true : false);
                LogUtil.error(TAG, "audioStart() id=" + getMediaId() + ";updateDuration():" + MediaBean);

            }
            stopAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void audioPause(MediaBean MediaBean) {
        LogUtil.info(TAG, "audioPause():" + MediaBean.getMediaId() + ";isPlayCurrent=" + isPlayCurrent(MediaBean) + ";data bean id:" + getMediaId());
        if (isPlayCurrent(MediaBean)) {
            isPlayEnd = false;
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.removeCallbacks(checkPlaySate);
            updatePlayState(false);
            // Saves the paused position into the bean so updateView can redraw it after the row is
            // rebound.
            updateBean(MediaBean.getPlayingSecond(), false, getDuration());
            LogUtil.error(TAG, "audioPause()" + getMediaId());
        }
        stopAnim();
    }


    @Override
    public void audioEnd(MediaBean MediaBean) {
        LogUtil.info(TAG, "audioEnd():" + MediaBean.getMediaId() + ";isPlayCurrent=" + isPlayCurrent(MediaBean) + ";data bean id:" + getMediaId());
        if (isPlayCurrent(MediaBean)) {
            isPlayEnd = true;
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.removeCallbacks(checkPlaySate);
            updatePlayState(false);
            // Playback end resets both the bar and the bean position to 0, while the total time
            // still comes from the event.
            setSeekBar(0);
            updateTime(0, (int)MediaBean.getDuration());
            updateBean(0, false, getDuration());
            LogUtil.error(TAG, "audioEnd()" + getMediaId());
        }
        stopAnim();
    }


    @Override
    public void audioPlayError(MediaBean  MediaBean) {
        LogUtil.info(TAG, "audioPlayError():" + MediaBean.getMediaId() + ";isPlayCurrent=" + isPlayCurrent(MediaBean) + ";data bean id:" + getMediaId());
        try {
            if (isPlayCurrent(MediaBean)) {
                isPlayEnd = true;
                mHandler.removeCallbacks(mProgressCallback);
                mHandler.removeCallbacks(checkPlaySate);
                updatePlayState(false);
                // Unlike audioEnd, an error keeps the last position in the bean.
                updateBean(MediaBean.getPlayingSecond(), false, getDuration());


                LogUtil.error(TAG, "audioPlayError()" + getMediaId());
            }
            stopAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新列表 bean 中的播放进度和状态
     * @param playingSecond  秒
     * @param isPlaying
     * @param duration 秒
     */
    private void updateBean(int playingSecond, boolean isPlaying, int duration) {
        // Writes into the list's own bean rather than view state, so progress survives recycling;
        // nothing happens when no bean or content is bound.
        if (getBean() != null && getBean().getContent() != null) {

            ContentAudioBean audio = FeedDisplayUtils.findAudioByType(getBean().getContent().getAudios(),
                    2);

            if (audio != null) {
                audio.setPlayingSecond(playingSecond);
                audio.setPlaying(isPlaying);
                audio.setDuration(duration);
                LogUtil.error(TAG, "updateBean() playingSecond=" + playingSecond + ";isPlaying=" + isPlaying + ";duration=" + duration);
            }

        }
    }
}
