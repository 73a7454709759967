/*
 * Plays the heart frame animation on a HeartAnimationView and forwards every heart click to
 * SendInfoAnimationHelper for the counter. Frames load from assets one at a time and are stepped
 * by main-thread Handler messages, 50 ms apart, with a 1000 ms hold on the last frame. After the
 * hold the view fades out over 800 ms, then hides and resets. A click during the hold plays a
 * bounce scale and restarts the hold, and a click during the fade starts again from frame 1.
 * setTargetView must be called before any click.
 */
package com.bridarex.video.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.bridarex.video.animation.view.HeartAnimationView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 视频界面心心的帧动画效果
 */
public class HeartAnimation {
    private HeartAnimationView targetView;
    private Resources resources;
    private ValueAnimatorWrapper mScaleAnimator;
    /**
     * 0 means idle, 1 to 16 the frame on screen, and 17 the fade-out running after the last frame.
     */
    private int curFrameIndex = 0;

    private final int WhatPlayNextPic = 666;
    private SendInfoAnimationHelper sendInfoAnimationHelper;
    /**
     * Bound to the main looper so frame steps touch the view on the UI thread whatever thread
     * posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WhatPlayNextPic:
                        playNextFrame();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    public HeartAnimation(SendInfoAnimationHelper helper) {
        sendInfoAnimationHelper = helper;
    }

    public HeartAnimation setTargetView(HeartAnimationView view) {
        targetView = view;
        resources = view.getResources();
        return this;
    }

    /**
     * Removes pending frame messages as well as resetting, so no late step shows the view again.
     */
    public void stop() {
        onFrameComplete();
        mHandler.removeMessages(WhatPlayNextPic);
    }

    private void onFrameComplete() {
        try {
            curFrameIndex = 0;
            targetView.setVisibility(View.GONE);
            sendInfoAnimationHelper.dismiss();
            if (mScaleAnimator != null) {
                mScaleAnimator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks on frames 1 to 15 do not change the frames; only the counter helper reacts.
     */
    public void onClickHeart() {
        if (curFrameIndex < 1) {
            playNextFrame();
        } else if (curFrameIndex == getFrameCount()) {
            startScaleAnimation();
        } else if (curFrameIndex > getFrameCount()) {
            curFrameIndex = 0;
            playNextFrame();
        }
        sendInfoAnimationHelper.onClickHeart();
    }

    private void startScaleAnimation() {
        try {
            mHandler.removeMessages(WhatPlayNextPic);
            if (mScaleAnimator == null) {
                // Scales 1 to 1.4 to 0.7 back to 1 over 800 ms; the one animator is reused,
                // canceled and restarted on later bounces.
                mScaleAnimator = new ValueAnimatorWrapper(1f, 1.4f, 0.7f, 1.0f)
                        .setDuration(800)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(getAnimatorWrapperListener());
            } else {
                mScaleAnimator.cancel();
            }
            mScaleAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private ValueAnimatorWrapper.AnimatorWrapperListener getAnimatorWrapperListener() {
        return new ValueAnimatorWrapper.AnimatorWrapperListener() {
            @Override
            public void onAnimationUpdate(float value) {
                try {
                    targetView.setScale(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd() {
                try {
                    sendFrameEventDelayed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private String getFileName(int index) {
        // Indexes 1 to 16 map to zero-padded names such as heart/xin_03.png.
        return String.format("heart/xin_%02d.png", index);
    }

    private int getFrameCount() {
        return 16;
    }

    /**
     * Returns null when the asset cannot be opened, and the view is then given a null bitmap.
     */
    private Bitmap getFrameItem(int index) {
        Bitmap bitmap = null;
        try (InputStream stream = resources.getAssets().open(getFileName(index))) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void playNextFrame() {
        // Past the last frame the fade starts and the index moves to 17, marking the fade state
        // for onClickHeart.
        if (curFrameIndex >= getFrameCount()) {
            startAlphaAnimExit();
            curFrameIndex++;
        } else {
            targetView.setImageBitmap(getFrameItem(++curFrameIndex));
            // Only on the first frame the view is shown and any leftover fade is cleared.
            if (curFrameIndex == 1) {
                targetView.clearAnimation();
                targetView.setVisibility(View.VISIBLE);
            }
            sendFrameEventDelayed();
        }
    }

    private void startAlphaAnimExit() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Completes only if the index is still past the frames, so a run restarted
                    // during the fade is left alone.
                    if (curFrameIndex >= getFrameCount()) {
                        onFrameComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.startAnimation(animation);
    }

    /**
     * Example: frames 1 to 15 wait 50 ms each, frame 16 waits 1000 ms before the fade.
     */
    private void sendFrameEventDelayed() {
        long delayTime = 50;
        if (curFrameIndex == getFrameCount()) {
            delayTime = 1000;
        }
        mHandler.sendEmptyMessageDelayed(WhatPlayNextPic, delayTime);
    }
}
