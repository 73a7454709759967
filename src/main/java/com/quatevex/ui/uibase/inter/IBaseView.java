/*
 * Contract for a page's view layer. It gathers on/off switches (ButterKnife binding, default back
 * handling, automatic page counting, toolbar visibility, immersion) and toolbar setup and editing.
 * It also covers status layouts for empty, loading, network error, disconnected, load error and
 * custom states, and toasts and a progress dialog. Finally it declares helpers for running work on
 * a thread or on the activity's UI thread, and the initData and initView hooks. It extends IView
 * and adds access to the Context, Resources and root view that the other members work with.
 */
package com.quatevex.ui.uibase.inter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

public interface IBaseView extends IView {

    String buildClassName();

    /**
     * Takes an arbitrary object, so the class name can be combined with a parameter of any type.
     */
    String getClassNameWithParam(Object param);

    boolean enableUsedButterKnife();

    boolean enabledDefaultBack();

    boolean enabledPageAutoCount();

    Context getContext();

    Resources getResources();

    View getRootView();

    //---------------------------------------ToolBar相关配置--------------------------------------------------

    boolean enabledVisibleToolBar();

    /**
     * Returns a ToolBarView.ToolBarBg value, the toolbar background setting shared by pages that
     * use the common toolbar.
     */
    ToolBarView.ToolBarBg initCommonToolBarBg();

    /**
     * Two layout hooks: one for a custom toolbar layout and one for the toolbar layout itself;
     * both must return layout resource ids.
     */
    @LayoutRes
    int getCustomToolBarLayoutResId();

    @LayoutRes
    int getToolBarLayoutResId();

    /**
     * Each toolbar setter below returns a ToolBarView; the title can be given as text or as a
     * string resource id.
     */
    ToolBarView setToolBarTitle(CharSequence toolbarTitle);

    ToolBarView setToolBarTitle(@StringRes int resId);

    ToolBarView setToolBarLeftText(@StringRes int resId);

    ToolBarView setToolBarRightText(@StringRes int resId);

    ToolBarView setToolBarLeftImage(@DrawableRes int leftImg);

    ToolBarView setToolBarRightImage(@DrawableRes int rightImg);

    ToolBarView setToolBarCenterImage(@DrawableRes int centerImg);

    ToolBarView setToolBarBackgroundColor(@ColorRes int backgroundColor);

    /**
     * The visibility flag applies to every toolbar part passed in the varargs; passing none names
     * no part.
     */
    ToolBarView setToolBarViewVisible(boolean visibility, ToolBarView.ViewType... toolBarViews);

    void runUiThreadOnActivity(Runnable runnable);

    void runThread(Runnable runnable);

    //---------------------------------------状态布局--------------------------------------------------

    void showEmptyLayout();

    void showLoadingLayout();

    @Deprecated
    void showSuccessLayout();

    void hideStatusLayout();

    void showNetErrorLayout();

    void showNetDisconnectLayout();

    void showLoadErrorLayout();

    /**
     * Takes the layout to show, a listener for clicks, and zero or more view ids within that
     * layout that should report those clicks.
     */
    void showCustomLayout(@LayoutRes int resId, OnStatusCustomClickListener onStatusCustomClickListener, @IdRes int... clickIds);

    /**
     * Receives a StatusLayoutBuilder and returns one, so an implementation can adjust the builder
     * before the status layout is made from it.
     */
    StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder statusLayoutBuilder);

    /**
     * Must return a view id, the view that the status layout is placed over.
     */
    @IdRes
    int getCoverStatusLayoutResId();

    //---------------------------------------沉浸式--------------------------------------------------

    boolean enabledImmersion();

    void initImmersion();

    //---------------------------------------Toast、Dialog--------------------------------------------------

    void showToast(CharSequence charSequence);

    void showToast(@StringRes int text);

    void showProgressDialog();

    void hideProgressDialog();

    //---------------------------------------其他方法--------------------------------------------------

    void onBackPressed();

    void initData();

    /**
     * Receives the root view and a saved-state Bundle that may be null, for example on a first
     * launch with no saved state.
     */
    void initView(View view, @Nullable Bundle savedInstanceState);

}
