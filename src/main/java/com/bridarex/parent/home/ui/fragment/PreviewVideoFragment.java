/*
 * Loops one range of a video inside a fragment. onEnterWithData takes the start, end and path from
 * a PreviewVideoBean, and initView passes the path to the VideoView. Once the player is prepared,
 * playback seeks to the range start and a handler message checks the position, posting itself
 * again for the time left until the end is reached, then seeking back. Tapping the surrounding
 * layout pauses playback and goes back through the parent activity.
 */
package com.bridarex.parent.home.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.home.bean.PreviewVideoBean;

public class PreviewVideoFragment extends BaseParentFragment {

    @Bind(R.id.vv_previewvideo)
    VideoView mVvPreviewvideo;
    @Bind(R.id.ll_previewvideo)
    LinearLayout ll_previewvideo;

    /**
     * Range bounds in seconds; they are multiplied by 1000 wherever they meet the VideoView's
     * millisecond positions.
     */
    private float mStartTS;
    private float mEndTS;
    private static final int WHAT_CHECK_RANGE_VIDEO_PLAY = -999;

    String videoPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_previewvideo;

    }

    @Override
    public void onEnterWithData(Object data) {
        super.onEnterWithData(data);
        // data must be a PreviewVideoBean: another type throws ClassCastException, and null fails
        // on the first getter.
        PreviewVideoBean videoBean = (PreviewVideoBean) data;

        mStartTS = videoBean.getStartTime();
        mEndTS = videoBean.getEndTime();
        videoPath = videoBean.getPath();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        initVideoPath(videoPath);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CHECK_RANGE_VIDEO_PLAY:
                    // An end of 0 means no upper bound, so the check is not posted again and
                    // playback runs on.
                    if (mEndTS != 0 && mVvPreviewvideo != null && mVvPreviewvideo.isPlaying()) {
                        float duration = mEndTS * 1000;
                        // Example: an end of 8 s gives 8000 ms; at position 5000 the next check is
                        // posted 3000 ms later, and at or past 8000 playback jumps back to the
                        // range start.
                        if (duration <= mVvPreviewvideo.getCurrentPosition()) {
                            mVvPreviewvideo.pause();
                            seekVideo2StartPos();
                        } else {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY),
                                    (long) (duration - mVvPreviewvideo.getCurrentPosition()));
                        }
                    }

                    break;
            }
        }
    };

    /**
     * 跳转到视频范围段的开头位置并开始播放
     */
    private void seekVideo2StartPos() {
        try {
            // The end check is started for every range, including one that starts at 0.
            mVvPreviewvideo.seekTo((int) (mStartTS * 1000));
            mVvPreviewvideo.start();
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置视频path
     */
    private void initVideoPath(final String path) {
        mVvPreviewvideo.setVideoPath(path);

        mVvPreviewvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                seekVideo2StartPos();
                mVvPreviewvideo.start();
            }
        });

        mVvPreviewvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVvPreviewvideo.setVideoPath(path);
                seekVideo2StartPos();
            }
        });

        ll_previewvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mVvPreviewvideo != null && mVvPreviewvideo.isPlaying() && mVvPreviewvideo.canPause()) {
                        mVvPreviewvideo.pause();
                        mVvPreviewvideo = null;
                    }
                } catch (Exception ignored) {
                }

                // Leaving goes through the activity's back handling rather than removing the
                // fragment directly.
                getParentActivity().onBackPressed();
            }
        });
    }


}
