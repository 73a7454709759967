package com.bridarex.school.ui.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrUIHandler;
import com.lorreza.ptr.header.MaterialHeader;

/**
 * Action：生活成长下拉刷新头部: the material refresh ring of the life-record list. It keeps the
 * pull state (REFRESHING from the start of a refresh until it completes or resets) and, when one is
 * given, spins a rotate icon while refreshing. As LifeGrowPtrFooter, it hands its PtrUIHandler to
 * the frame that shows it.
 */
public class LifeGrowPtrHeader extends MaterialHeader {

    private ImageView mRotateIcon;
    private PullMode mPullMode = PullMode.FROM_START;
    private PullState mPullState = PullState.NORMAL;
    private boolean mAutoRefresh;

    public LifeGrowPtrHeader(Context context) {
        super(context);
    }

    public LifeGrowPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeGrowPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PtrUIHandler getPtrUIHandler() {
        return this;
    }

    public ImageView getRotateIcon() {
        return mRotateIcon;
    }

    public void setRotateIcon(ImageView rotateIcon) {
        stopRotate();
        mRotateIcon = rotateIcon;
        if (mPullState == PullState.REFRESHING) {
            startRotate();
        }
    }

    public void setPullMode(PullMode pullMode) {
        mPullMode = pullMode;
    }

    public PullMode getPullMode() {
        return mPullMode;
    }

    public PullState getPullState() {
        return mPullState;
    }

    /** Marks the next refresh as started by the code (manualRefresh), not by a pull. */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return mAutoRefresh;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        mPullState = PullState.NORMAL;
        mAutoRefresh = false;
        stopRotate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        super.onUIRefreshBegin(frame);
        mPullState = PullState.REFRESHING;
        startRotate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.onUIRefreshComplete(frame);
        mPullState = PullState.NORMAL;
        mAutoRefresh = false;
        stopRotate();
    }

    private void startRotate() {
        if (mRotateIcon == null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        mRotateIcon.startAnimation(rotate);
    }

    private void stopRotate() {
        if (mRotateIcon != null) {
            mRotateIcon.clearAnimation();
        }
    }
}
