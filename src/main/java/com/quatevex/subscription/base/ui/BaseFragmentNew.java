/*
 * Base fragment that inflates the layout id given by setLayoutId and then loads data through
 * initData. With lazy loading on, initData waits until the view exists and the page is visible,
 * and runs once per created view. It applies the ColorBarConfig bar when the page is both resumed
 * and visible to the user. onResume and onPause report page start and end to ZTHStatistics under
 * the class name. It also owns a loading popup, created on first use and dismissed when the view
 * is destroyed.
 */
package com.quatevex.subscription.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calvorix.base.CubeFragment;
import com.calvorix.base.IPageEventCountProxy;
import com.calvorix.statistcs.ZTHStatistics;
import com.quatevex.common.utils.Toastor;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.subscription.utils.PopupWindowUtil;

public abstract class BaseFragmentNew extends CubeFragment implements IPageEventCountProxy {
    /**
     * Static, so mTitle and mURL are shared by every instance of every subclass; each
     * setYWTrackTitleAndUrl call overwrites what the last one set.
     */
    private static String mTitle = null;
    private static String mURL = null;
    /**
     * Holds the user-visible hint seen in setUserVisibleHint and is read by onLazyLoad.
     */
    protected boolean isVisible;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    protected boolean mIsPrepare;
    /**
     * Set in onAttach, which the framework calls before onCreate, so the Toastor built in onCreate
     * gets the attached activity.
     */
    public BaseActivity mActivity;
    private long mEnterTime;
    private long mLeaveTime;

    /**
     * Created on the first showLoading and set back to null in onDestroyView, so one popup is
     * reused within a view's lifetime.
     */
    private PopupWindowUtil mPopupWindowUtil;

    protected View mRootView;

    public Toastor toastor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastor = new Toastor(mActivity);
        setProxy(this);
    }

    /**
     * 页面统计
     *
     * @param title
     * @param url
     */
    protected void setYWTrackTitleAndUrl(String title, String url) {
        mTitle = title;
        mURL = url;
    }

    /**
     * Needs both flags. Clearing mIsPrepare before initData means a later visibility change with
     * no new view does nothing. Example: off-screen page, isVisible false, createView sets
     * mIsPrepare true, nothing loads; once it becomes visible, onVisible calls this, and initData
     * runs once.
     */
    private void onLazyLoad() {
        if (isVisible & mIsPrepare) {
            mIsPrepare = false;
            initData();
        }
    }

    /**
     * Return false to stop ColorInit from being called in both setUserVisibleHint and onResume.
     */
    protected boolean ColorEnabled() {
        return true;
    }

    protected void setListener() {
    }

    /**
     * Return false to have createView call initData straight away, whether or not the page is
     * visible.
     */
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params; the view is returned,
        // not added to container here.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        initCreatViews();
        if (isLazyLoad()) {
            // Set before onLazyLoad so a page that is already visible loads now, while a hidden
            // one waits for onVisible.
            mIsPrepare = true;
            onLazyLoad();
        } else {
            initData();
        }
        // Runs after initData has been called or deferred, so listeners are bound even when data
        // has not loaded yet.
        setListener();
        return mRootView;
    }

    protected void initCreatViews() {
    }

    protected abstract int setLayoutId();

    protected abstract void initData();

    @Override
    public void onPageStart(String className) {

    }

    @Override
    protected void onInVisible() {
        mLeaveTime = System.currentTimeMillis();
        super.onInVisible();
    }

    /**
     * 设置当前Fragment是否可见，并做统计处理
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A page resumed while hidden skipped ColorInit, so it is applied now.
        if ( isVisibleToUser && this.isResumed() && ColorEnabled()) {
            ColorInit();
        }
        // Reads the hint back after super stores it, then updates isVisible before onVisible or
        // onInVisible run, since onLazyLoad depends on it.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }

    }

    @Override
    protected void onVisible() {
        // Puts this fragment back as its own proxy if it has been cleared.
        if (getProxy() == null) {
            setProxy(this);
        }
        mEnterTime = System.currentTimeMillis();
        onLazyLoad();

        super.onVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same guard as in setUserVisibleHint, so the bar is applied only to a page the user
        // can see.
        if (getUserVisibleHint() && ColorEnabled()) {
            ColorInit();
        }
        // Keyed by the concrete subclass name, so it pairs with the onPageEnd call in onPause for
        // the same page.
        ZTHStatistics.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        ZTHStatistics.onPageEnd(getClass().getName());
    }

    protected void ColorInit() {
        ColorBarConfig.with(this).init();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    protected void showLoading() {
        showLoading(true);
    }

    /**
     * Reuses the existing popup, so repeated calls do not create more instances; isCanCancle is
     * passed straight to showDialog.
     */
    protected void showLoading(boolean isCanCancle) {
        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new PopupWindowUtil();
        }
        mPopupWindowUtil.showDialog(mActivity, isCanCancle);
    }

    protected void hideLoading() {
        // Does nothing if no popup exists yet or it is not showing.
        if (mPopupWindowUtil != null && mPopupWindowUtil.isShowing()) {
            mPopupWindowUtil.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses and drops the popup first so it does not outlive the view; any exception from
        // this or from super is printed, not thrown.
        try {
            if (mPopupWindowUtil != null) {
                mPopupWindowUtil.dismissDialog();
                mPopupWindowUtil = null;
            }
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Clears Glide's memory cache only while attached, because mActivity is null before
            // onAttach.
            if (mActivity != null) {
                Glide.get(mActivity).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
