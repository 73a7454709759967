/*
 * Presenter base that binds a view, held only by a weak reference, to a model from createModel,
 * with DefaultModel as the fallback. attachView must run before onCreate, because onCreate reads
 * the application Context from the attached view. Most lifecycle callbacks only log. onResume and
 * onPause (activity views only) and onUserVisible and onUserVisibleHint (any view) record
 * resumeTime and pass page start or end through trackPage to overridable statistics hooks.
 * onDestroy marks the model destroyed and then drops the view reference.
 */
package com.quatevex.ui.uibase.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.quatevex.ui.uibase.inter.IBaseView;
import com.quatevex.ui.uibase.inter.IStatistics;
import com.quatevex.ui.uibase.model.DefaultModel;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.utils.CheckUtil;
import com.quatevex.ui.uibase.utils.LogUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * @Description Presenter基类，绑定View和Model
 */
public abstract class BasePresenter2<T extends IBaseView, M extends IBaseModel> implements IStatistics, IBasePresenter {

    /**
     * Model业务层
     */
    private M model;

    /**
     * 应用Context,内部持有
     */
    private Context appContext;

    /**
     * attach的View
     */
    private Reference<T> viewRef;

    /**
     * tag
     */
    private final String tag = getClass().getSimpleName();

    /**
     * 页面开始时间
     */
    private long resumeTime;

    /**
     * Set by releaseView, and also when getAttachedView runs before any view is attached;
     * attachView never resets it.
     */
    protected boolean viewDetached = false;

    /**
     * Set by attachView; decides how getActivity resolves the Activity and whether
     * onResume/onPause track the page.
     */
    private boolean attachedToActivity;

    @Override
    public Object getView() {
        return getAttachedView();
    }

    @Override
    public void onAttach(Object view) {
        // The cast to T is unchecked; after erasure only IBaseView is checked, so an object that
        // isn't one throws ClassCastException here.
        attachView((T) view);
    }

    /**
     * 获取关联的View，View由弱引用持有，已释放时返回 null
     *
     * @return View
     */
    public final T getAttachedView() {
        // viewRef is null before attachView and after releaseView; get() also returns null once
        // the view has been collected.
        if (viewRef != null) {
            return viewRef.get();
        }
        viewDetached = true;
        return null;
    }

    /**
     * 获取View所在的Activity
     */
    public Activity getActivity() {
        Activity activity = null;
        try {
            // An Activity view is cast directly, any other view goes through its Context; a
            // missing view or a non-Activity Context throws, goes to handleError, and null is
            // returned.
            activity = isAttachedToActivity() ? (Activity) getAttachedView() : (Activity) getAttachedView().getContext();
        } catch (Throwable t) {
            handleError(t);
        }
        return activity;
    }

    /**
     * 主线程执行
     */
    @Override
    public void runUiThreadOnActivity(Runnable runnable) {
        // Each getActivity call resolves the weak reference again; nothing runs if there is no
        // Activity or it is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * 线程执行
     */
    @Override
    public void runThread(Runnable runnable) {
        // Every call starts a new, unpooled thread.
        new Thread(runnable).start();
    }

    /**
     * 创建Model，绑定View
     *
     * @param view View
     */
    public void attachView(T view) {
        CheckUtil.check(!(view instanceof Activity) && !(view instanceof Fragment), view + " is must BaseActivity or BaseFragment");
        viewRef = new WeakReference<>(view);
        // createModel runs again on every attach, so a re-attach replaces the previous model.
        model = createModel();
        if (model == null) {
            model = (M) new DefaultModel();
        }
        // Only android.app.Activity counts; Fragment-backed views leave this false.
        attachedToActivity = view instanceof android.app.Activity;
        log("[onAttach] view:" + view + ";model:" + model);
    }

    public final boolean isAttachedToActivity() {
        return attachedToActivity;
    }
    // ------------------------------------------------------------------------------------------------
    //                                      生命周期  Presenter
    // ------------------------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        log("[onCreate]");
        // Throws NullPointerException if no view is attached; until this runs, getAppContext
        // returns null.
        appContext = getAttachedView().getContext().getApplicationContext();
    }

    @Override
    public void initData() {
        log("[initData]");
    }

    @Override
    public void onStart() {
        log("[onStart]");
    }

    @Override
    public void onRestart() {
        log("[onRestart]");
    }

    @Override
    public void onResume() {
        log("[onResume]");
        if (isAttachedToActivity()) {
            // Stored before startPage so the later duration is measured from this moment.
            resumeTime = System.currentTimeMillis();
            startPage();
        }
    }

    @Override
    public void onPause() {
        log("[onPause]:");
        if (isAttachedToActivity()) {
            endPage();
        }
    }

    @Override
    public void onStop() {
        log("[onStop]:");
    }

    @Override
    public void onDestroy() {
        log("[onDestroy]" + getAttachedView());
        // Without a prior attachView, getModel returns a new, unstored createModel result instead.
        getModel().notifyDestroy(true);
        // Released after the model is notified; from then on getAttachedView returns null and
        // trackPage does nothing.
        releaseView();
    }

    @Override
    public void onDetach() {
        log("[onDetach]");
    }

    public boolean isViewDetached() {
        return viewDetached;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data) {
        log("[onActivityResult]requestCode:" + requestCode + ";resultCode:" + resultCode + ";data:" + data);
    }

    @Override
    public void onSaveInstanceState(Object outState) {
        log("[onSaveInstanceState]Bundle:" + outState);
    }

    // ------------------------------------------------------------------------------------------------
    //                                      可见时刻  Presenter
    // ------------------------------------------------------------------------------------------------

    @Override
    public void onUserVisible() {
        log("[onUserVisible]");
        // Unlike onResume, this is not limited to activity views.
        resumeTime = System.currentTimeMillis();
        startPage();
    }

    @Override
    public void onUserVisibleHint() {
        log("[onUserVisibleHint]");
        endPage();
    }

    // ------------------------------------------------------------------------------------------------
    //                                      释放  Presenter
    // ------------------------------------------------------------------------------------------------

    /**
     * 释放资源
     */
    private void releaseView() {
        viewDetached = true;
        if (viewRef != null) {
            // Clearing the referent first means a getAttachedView that still holds this reference
            // sees null.
            viewRef.clear();
            viewRef = null;
        }
    }

    public M getModel() {
        // A null field is not filled in, so each call builds a new model, and that result can be
        // null.
        return model != null ? model : createModel();
    }

    /**
     * 提供数据仓库
     *
     * @return 业务层实例
     */
    protected abstract M createModel();

    /**
     * onCreate 之前为空，使用时需要判空
     *
     * @return 应用Context
     */
    public Context getAppContext() {
        return appContext;
    }

    // ------------------------------------------------------------------------------------------------
    //                                      统计分析Presenter
    // ------------------------------------------------------------------------------------------------

    /**
     * 页面开始，走这里
     */
    private void startPage() {
        trackPage(true);
    }

    /**
     * 页面结束，走这里
     */
    private void endPage() {
        trackPage(false);
    }

    /**
     * 标记页面
     *
     * @param isStart {@code true} 页面开始，{@code false} 页面结束
     */
    private void trackPage(boolean isStart) {
        // A released or collected view skips tracking entirely, so no duration is reported.
        if (getAttachedView() != null) {
            boolean needPage = getAttachedView().enabledPageAutoCount();
            String name = getAttachedView().buildClassName();
            log("[onPage]:page is [" + (isStart ? "start" : "end") + "] need page:[" + needPage + "];name:" + name);
            if (isStart) {
                onPageStart(needPage, name);
            } else {
                onPageEnd(needPage, name);
                // Duration is reported after onPageEnd for the same page name.
                reportPageDuration(needPage, name);
            }
        }
    }

    /**
     * 上报页面时长
     *
     * @param needPage 是否需要开启PageAuto统计功能
     * @param name     当前类名
     */
    private void reportPageDuration(boolean needPage, String name) {
        // With resumeTime 1000 and now 4500, 3500 ms is reported; if no start preceded this,
        // resumeTime is still 0 and the value is the current epoch time.
        reportStayDuration(needPage, name, System.currentTimeMillis() - resumeTime);
    }

    /**
     * 事件统计，默认只打印日志
     *
     * @param id 事件ID
     */
    @Override
    public void onEvent(String id) {
        log("[onEvent]:" + id);
    }

    /**
     * 页面开始统计处理，可复写实现
     *
     * @param needPage 是否需要开启PageAuto统计功能
     * @param name     当前类名
     */
    @Override
    public void onPageStart(boolean needPage, String name) {
        log("[onPageStart]:" + name);
    }

    /**
     * 页面结束统计处理，可复写实现
     *
     * @param needPage 是否需要开启PageAuto统计功能
     * @param name     当前类名
     */
    @Override
    public void onPageEnd(boolean needPage, String name) {
        log("[onPageEnd]:" + name);
    }

    /**
     * 上报页面时长，可复写实现
     *
     * @param needPage      是否需要开启PageAuto统计功能
     * @param name          当前类名
     * @param resumeDiffer 页面时长
     */
    @Override
    public void reportStayDuration(boolean needPage, String name, long resumeDiffer) {
        log("[reportStayDuration]:" + name + " is start time:" + resumeDiffer);
    }

    protected void log(String msg) {
        LogUtil.log(tag, msg);
    }

    /**
     * Empty by default, so getActivity failures pass silently unless a subclass overrides this.
     */
    protected void handleError(Throwable t) {
    }
}
