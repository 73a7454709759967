/*
 * Base fragment that builds the same kind of frame as the activity: a title bar, a content area
 * and loading, error and empty panels. The subclass body from createView goes inside the content
 * area. onCreateView fills every container field before it calls createView, so createView may
 * already call the show* methods. ButterKnife binds against the whole frame in onViewCreated and
 * unbinds in onDestroyView. Resume and pause are reported to EventTracker under the fragment's
 * class name.
 */
package com.calvorix.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvorix.R;
import com.calvorix.events.EventTracker;
import com.calvorix.view.SmileyLoadingView;
import com.quatevex.common.utils.ToastHelper;

public abstract class TitleBaseFragment extends CubeFragment {

    /**
     * State codes read only by showState; other values leave the panels unchanged.
     */
    private final int STATE_LOADING = 0;
    private final int STATE_ERROR = 1;
    private final int STATE_NORMAL = 2;//正常显示

    private final int STATE_EMPTY = 3;//无列表

    protected LinearLayout mContentContainer;

    protected TitleHeaderBar mTitleHeaderBar;

    private LinearLayout mLoadingContainer;
    private LinearLayout mErrorContainer;

    private LinearLayout mEmptyContainer;

    /**
     * Created on every onCreateView from mCubeActivity; null before the first view is built.
     */
    protected ToastHelper toastor;

    /**
     * The page's body, added to the content area under the title bar.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageResume(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPagePause(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toastor = new ToastHelper(mCubeActivity);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(getFrameLayoutId(), null);
        LinearLayout contentContainer = (LinearLayout) viewGroup.findViewById(R.id.content_frame_content);
        mTitleHeaderBar = (TitleHeaderBar) viewGroup.findViewById(R.id.content_frame_title_header);
        mTitleHeaderBar.setVisibility(haveTitleBar() ? View.VISIBLE : View.GONE);
        if (enableDefaultBack()) {
            mTitleHeaderBar.setLeftImageView(R.drawable.icon_return);
            mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through this fragment's onBackPressed, which subclasses may override.
                    onBackPressed();
                }
            });
        } else {
            // INVISIBLE keeps the left area's space, unlike the activity, which uses GONE.
            mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
        }
        //加载状态
        mLoadingContainer = (LinearLayout) viewGroup.findViewById(R.id.fl_loading_status);
        View loadingView = inflater.inflate(R.layout.include_loading_bg, null, false);
        mLoadingContainer.addView(setLayoutMatch(loadingView));
        //错误状态
        mErrorContainer = (LinearLayout) viewGroup.findViewById(R.id.fl_error_status);
        View errorView = inflater.inflate(R.layout.include_error_bg, null, false);
        ImageView statusIcon = (ImageView) errorView.findViewById(R.id.iv_status_icon);
        TextView tv_status_msg = (TextView) errorView.findViewById(R.id.tv_status_msg);
        TextView staText = tv_status_msg;
        statusIcon.setImageResource(R.drawable.ic_net_error);
        staText.setText(R.string.net_error);
        mErrorContainer.addView(setLayoutMatch(errorView));
        setRetryOnclick();
        //空状态
        mEmptyContainer = (LinearLayout) viewGroup.findViewById(R.id.fl_loading_emptystatus);
        View emptyView = inflater.inflate(R.layout.include_empty_bg, null, false);
        ImageView emptyStatusIcon = (ImageView) emptyView.findViewById(R.id.iv_status_icon);
        TextView emptyStatusMsg = (TextView) emptyView.findViewById(R.id.tv_status_msg);
        // The icon and text here are fixed; setEmptyMessage or setEmptyContainer change them
        // afterwards.
        emptyStatusIcon.setImageResource(R.drawable.ic_page_empty);
        emptyStatusMsg.setText(R.string.empty_message);
        mEmptyContainer.addView(setLayoutMatch(emptyView));


        // Assigned before createView so that showState can already find the content container
        // during that call.
        mContentContainer = contentContainer;
        View contentView = createView(inflater, viewGroup, savedInstanceState);
        // Overrides whatever layout params createView gave its root, so the body always fills the
        // content area.
        setLayoutMatch(contentView);
        contentContainer.addView(contentView);
        // A clickable root consumes touches on empty areas, so they do not fall through to views
        // behind this fragment.
        viewGroup.setClickable(true);
        return viewGroup;
    }

    /**
     * The current error layout must contain iv_status_icon, or the lookup returns null and setting
     * the listener throws.
     */
    private void setRetryOnclick() {
        View stateIconView = mErrorContainer.findViewById(R.id.iv_status_icon);
        stateIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
    }

    protected boolean haveTitleBar() {
        return true;
    }

    /**
     * Empty by default; subclasses reload here when the error icon is tapped.
     */
    protected void onRetryClick() {

    }

    /**
     * 控制显示加载等布局
     *
     * @param state
     */
    private void showState(int state) {
        SmileyLoadingView loadingView = (SmileyLoadingView) mLoadingContainer.findViewById(R.id.smile_loading);
        switch (state) {
            case STATE_LOADING:
                mLoadingContainer.setVisibility(View.VISIBLE);
                loadingView.start();
                mErrorContainer.setVisibility(View.GONE);
                mEmptyContainer.setVisibility(View.GONE);
                mContentContainer.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                loadingView.stop();
                mLoadingContainer.setVisibility(View.GONE);
                mEmptyContainer.setVisibility(View.GONE);
                mContentContainer.setVisibility(View.GONE);
                mErrorContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_NORMAL:
                mErrorContainer.setVisibility(View.GONE);
                loadingView.stop();
                mLoadingContainer.setVisibility(View.GONE);
                mEmptyContainer.setVisibility(View.GONE);
                mContentContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY:
                mErrorContainer.setVisibility(View.GONE);
                loadingView.stop();
                mLoadingContainer.setVisibility(View.GONE);
                mContentContainer.setVisibility(View.GONE);
                mEmptyContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void showError() {
        showState(STATE_ERROR);
    }

    protected void showContent() {
        showState(STATE_NORMAL);
    }

    protected void showEmpty() {
        showState(STATE_EMPTY);
    }

    protected void showLoadPage() {
        showState(STATE_LOADING);
    }

    private View setLayoutMatch(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    //设置加载样式布局
    protected void setLoadingLayout(int layoutResId) {
        if (layoutResId != 0) {
            mLoadingContainer.removeAllViews();
            View loadingView = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
            mLoadingContainer.addView(setLayoutMatch(loadingView));
        } else {
            mLoadingContainer.removeAllViews();
            View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.include_loading_bg, null, false);
            mLoadingContainer.addView(setLayoutMatch(loadingView));
        }
    }

    //设置错误布局
    protected void setErrorLayout(int layoutResId) {
        if (layoutResId != 0) {
            mErrorContainer.removeAllViews();
            View loadingView = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
            mErrorContainer.addView(setLayoutMatch(loadingView));
        } else {
            mErrorContainer.removeAllViews();
            View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.include_error_bg, null, false);
            mErrorContainer.addView(setLayoutMatch(loadingView));
        }
        // The listener is attached again because the old icon view was removed with its panel
        // content.
        setRetryOnclick();
    }

    //设置空布局
    protected void setEmptyContainer(int layoutResId) {
        // With 0, the default empty layout comes back as inflated, without the icon and text that
        // onCreateView set.
        if (layoutResId != 0) {
            mEmptyContainer.removeAllViews();
            View emptyView = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
            mEmptyContainer.addView(setLayoutMatch(emptyView));
        } else {
            mEmptyContainer.removeAllViews();
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_bg, null, false);
            mEmptyContainer.addView(setLayoutMatch(emptyView));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, so the bindings can reach views from both the frame and
        // the createView body.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * An override must keep every id that onCreateView looks up, or those lookups return null and
     * the calls after them throw.
     */
    protected int getFrameLayoutId() {
        return R.layout.base_content_frame_with_title_header;
    }

    protected void onBackPressed() {
        // Skipped when getContext() returns null, so a back tap does nothing in that case.
        if (getContext() != null) {
            getContext().onBackPressed();
        }
    }

    protected boolean enableDefaultBack() {
        return true;
    }

    protected void setHeaderTitle(int resId) {
        mTitleHeaderBar.getTitleTextView().setText(resId);
    }

    protected void setHeaderTitle(String title) {
        mTitleHeaderBar.getTitleTextView().setText(title);
    }

    /**
     * Takes a View visibility constant such as View.GONE for the title bar's bottom view.
     */
    protected void setBottomView(int visibility) {
        mTitleHeaderBar.getmBottomView().setVisibility(visibility);
    }

    public TitleHeaderBar getTitleHeaderBar() {
        return mTitleHeaderBar;
    }

    /**
     * Looks up tv_status_msg in the current empty layout; a custom layout without that id makes
     * the lookup null and the cast call throws.
     */
    public void setEmptyMessage(int resId) {
        ((TextView) mEmptyContainer.findViewById(R.id.tv_status_msg)).setText(resId);
    }

    public void setEmptyMessage(String msg) {
        ((TextView) mEmptyContainer.findViewById(R.id.tv_status_msg)).setText(msg);
    }

    /**
     * Returns the live panel, whose children set*Layout may replace later.
     */
    public View getEmptyContainer() {
        return mEmptyContainer;
    }

    public View getErrorContainer() {
        return mErrorContainer;
    }
}
