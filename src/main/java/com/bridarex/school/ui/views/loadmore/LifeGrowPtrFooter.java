/*
 * Footer for the pull-to-refresh list that shows a spinner and a status text for loading more. The
 * constructor inflates the footer layout as the only child. The PtrUIHandler returned by
 * getPtrUIHandler switches the spinner and text as the frame resets, begins and completes a
 * refresh. setHasMore(false) shows the no-more panel until the next begin, complete or reset
 * callback clears it.
 */
package com.bridarex.school.ui.views.loadmore;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrUIHandler;
import com.lorreza.ptr.indicator.PtrIndicator;

/**
 * Action：生活成长上啦加载更多
 */

public class LifeGrowPtrFooter extends RelativeLayout {

    private static final String TAG = "LifeGrowPtrFooter";

    private TextView loadingText;

    private ProgressBar mRotateIcon;

    private static final String LOAD_MORE = "加载更多";
    private static final String LOAD_ALL = "已经显示全部";
    private static final String LOADING = "正在加载";

    /**
     * 在没有更多数据的时候，显示已经显示全部
     */
    private FrameLayout mFl_nomore;
    private View rootView;

    public LifeGrowPtrFooter(Context context) {
        this(context, null);
    }

    public LifeGrowPtrFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeGrowPtrFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LifeGrowPtrFooter(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root's layout attributes from XML are dropped and
        // addView gives it default layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_ptr_footer, null);
        mFl_nomore = (FrameLayout) rootView.findViewById(R.id.fl_nomore);
        mRotateIcon = (ProgressBar) rootView.findViewById(R.id.friend_footer_loading);
        loadingText = (TextView) rootView.findViewById(R.id.friend_footer_load_state);
        addView(rootView);

        loadingText.setText(LOAD_MORE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated root is already a child, so any child declared in XML makes the count
        // exceed one and throws.
        if (getChildCount() > 1) {
            throw new IllegalStateException("不可以添加多个view噢");
        }
    }

    public PtrUIHandler getPtrUIHandler() {
        return mPtrUIHandler;
    }

    private PtrUIHandler mPtrUIHandler = new PtrUIHandler() {

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            // Returns to the idle state: the spinner and no-more panel are hidden and the text
            // goes back to load more.
            if (null != mRotateIcon) {
                //完全恢复的时候候触发
                mRotateIcon.setVisibility(View.GONE);
                mFl_nomore.setVisibility(View.GONE);
                loadingText.setText(LOAD_MORE);
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            //下拉刷新或者下啦加载更多的时候触发
            loadingText.setText(LOADING);
            mRotateIcon.setVisibility(View.VISIBLE);
            mFl_nomore.setVisibility(View.GONE);
        }

        // Also hides the no-more panel, so a setHasMore(false) shown before completion is cleared
        // here.
        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            //隐藏之前触发
            mRotateIcon.setVisibility(View.GONE);
            loadingText.setText(LOAD_MORE);
            mFl_nomore.setVisibility(View.GONE);
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        }
    };


    /**
     * @param mPtrUIHandler 带定制效果的处理
     */
    public void setPtrUIHandler(PtrUIHandler mPtrUIHandler) {
        // Replaces the handler that getPtrUIHandler returns, so the default one above is no longer
        // handed out.
        this.mPtrUIHandler = mPtrUIHandler;
    }

    /**
     * 是否还有更多了
     */

    public void setHasMore(boolean hasMore) {
        // Only false has an effect. Passing true does not undo the no-more state; the handler
        // callbacks clear it instead.
        if (!hasMore) {
            mRotateIcon.setVisibility(View.GONE);
            loadingText.setText(LOAD_ALL);
            mFl_nomore.setVisibility(View.VISIBLE);
        }
    }

}
