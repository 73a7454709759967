/*
 * Plays a like animation. The first hit steps through sixteen bitmap frames from the assets, one
 * per 50 ms via the handler, holds the last frame for a second, then fades the view out and hides
 * it. count tracks the frame shown and drives every branch. Hits during frames 1 to 15 only bump
 * the HitCounter, a hit on frame 16 starts a scale pulse that delays the fade by another second,
 * and a hit during the fade restarts from frame 1. setHeartView must be called before onHit, since
 * frames are loaded through the view's resources.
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
 * @desc 点赞动画
 */
public class HeartAnimator {
    private HeartAnimationView heartView;
    private Resources resources;
    /**
     * 0 while idle, 1 to 16 for the frame on screen, and 17 once the fade has begun.
     */
    private int count = 0;
    /**
     * The what code of frame-step messages; stop() and startScalePulse remove pending steps by it.
     */
    private final int MSG_FRAME = 666;
    private HitCounter hitCounter;

    public HeartAnimator(HitCounter hitCounter) {
        this.hitCounter = hitCounter;
    }

    public HeartAnimator setHeartView(HeartAnimationView animationView) {
        heartView = animationView;
        resources = animationView.getResources();
        return this;
    }

    /**
     * Hides first, then drops any queued frame step so the sequence cannot resume.
     */
    public void stop() {
        hide();
        handler.removeMessages(MSG_FRAME);
    }

    private void hide() {
        try {
            count = 0;
            heartView.setVisibility(View.GONE);

            hitCounter.hide();
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHit() {
        // Worked cases: count 0 starts frame 1, count 16 pulses, and count 17 resets and starts
        // frame 1. Counts 1 to 15 match no branch, so the running sequence is left alone.
        if (count < 1) {
            showNextFrame();
        } else if (count == getMaxCount()) {
            startScalePulse();
        } else if (count > getMaxCount()) {
            count = 0;
            showNextFrame();
        }
        // The counter is bumped on every hit, whichever branch ran.
        hitCounter.increment();
    }

    /**
     * 开始一次心跳缩放动画
     */
    private void startScalePulse() {
        try {
            // Drops the pending 1000 ms step, so the fade waits until the pulse ends.
            handler.removeMessages(MSG_FRAME);
            if (scaleAnimator == null) {
                // Built once and reused: the scale goes from 1.0 to 1.4, down to 0.7 and back to
                // 1.0 over 800 ms.
                scaleAnimator = new ValueAnimatorWrapper(1.0f, 1.4f, 0.7f, 1.0f)
                        .setDuration(800).
                                setInterpolator(new DecelerateInterpolator())
                        .setListener(createScaleListener());
            } else {
                // The wrapper's cancel does not report an end, so the interrupted pulse queues no
                // extra frame step.
                scaleAnimator.cancel();
            }
            scaleAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ValueAnimatorWrapper scaleAnimator;

    private ValueAnimatorWrapper.AnimatorWrapperListener createScaleListener() {
        return new ValueAnimatorWrapper.AnimatorWrapperListener() {
            @Override
            public void onAnimationUpdate(float value) {
                try {
                    heartView.setScale(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd() {
                try {
                    // count is still 16 here, so this queues the one-second wait before the fade.
                    scheduleNextFrame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private String getFramePath(int num) {
        // Two-digit zero-padded number, so frame 3 reads heart/xin_03.png.
        return String.format("heart/xin_%02d.png", num);
    }

    private int getMaxCount() {
        return 16;
    }

    /**
     * Returns null when opening or reading the asset throws an IOException, and also when
     * decodeStream yields no bitmap.
     */
    private Bitmap loadFrame(int num) {
        Bitmap bm = null;
        try (InputStream is = resources.getAssets().open(getFramePath(num))) {
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    private void showNextFrame() {
        if (count >= getMaxCount()) {
            // count moves to 17, so a hit during the fade takes the reset branch in onHit.
            fadeOut();
            count++;
        } else {
            // Pre-increment: count 0 loads frame 1, and count 15 loads frame 16.
            heartView.setImageBitmap(loadFrame(++count));
            if (count == 1) {
                // Clears a fade that may still be attached, so a restart from frame 1 shows at
                // full opacity.
                heartView.clearAnimation();
                heartView.setVisibility(View.VISIBLE);
            }

            scheduleNextFrame();
        }
    }

    private void fadeOut() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Hides only while count is still 16 or more; a hit during the fade has reset
                    // count, and the restarted sequence is then left showing.
                    if (count >= getMaxCount()) {
                        hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heartView.startAnimation(animation);
    }

    private void scheduleNextFrame() {
        int delay = 50;
        // The last frame is held for a second; every other frame lasts 50 ms.
        if (count == getMaxCount()) {
            delay = 1000;
        }
        handler.sendEmptyMessageDelayed(MSG_FRAME, delay);
    }

    /**
     * Frame steps posted here run on the main looper's thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_FRAME:
                        showNextFrame();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
}
