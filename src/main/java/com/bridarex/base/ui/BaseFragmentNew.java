/*
 * Base fragment that inflates a subclass layout, binds its views with ButterKnife, and runs data
 * loading either at once or lazily, while reporting page events and page stay time. createView
 * calls setLayoutId, initCreatViews, then initData (directly, or through onLazyLoad when lazy
 * loading is on), then setListener. setUserVisibleHint routes visibility changes into onVisible
 * and onInVisible, which share mEnterTime and mLeaveTime to measure how long the page was shown.
 * onAttach stores the host as mActivity, which the toaster, the loading popup and the Glide
 * cleanup all use.
 */
package com.bridarex.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.bumptech.glide.Glide;
import com.bridarex.base.AppContext;
import com.bridarex.customserver.track.TrackUtil;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.PopupWindowUtil;
import com.calvorix.base.CubeFragment;
import com.calvorix.base.IPageEventCountProxy;
import com.calvorix.message.MessageCenter;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.utils.Toastor;

public abstract class BaseFragmentNew extends CubeFragment implements IPageEventCountProxy {
    protected  View mRootView;
    public Toastor toastor;
    public BaseActivityNew mActivity;
    private PopupWindowUtil mPopupWindowUtil;
    /**
     * Mirrors the last value read from getUserVisibleHint in setUserVisibleHint.
     */
    protected boolean isVisible;
    /**
     * Set true when the view is built in lazy mode and cleared just before initData runs, so the
     * lazy path starts initData at most once per createView.
     */
    protected boolean mIsPrepare;
    private String  mTitle;
    private String  mURL;

    /**
     * Stays 0 until onVisible records an entry; onInVisible reports a duration only when it is
     * nonzero.
     */
    private long mEnterTime;
    private long mLeaveTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this fragment as its own page-event proxy before the base onCreate runs.
        setProxy(this);
        super.onCreate(savedInstanceState);
        // mActivity is already set here because Android calls onAttach before onCreate.
        toastor = new Toastor(mActivity);
        // Default tracking title comes from the simple class name, with no URL; a subclass can
        // replace both by calling setYWTrackTitleAndUrl.
        setYWTrackTitleAndUrl(TrackUtil.getTrackTitle(getClass().getSimpleName()), null);
    }

    protected  void setYWTrackTitleAndUrl(String title, String url){
       mTitle = title;
        mURL = url;
    }

    private void onLazyLoad() {
        // Uses the non-short-circuit &, so both flags are read; data loads only when the page is
        // visible and the view is prepared. If the page is hidden when the view is built, initData
        // is not started from this call.
        if (getUserVisibleHint() & mIsPrepare) {
            mIsPrepare = false;
            initData();
        }
    }
    protected boolean ColorEnabled(){
        return true;
    }

    /**
     * 初始化数据由子类实现
     */
    protected void initData() {
    }

    /**
     * 设置监听
     */
    protected void setListener() {
    }

    /**
     * 设置布局
     *
     * @return 布局资源 id
     */
    abstract protected int setLayoutId();

    /**
     * 初始化 View
     */
    protected void initCreatViews() {
    }

    protected boolean isLazyLoad(){
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        // A binding failure is printed and view creation continues, leaving the bound fields
        // unset.
        try {
            ButterKnife.bind(this, mRootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //初始化布局
        initCreatViews();
        if(isLazyLoad()){
            mIsPrepare = true;
            onLazyLoad();
        }else{
            initData();
        }
        //初始化监听
        setListener();
        return mRootView;
    }

    /**
     * 页面跳转进入页面
     * @param pageName 页面名称
     */
    @Override
    public void onPageStart(String pageName) {
        EventTracker.onPageStart(pageName);
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Stay time is reported only when a title is set, the switch is open, the IM account is
        // logged in and an entry time exists; for example entry at 1000 ms and leave at 4500 ms
        // reports 3500 ms.
        if (!TextUtils.isEmpty(mTitle) && AppContext.getInstance().isSwitchOpen("") && IMSdkManager.getInstance() != null && IMSdkManager.getInstance().getAccount().isLoggedIn() && mEnterTime != 0) {
            mLeaveTime = System.currentTimeMillis();
            // The report runs on the IM thread pool, not on the calling thread.
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    YWTrackUtil.reportTrackTime(mLeaveTime - mEnterTime, (IWxCallback) null);
                }
            });
        }
    }

    /**
     * 打点
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while already resumed, as when a paged tab is selected, calls onResume
        // by hand so the color bar and the resume event run for this page.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
        // Reads the hint back from the superclass rather than trusting the parameter.
        if (getUserVisibleHint()) {
            isVisible =true;
            onVisible();
        } else {
            isVisible =false;
            onInVisible();
        }

    }

    @Override
    protected void onVisible() {
        // Puts the proxy back if it was cleared, before the base visibility handling uses it.
        if (getProxy() == null) {
            setProxy(this);
        }
        super.onVisible();
        if (!TextUtils.isEmpty(mTitle) && AppContext.getInstance().isSwitchOpen("") && IMSdkManager.getInstance() != null && IMSdkManager.getInstance().getAccount().isLoggedIn()) {
            // Entry time that onInVisible later subtracts from mLeaveTime.
            mEnterTime = System.currentTimeMillis();
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    YWTrackUtil.addTrack(mTitle, mURL, (IWxCallback) null);
                }
            });
        }
    }
    /**
     * 页面事件监听
     */
    @Override
    public void onResume() {
        super.onResume();
        // The color bar is set up only for the visible page and only when the subclass leaves
        // ColorEnabled returning true.
        if (this.getUserVisibleHint() && ColorEnabled()) {
            ColorInit();
        }
        EventTracker.onPageResume(getClass().getName());
    }

    /**
     * 页面事件监听
     */
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPagePause(getClass().getName());
    }

    protected void ColorInit(){
        ColorBarConfig.with(this).init();
    }

    /**
     * 获得全局的，防止使用getActivity()为空
     *
     * @param context 上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivityNew; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivityNew) getActivity();
    }

    protected void showLoading() {
        showLoading(true);
    }

    protected void showLoading(boolean cancelable) {
        // The popup helper is created on first use and then reused for later calls.
        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new PopupWindowUtil();
        }
        mPopupWindowUtil.showDialog(mActivity, cancelable);
    }

    protected void hideLoading() {
        // Does nothing if showLoading was never called or the popup is already closed.
        if (mPopupWindowUtil != null) {
            if (mPopupWindowUtil.isShowing()) {
                mPopupWindowUtil.dismissDialog();
            }
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Dropping the helper makes a later showLoading build a fresh one.
            if (mPopupWindowUtil != null) {
                mPopupWindowUtil.dismissDialog();
                mPopupWindowUtil = null;
            }
            // Unregisters from MessageCenter under this fragment's toString() key.
            MessageCenter.unregister(this.toString());
            ButterKnife.unbind(this);
            super.onDestroyView();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide's memory cache is cleared only when a host activity is known; any failure is
        // printed and ignored.
        try {
            if(mActivity !=null){
                Glide.get(mActivity).clearMemory();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
