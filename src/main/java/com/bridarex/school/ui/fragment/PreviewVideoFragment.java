/*
 * Plays one video from a path passed in a Bundle, with an optional start and end time in seconds.
 * After the video is prepared and after each completion, playback seeks to the start, and a
 * Handler message checks the position so that once the end time is reached it pauses and seeks
 * back to the start. Tapping the surrounding layout pauses the video and leaves the screen.
 */
package com.bridarex.school.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;

public class PreviewVideoFragment extends BaseFragmentSep {

    /**
     * Message code for the end-of-range check.
     */
    private static final int WHAT_CHECK_RANGE_VIDEO_PLAY = -999;


    @Bind(R.id.vv_previewvideo)
    VideoView mVvPreviewvideo;
    @Bind(R.id.ll_previewvideo)
    LinearLayout ll_previewvideo;


    /**
     * Range bounds in seconds from the Bundle; 0, the default, means no bound.
     */
    private float mStartTS;
    private float mEndTS;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_previewvideo, null, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle params = (Bundle) mDataIn;
        mStartTS = params.getFloat("startTS", 0f);
        mEndTS = params.getFloat("endTS", 0f);
        final String videoPath = params.getString("videopath");
        initVideoPath(videoPath);
    }

    private void seekVideo2StartPos() {
        try {
            if (0 != mStartTS) {
                // Seconds become milliseconds; startTS 1.5 seeks to 1500 ms.
                mVvPreviewvideo.seekTo((int) (mStartTS * 1000));
                mVvPreviewvideo.start();
            } else {
                mVvPreviewvideo.seekTo(0);
                mVvPreviewvideo.start();
            }
            // Arms the end-of-range check, so an end bound is enforced with or without a start.
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVideoPath(final String videoPath) {

        mVvPreviewvideo.setVideoPath(videoPath);
        mVvPreviewvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {

                mp.setLooping(true);
                seekVideo2StartPos();
                mVvPreviewvideo.start();
            }
        });

        mVvPreviewvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The path is set again before seeking, so playback restarts from a fresh load.
                mVvPreviewvideo.setVideoPath(videoPath);
                seekVideo2StartPos();

            }
        });

        ll_previewvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mVvPreviewvideo != null && mVvPreviewvideo.isPlaying() && mVvPreviewvideo.canPause()) {
                        mVvPreviewvideo.pause();
                        mVvPreviewvideo = null;
                    }
                } catch (Exception e) {
                }
                // Leaves the screen whether or not a pause happened.
                getContext().onBackPressed();
            }
        });
    }



    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CHECK_RANGE_VIDEO_PLAY:
                    // With no end bound the check stops and is not rescheduled.
                    if (0 == mEndTS)
                        break;
                    // A paused or cleared player ends the polling; the next seekVideo2StartPos
                    // starts it again.
                    if (null == mVvPreviewvideo || !mVvPreviewvideo.isPlaying()) {
                        break;
                    }
                    float endTS = mEndTS * 1000;
                    if (endTS <= mVvPreviewvideo.getCurrentPosition()) {
                        mVvPreviewvideo.pause();
                        seekVideo2StartPos();

                    } else {
                        // The next check waits only for the time left; an end of 5 s at position
                        // 3200 ms waits 1800 ms.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_CHECK_RANGE_VIDEO_PLAY), (long) (endTS - mVvPreviewvideo.getCurrentPosition()));
                    }
                    break;
            }
        }
    };
}
