/*
 * Base activity that wraps every page in a shared frame holding a title bar, a content area and
 * three state panels for loading, error and empty. onCreate builds the frame through initViews.
 * After that, the overridden setContentView places the subclass layout inside the content area and
 * binds ButterKnife. The show* methods go through showState, which for each known state makes one
 * panel visible and starts or stops the loading animation. Subclasses customise the frame through
 * hooks such as haveTitleBar, enableDefaultBack, isFullScreen, emptyImgRes and onRetryClick, and
 * can swap panel layouts with the set*Layout methods.
 */
package com.calvorix.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvorix.R;
import com.calvorix.view.SmileyLoadingView;
import com.calvorix.view.StatusBarColorHelper;
import com.calvorix.view.SystemBarTintManager;

public abstract class TitleBaseActivity extends MintsBaseActivity {

    /**
     * State codes read only by showState; values outside 0 to 3 change nothing there.
     */
    private final int STATE_LOADING = 0;
    private final int STATE_ERROR = 1;
    private final int STATE_NORMAL = 2;//正常显示

    private final int STATE_EMPTY = 3;//无列表

    // 错误信息
    private TextView mErrorMsgView;

    /**
     * Refers to the message view inflated in initViews; setErrorLayout replaces the panel's
     * children without updating this field.
     */
    public TextView getErrorMsgView() {
        return mErrorMsgView;
    }

    /**
     * Set to this in onCreate, before initViews runs.
     */
    protected Activity activity;

    /**
     * Parent that setContentView appends the subclass layout to; showState hides it except in the
     * normal state.
     */
    protected LinearLayout mContentContainer;

    public TitleHeaderBar mTitleHeaderBar;

    private LinearLayout mLoadingContainer;
    private LinearLayout mErrorContainer;

    private LinearLayout mEmptyContainer;

    /**
     * Stays null unless setStateBarColor runs on API 19 or later.
     */
    private SystemBarTintManager mTintManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass creates the monitor service first; initViews must finish before a
        // subclass calls setContentView, because that call needs mContentContainer.
        super.onCreate(savedInstanceState);
        activity = this;
        initViews();
    }

    /**
     * An override must still provide the ids that initViews looks up (title header, content, and
     * the loading, error and empty panels), or those lookups return null.
     */
    protected int getFrameLayoutId() {
        return R.layout.base_content_frame_with_title_header;
    }

    protected TitleHeaderBar getTitleHeaderBar() {
        return (TitleHeaderBar) findViewById(R.id.content_frame_title_header);
    }

    protected LinearLayout getContentContainer() {
        return (LinearLayout) findViewById(com.calvorix.R.id.content_frame_content);
    }

    /**
     * Below API 19 this does nothing; otherwise it makes the status bar translucent, tints it with
     * color and switches on dark mode. When isStateBarPadding() is true, it pads base_top by the
     * system insets, except for the right edge.
     */
    protected void setStateBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = 0;
            if (Build.VERSION.SDK_INT >= 19) {
                bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            winParams.flags |= bits;
            window.setAttributes(winParams);
            mTintManager = new SystemBarTintManager(this);
            SystemBarTintManager.SystemBarConfig config = mTintManager.getConfig();
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintColor(color);
            mTintManager.setStatusBarDarkMode(true, this);
            if (isStateBarPadding()) {
                findViewById(R.id.base_top).setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());//边距
            }
        }
    }


    /**
     * When true, initViews sets FLAG_FULLSCREEN before inflating the frame and skips the status
     * bar colour call.
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isStateBarPadding() {
        return true;
    }

    /**
     * Runs once from onCreate and fills every container field that showState and the set*Layout
     * methods later use.
     */
    protected void initViews() {
        // 根据传入布局加载,同时获取标题栏和内容栏,内容栏为空
        if (isFullScreen()) {
            //全屏显示时，会遮挡状态硬部分。
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.setContentView(getFrameLayoutId());
        } else {
            super.setContentView(getFrameLayoutId());
            // Applies the primary dark colour to the status bar whenever the page is not full
            // screen.
            StatusBarColorHelper.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark), 112);
        }
        mTitleHeaderBar = getTitleHeaderBar();
        mTitleHeaderBar.setVisibility(haveTitleBar() ? View.VISIBLE : View.GONE);
        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.content_frame_content);
        //加载状态
        mLoadingContainer = (LinearLayout) findViewById(R.id.fl_loading_status);
        // Inflating with a null parent leaves the view without parent layout params, so
        // setLayoutMatch gives it MATCH_PARENT in both directions.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.include_loading_bg, null, false);
        mLoadingContainer.addView(setLayoutMatch(loadingView));
        //错误状态
        mErrorContainer = (LinearLayout) findViewById(R.id.fl_error_status);
        View errorView = LayoutInflater.from(this).inflate(R.layout.include_error_bg, null, false);
        ImageView statusIcon = (ImageView) errorView.findViewById(R.id.iv_status_icon);
        mErrorMsgView = (TextView) errorView.findViewById(R.id.tv_status_msg);
        statusIcon.setImageResource(R.drawable.ic_net_error);
        mErrorMsgView.setText(R.string.net_error);
        mErrorContainer.addView(setLayoutMatch(errorView));
        // Must come after the error view is added, because the listener is found inside
        // mErrorContainer.
        setRetryOnclick();
        //空状态
        mEmptyContainer = (LinearLayout) findViewById(R.id.fl_loading_emptystatus);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_empty_bg, null, false);
        ImageView emptyStatusIcon = (ImageView) emptyView.findViewById(R.id.iv_status_icon);
        TextView emptyStatusMsg = (TextView) emptyView.findViewById(R.id.tv_status_msg);
        // Hooks let subclasses change the empty icon and text; they are read only here, once.
        emptyStatusIcon.setImageResource(emptyImgRes());
        emptyStatusMsg.setText(emtpyTextRes());
        mEmptyContainer.addView(setLayoutMatch(emptyView));

        mContentContainer = contentContainer;

        // Overwrites the lookup above, so an override of getContentContainer decides which
        // container receives content.
        mContentContainer = getContentContainer();
        // The back arrow first gives processBackPressed() a chance; doReturnBack() runs only when
        // it returns false.
        if (enableDefaultBack()) {
            mTitleHeaderBar.setLeftImageView(R.drawable.icon_return);
            mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!processBackPressed()) {
                        doReturnBack();
                    }
                }
            });
        } else {
            // GONE here removes the left area from the layout.
            mTitleHeaderBar.getLeftViewContainer().setVisibility(View.GONE);
        }
    }

    protected int emptyImgRes() {
        return R.drawable.ic_page_empty;
    }

    protected int emtpyTextRes() {
        return R.string.empty_message;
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
                mErrorContainer.setVisibility(View.VISIBLE);
                mLoadingContainer.setVisibility(View.GONE);
                loadingView.stop();
                mEmptyContainer.setVisibility(View.GONE);
                mContentContainer.setVisibility(View.GONE);
                break;
            case STATE_NORMAL:
                mErrorContainer.setVisibility(View.GONE);
                mLoadingContainer.setVisibility(View.GONE);
                loadingView.stop();
                mEmptyContainer.setVisibility(View.GONE);
                mContentContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY:
                mEmptyContainer.setVisibility(View.VISIBLE);
                mErrorContainer.setVisibility(View.GONE);
                mLoadingContainer.setVisibility(View.GONE);
                loadingView.stop();
                mContentContainer.setVisibility(View.GONE);
                break;
        }
    }

    public void showLoadPage() {
        showState(STATE_LOADING);
    }

    public void showError() {
        showState(STATE_ERROR);
    }

    public void showContent() {
        showState(STATE_NORMAL);
    }

    public void showEmpty() {
        showState(STATE_EMPTY);
    }

    /**
     * Read once in initViews; returning false hides the whole title bar.
     */
    public boolean haveTitleBar() {
        return true;
    }

    //设置加载样式布局
    protected void setLoadingLayout(int layoutResId) {
        if (layoutResId != 0) {
            mLoadingContainer.removeAllViews();
            View loadingView = LayoutInflater.from(this).inflate(layoutResId, null, false);
            mLoadingContainer.addView(setLayoutMatch(loadingView));
        } else {
            mLoadingContainer.removeAllViews();
            View loadingView = LayoutInflater.from(this).inflate(R.layout.include_loading_bg, null, false);
            mLoadingContainer.addView(setLayoutMatch(loadingView));
        }
    }

    //设置错误布局
    protected void setErrorLayout(int layoutResId) {
        if (layoutResId != 0) {
            mErrorContainer.removeAllViews();
            View loadingView = LayoutInflater.from(this).inflate(layoutResId, null, false);
            mErrorContainer.addView(setLayoutMatch(loadingView));
        } else {
            mErrorContainer.removeAllViews();
            View loadingView = LayoutInflater.from(this).inflate(R.layout.include_error_bg, null, false);
            mErrorContainer.addView(setLayoutMatch(loadingView));
        }
        setRetryOnclick();
    }

    //设置空布局
    protected void setEmptyContainer(int layoutResId) {
        if (layoutResId != 0) {
            mEmptyContainer.removeAllViews();
            View emptyView = LayoutInflater.from(this).inflate(layoutResId, null, false);
            mEmptyContainer.addView(setLayoutMatch(emptyView));
        } else {
            mEmptyContainer.removeAllViews();
            View emptyView = LayoutInflater.from(this).inflate(R.layout.include_empty_bg, null, false);
            mEmptyContainer.addView(setLayoutMatch(emptyView));
        }
    }

    /**
     * Returns the same view so the call can be nested inside addView.
     */
    private View setLayoutMatch(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected boolean enableDefaultBack() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentContainer.addView(view);
        ButterKnife.bind(this);
    }

    /**
     * Replaces the window content through the superclass, bypassing the frame and ButterKnife
     * binding.
     */
    public void setContentViewSupper(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * The resource version writes straight to the title TextView, while the String version goes
     * through TitleHeaderBar.setTitle.
     */
    protected void setHeaderTitle(int resId) {
        mTitleHeaderBar.getTitleTextView().setText(resId);
    }

    protected void setHeaderTitle(String title) {
        mTitleHeaderBar.setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setContentView.
        ButterKnife.unbind(this);
    }
}
