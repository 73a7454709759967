/*
 * Round image that spins like a record while playing. start posts a self-repeating runnable on a
 * Handler that adds half a degree every 50 ms and invalidates, and onDraw rotates the canvas by
 * that angle around the centre before the image is drawn. pause and detaching from the window
 * remove the runnable, and attaching again restarts it if still playing. Setting a new image
 * resets the angle to 0.
 */
package com.bridarex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bridarex.R;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class MusicAlbmCircle extends CircleImageView implements ValueAnimator.AnimatorUpdateListener {
    /**
     * At 0.5 degree per 50 ms tick the disc turns 10 degrees per second, so a full turn takes 36
     * seconds.
     */
    private static final float DISC_ROTATION_INCREASE = .5f;
    private static final float NEEDLE_ROTATION_PLAY = 0.0f; //旋转角度
    private static final long TIME_UPDATE = 50L;

    private boolean isPlaying = false;
    private float mDiscRotation = 0;

    private float mNeedleRotation = NEEDLE_ROTATION_PLAY;
    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler();
    private Runnable mRotationRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable posts itself again on every tick. pause() and detaching from the window remove it.
            if (isPlaying) {
                mDiscRotation += DISC_ROTATION_INCREASE;
                // Wraps to 0 at 360 to keep the angle bounded, so 359.5 plus 0.5 becomes 0.
                if (mDiscRotation >= 360) {
                    mDiscRotation = 0;
                }
                invalidate();
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    public MusicAlbmCircle(Context context) {
        super(context);
    }

    public MusicAlbmCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicAlbmCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Rotation is about the view centre, and save and restore keep it from affecting later
        // drawing on the same canvas.
        canvas.rotate(mDiscRotation, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isPlaying) {
            // Removing first keeps a single runnable chain if one was still queued.
            mHandler.removeCallbacks(mRotationRunnable);
            mHandler.post(mRotationRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRotationRunnable);
        super.onDetachedFromWindow();
    }

    //设置显示的图片
    public void setImgPath(Fragment fragment, String imgurl) {
        // A null or empty URL shows the default image; otherwise ImageLoader loads the URL tied to
        // the fragment, with the same default drawable passed in.
        if (TextUtils.isEmpty(imgurl)) {
            setImageResource(R.drawable.default_image);
        } else {
            ImageLoader.load(new ValueHolder(fragment), this, imgurl, R.drawable.default_image);
        }
        mDiscRotation = 0;
        invalidate();
    }

    //开始转动
    public void start() {
        // The guard stops repeated start calls from posting a second runnable, which would double
        // the spin speed.
        if (!isPlaying) {
            isPlaying = true;
            mHandler.post(mRotationRunnable);
        }
    }

    //停止转动
    public void pause() {
        if (isPlaying) {
            isPlaying = false;
            mHandler.removeCallbacks(mRotationRunnable);
        }
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Expects the animator to produce Float values, because the cast fails otherwise.
        mNeedleRotation = (Float) animator.getAnimatedValue();
        invalidate();
    }
}
