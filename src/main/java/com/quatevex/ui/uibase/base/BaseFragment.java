/*
 * Generic base Fragment that connects a presenter of type T to the Android fragment lifecycle and
 * builds a standard page: a base layout with an optional toolbar stub and a content container
 * covered by a status layout. Attach chooses or creates the presenter. onCreate restores the
 * argument bundle. onCreateView builds the views. onViewCreated binds ButterKnife, the toolbar and
 * the immersion bar, then calls initView and initData. onActivityCreated runs the presenter's
 * onCreate and initData once per view. onResume, setUserVisibleHint, onHiddenChanged and onPause
 * all feed setUserVisible, which keeps the isVisible flag and fires onVisible/onInVisible (and a
 * one-time initLazyData) only when visibility changes. Most lifecycle steps catch Throwable and
 * pass it to _catchThrowable.
 */
package com.quatevex.ui.uibase.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quatevex.ui.uibase.R;
import com.quatevex.ui.uibase.constant.GlobalConfig;
import com.quatevex.ui.uibase.exception.SzyUiBaseCatchException;
import com.quatevex.ui.uibase.inter.IBaseFragmentView;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.presenter.BasePresenter2;
import com.quatevex.ui.uibase.presenter.DefaultPresenter;
import com.quatevex.ui.uibase.utils.FragmentNavigator;
import com.quatevex.ui.uibase.utils.LogUtil;
import com.quatevex.ui.uibase.utils.PermissionUtil;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.quatevex.ui.uibase.view.ComponentViewDelegate;
import com.quatevex.ui.uibase.view.DefaultStatusLayout;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusRetryClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * @描述 基本的Fragment的父类,主要功能,
 * 1、已经实现MVP的绑定与销毁
 * 2、Activity内部的界面跳转功能
 * 3、提供基本的自定义布局的View
 */
public abstract class BaseFragment<T extends BasePresenter2> extends Fragment implements IBaseFragmentView, OnToolBarClickListener {

    /**
     * Set only by onFragmentPageShow/onFragmentPageHide and read only when isUsedFragmentShow()
     * returns true.
     */
    private boolean isFragmentShow;
    private String TAG = getClass().getSimpleName();
    /**
     * 根View
     */
    private View mRootView;
    /**
     * Activity引用对象
     */
    private Reference<Activity> mViewRef;
    /**
     * 逻辑主导对象
     */
    private T mPresenter;
    /**
     * 是否初始化了
     */
    private boolean isInit;
    /**
     * Becomes true in onDestroy and is not reset anywhere here; it stops getPresenter from
     * recreating the presenter and blocks progress dialog calls.
     */
    private boolean isViewDestroy = false;
    /**
     * 携带的Bundle数据
     */
    private Bundle mBundle;
    /**
     * 传递的数据
     */
    private Object mDataIn;
    /**
     * 沉浸式控件
     */
    private ImmersionBar mImmersionBar;
    /**
     * Looked up by R.id.toolBarView in initCommonToolBar; when the root has no such view it stays
     * null and every setToolBar* method returns null.
     */
    private ToolBarView mCommonToolbarView;
    /**
     * Last visibility state passed through setUserVisible, so repeated true or false reports fire
     * callbacks only on a change; onDestroyView resets it to false.
     */
    private boolean isVisible = false;
    /**
     * One-shot flag that is never reset, so initLazyData runs at most once per fragment instance,
     * even when the view is rebuilt from the back stack.
     */
    private boolean isInitLazyData = false;
    /**
     * 公共组件（提示、加载框、状态布局）代理
     */
    private ComponentViewDelegate mComponentView;

    /**
     * View inflated from the toolbar ViewStub; null when enabledVisibleToolBar() is false or a
     * custom root view is used.
     */
    private View mTopBarView;

    private boolean isFragmentVisible = true;

    /**
     * 内容区域子View容器Layout
     */
    private FrameLayout mChildContainerLayout;

    /**
     * The SDK check here pairs with the opposite check in onAttach(Activity), so onAttachToContext
     * runs once per attach even when the framework invokes both overloads.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onAttachToContext(context);
        }
    }

    /**
     * api < 23
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * Keeps the activity only weakly; getContext and getBaseActivity read it back. The cast to
     * Activity fails for other contexts, and that failure goes to _catchThrowable. After a
     * successful call mPresenter is non-null and attached to this view.
     */
    protected void onAttachToContext(Context context) {
        try {
            mViewRef = new WeakReference<Activity>((Activity) context);
            // The presenter is kept only if it exists and the view is still initialised. Example:
            // after onDestroyView sets isInit to false, a new attach calls initPresenter again and
            // replaces the old presenter.
            if (mPresenter == null || !isInit) {
                mPresenter = initPresenter();
            }
            if (mPresenter == null) {
                // Fallback used when the subclass returns null, so later lifecycle calls still
                // have a presenter to forward to.
                mPresenter = (T) new DefaultPresenter();
            }
            log("[onAttach] presenter after:" + mPresenter);
            mPresenter.attachView(this);
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    /**
     * Called on attach and lazily from getPresenter; may return null.
     */
    protected abstract T initPresenter();

    /**
     * A saved bundle takes priority over the arguments. On first creation without arguments an
     * empty Bundle is used, so getBundle is non-null. When arguments exist, mBundle is the same
     * object that getArguments returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                mBundle = savedInstanceState.getBundle("bundle");
            } else {
                mBundle = getArguments() == null ? new Bundle() : getArguments();
            }
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    /**
     * Saves mBundle under the key that onCreate reads back; nothing is written when mBundle is
     * null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mBundle != null) {
            outState.putBundle("bundle", mBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Inflated into the fl_container FrameLayout; ignored when initCustomRootView returns a view.
     */
    protected abstract int getLayoutResId();

    /**
     * Final, so every subclass gets the same build order. The component delegate is built first,
     * so getBundleExtras and initCommonComponentView run before any view exists. A custom root
     * view returns at once and skips the toolbar, the container and the status layout. If an error
     * is swallowed, a partly built root (or null) is returned.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            log("[onCreateView]:" + mRootView);
            //初始化UI的一些对象
            initBaseCommonComponentView();
            mRootView = this.initCustomRootView();
            if (mRootView != null) {
                return mRootView;
            }
            long current = System.currentTimeMillis();
            if (mRootView == null) {
                log("[onCreateView]enabledVisibleToolBar:" + enabledVisibleToolBar() + ";isShowCustomToolbar:" + isShowCustomToolbar());
                mRootView = inflater.inflate(R.layout.activity_base, container, false);

                ViewStub toolbarViewStub = (ViewStub) mRootView.findViewById(R.id.vs_toolbar);
                mChildContainerLayout = (FrameLayout) mRootView.findViewById(R.id.fl_container);

                // A non-zero getCustomToolBarLayoutResId takes priority; otherwise the layout is
                // chosen by the toolbar colour from initCommonToolBarBg.
                if (enabledVisibleToolBar()) {
                    final int layoutResId;
                    if (isShowCustomToolbar()) {
                        layoutResId = getCustomToolBarLayoutResId();
                    } else {
                        layoutResId = this.getToolBarLayoutResId();
                    }
                    toolbarViewStub.setLayoutResource(layoutResId);
                    mTopBarView = toolbarViewStub.inflate();
                }
                // attachToRoot is true, so the subclass layout becomes a child of fl_container,
                // which the status layout then covers by default.
                inflater.inflate(getLayoutResId(), mChildContainerLayout, true);
                initStatusLayoutCoverView();
            }
            log("BaseFragment 布局 inflate time:" + (System.currentTimeMillis() - current));
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
        return mRootView;
    }

    /**
     * A non-zero getCoverStatusLayoutResId picks that view inside the root as the area to cover;
     * otherwise the content container is used. If the id is not found, no status layout is built.
     */
    private void initStatusLayoutCoverView() {
        View contentView;
        int statusLayoutResId = this.getCoverStatusLayoutResId();
        if (statusLayoutResId != 0) {
            contentView = this.getRootView().findViewById(statusLayoutResId);
        } else {
            contentView = mChildContainerLayout;
        }
        Log.d("status layout", "status layout cover container view " + contentView);
        if (contentView != null) {
            this.buildStatusView(contentView);
        } else {
            Log.e("status layout", "status layout cover container view is null");
        }
    }

    /**
     * Order matters here. ButterKnife fields are bound before initView uses them. The immersion
     * bar is created before initView and configured after it, so the subclass can lay out first.
     * initData runs last.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            //如果activity状态发生destroy，就不执行fragment的view布局
            if (isActivityDestroyed()) {
                log("onViewCreated fragment刚创建，Activity就destroy了！");
                return;
            }
            // This inner catch lets toolbar and view setup continue after a binding failure when
            // _catchThrowable does not rethrow.
            if (canUsedButterKnife()) {
                try {
                    ButterKnife.bind(this, getRootView());
                } catch (Throwable e) {
                    _catchThrowable(true, e);
                }
            }
            initCommonToolBar();
            initBaseImmersionBar();

            this.initView(getRootView(), savedInstanceState);
            setImmersionBarTitle();
            initData();
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17, so older devices fall back to isFinishing.
     * With no activity at all, this returns false.
     */
    private boolean isActivityDestroyed() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return fragmentActivity.isDestroyed();
            } else {
                return fragmentActivity.isFinishing();
            }
        }
        return false;
    }

    @Override
    public void initData() {

    }

    /**
     * 提供给子类调用自定义的界面布局
     *
     * @return
     */
    protected View initCustomRootView() {
        return null;
    }

    /**
     * Zero means the status layout covers the content container.
     */
    @Override
    @IdRes
    public int getCoverStatusLayoutResId() {
        return 0;
    }

    /**
     * isInit makes the presenter's onCreate and initData run once per view lifecycle.
     * onDestroyView clears it, so a view rebuilt from the back stack runs them again. While it is
     * true, onAttachToContext keeps the existing presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            log("[onActivityCreated]:" + mPresenter + ";isInit:" + !isInit);

            if (mPresenter != null && !isInit) {
                isInit = true;
                mPresenter.onCreate();
                mPresenter.initData();
            }
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    /**
     * The presenter is notified before super.onStart, and nothing here catches its exceptions;
     * onStop and onDetach follow the same pattern.
     */
    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        super.onStart();
        log("[onStart]");
    }

    @Override
    public void onResume() {
        // Example: a ViewPager page resumed with a false user visible hint calls
        // setUserVisible(false), which does nothing because isVisible starts false.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
        try {
            log("fragment onResume:" + super.isResumed() + ";isVisible:" + super.isVisible() + ";isHidden:" + super.isHidden() + ";getUserVisibleHint:" + super.getUserVisibleHint() + ";isAdded:" + super.isAdded());
            // When isUsedFragmentShow() is true, only the onFragmentPageShow/Hide flag decides
            // visibility. Otherwise the user visible hint does, and a hidden fragment is not
            // visible.
            this.setUserVisible(isUsedFragmentShow() ? isFragmentShow() : this.getUserVisibleHint() && !super.isHidden()); //如果有用到onFragPageShowHide，就用代码中的控制显隐
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    /**
     * This can be called before attach. setUserVisible then returns early because there is no
     * presenter yet, and onResume recomputes visibility later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            log("fragment visible setUserVisibleHint:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            this.setUserVisible(isUsedFragmentShow() ? isFragmentShow() : isVisibleToUser);
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    /**
     * For show/hide transactions, hidden maps straight to not visible unless the
     * onFragmentPageShow flag is in use.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            log("fragment visible onHiddenChanged:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            this.setUserVisible(isUsedFragmentShow() ? isFragmentShow() : !hidden);
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    /**
     * 是否使用onFragPageShowHide相关函数显示或隐藏，即false的话就使用onResume的标记、setUserVisibleHint、onHiddenChanged
     *
     * @return
     */
    protected boolean isUsedFragmentShow() {
        return false;
    }

    /**
     * Reports the page as invisible in every case, whatever isUsedFragmentShow returns.
     */
    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
        try {
            log("fragment visible onPause:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            this.setUserVisible(false);
        } catch (Throwable t) {
            _catchThrowable(true, t);
        }
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        super.onStop();
        log("[onStop]");
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDetach();
        log("[onDetach]");
    }

    /**
     * The presenter is destroyed first, then the flags are set, so later
     * showProgressDialog/getPresenter calls are blocked. Errors go to _catchThrowable with
     * fullThrowable false.
     */
    @Override
    public void onDestroy() {
        try {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            isViewDestroy = true;
            isFragmentVisible = false;
            this.destroy();
            super.onDestroy();
            log("[onDestroy]");
        } catch (Throwable t) {
            _catchThrowable(false, t);
        }
    }

    /**
     * canUsedButterKnife checks for a root view, so unbinding happens only when a view was built.
     */
    private void destroy() {
        if (this.canUsedButterKnife()) {
            ButterKnife.unbind(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * True only from onDestroy on; onDestroyView does not set it.
     */
    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    /**
     * Results are forwarded to the presenter and then logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        log("[onActivityResult]:requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);

    }

    /**
     * Recreates the presenter lazily through initPresenter when it is null and onDestroy has not
     * run. Unlike onAttachToContext, there is no DefaultPresenter fallback and no attachView call,
     * so this can return null or an unattached presenter.
     */
    public final T getPresenter() {
        if (mPresenter == null && !isViewDestroyed()) {
            mPresenter = initPresenter();
        }
        return mPresenter;
    }

    /**
     * Created on demand with getContext(), which is the weakly held activity.
     * initBaseCommonComponentView replaces this delegate on every onCreateView.
     */
    @NonNull
    public ComponentViewDelegate getViewDelegate() {
        if (mComponentView == null) {
            mComponentView = new ComponentViewDelegate(getContext());
        }
        return mComponentView;
    }

    /**
     * Requires the subclass opt-in and a built root view to bind against.
     */
    private boolean canUsedButterKnife() {
        return enableUsedButterKnife() && ButterKnife.class != null && getRootView() != null;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }

    /**
     * Default false: initCommonToolBar hides the left image, and onClickToolBarView does not go
     * back.
     */
    @Override
    public boolean enabledDefaultBack() {
        return false;
    }

    @Override
    public boolean enableUsedButterKnife() {
        return true;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    /**
     * 页面对用户可见时调用
     */
    protected void onVisible() {
    }

    /**
     * 页面对用户不可见时调用
     */
    protected void onInVisible() {

    }

    /**
     * 切换页面的时候刷新数据
     */
    @Override
    public void refreshFragment() {
    }

    public boolean isFragmentShow() {
        return isFragmentShow;
    }

    /**
     * Only sets the flag. Visibility callbacks see it on the next onResume, setUserVisibleHint or
     * onHiddenChanged call, and only when isUsedFragmentShow() is true.
     */
    @Override
    public void onFragmentPageShow() {
        isFragmentShow = true;
        log(">>> onFragmentPageShow : " + this.getClass().getSimpleName());
    }

    @Override
    public void onFragmentPageHide() {
        isFragmentShow = false;
        log(" >>> onFragmentPageHide : " + this.getClass().getSimpleName());
    }

    /**
     * 释放View及其子View的图片资源
     *
     * @param view 释放的根View
     */
    protected void unbindDrawables(View view) {
        // Walks the tree recursively. It clears background callbacks and ImageView drawables, and
        // descends into ViewGroups that are not AdapterViews. Children are then removed, except in
        // spinners, list views and RecyclerViews, whose children are cleared but left attached.
        if (view != null) {
            try {
                if (view.getBackground() != null) {
                    view.getBackground().setCallback(null);
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(null);
                } else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        this.unbindDrawables(((ViewGroup) view).getChildAt(i));
                    }
                    if (!((view instanceof AbsSpinner) || (view instanceof AbsListView) || (view instanceof RecyclerView))) {
                        ((ViewGroup) view).removeAllViews();
                    }
                }
            } catch (Throwable t) {
                _catchThrowable(false, t);
            }
        }
    }

    /**
     * Searches mRootView, so it needs onCreateView to have produced a root; a custom root view is
     * searched the same way. Once found, toolbar clicks go to onClickToolBarView.
     */
    public void initCommonToolBar() {
        mCommonToolbarView = (ToolBarView) mRootView.findViewById(R.id.toolBarView);
        log("[initToolBar] toolbarView:" + mCommonToolbarView);
        if (this.hasCommonToolBar()) {
            mCommonToolbarView.setToolBarClickListener(this);
            setToolBarViewVisible(enabledDefaultBack(), ToolBarView.ViewType.LEFT_IMAGE);
        }
    }

    /**
     * 初始化背景色（默认蓝色） （复写此函数自定义toolBarView背景色  暂时分白色和蓝色两种）
     */
    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.BLUE;
    }

    /**
     * 显示隐藏标题栏（默认显示）
     *
     * @return 是否显示
     */
    @Override
    public boolean enabledVisibleToolBar() {
        return true;
    }

    /**
     * 自定义标题栏布局
     *
     * @return resId
     */
    @Override
    public int getCustomToolBarLayoutResId() {
        return 0;
    }

    /**
     * 默认标题栏布局
     *
     * @return
     */
    @Override
    public final int getToolBarLayoutResId() {
        int layoutResId;
        switch (initCommonToolBarBg()) {
            default:
            case BLUE:
                layoutResId = R.layout.include_common_bule_toolbar;
                break;
            case WHITE:
                layoutResId = R.layout.include_common_white_toolbar;
                break;
        }
        return layoutResId;
    }

    private boolean isShowCustomToolbar() {
        return this.getCustomToolBarLayoutResId() != 0;
    }

    /**
     * When this is false, each toolbar setter below returns null instead of the ToolBarView they
     * normally return for chaining.
     */
    private boolean hasCommonToolBar() {
        return mCommonToolbarView != null;
    }

    /**
     * 设置title
     *
     * @param titleText
     */
    @Override
    public ToolBarView setToolBarTitle(CharSequence titleText) {
        return this.hasCommonToolBar() ? mCommonToolbarView.setCenterText(titleText) : null;
    }

    protected ToolBarView getCommonToolBarView() {
        return mCommonToolbarView;
    }

    protected View getTopToolBar() {
        return mTopBarView;
    }

    @Override
    public ToolBarView setToolBarTitle(@StringRes int resId) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setCenterText(resId) : null;
    }

    @Override
    public ToolBarView setToolBarBackgroundColor(@ColorRes int color) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setToolBarBackgroundColor(color) : null;
    }

    @Override
    public ToolBarView setToolBarCenterImage(@DrawableRes int drawableRes) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setCenterImage(drawableRes) : null;
    }

    @Override
    public ToolBarView setToolBarLeftImage(@DrawableRes int drawableRes) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setLefImage(drawableRes) : null;
    }

    @Override
    public ToolBarView setToolBarLeftText(@StringRes int text) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setLeftText(text) : null;
    }

    @Override
    public ToolBarView setToolBarRightImage(@DrawableRes int drawableRes) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setRightImage(drawableRes) : null;
    }

    @Override
    public ToolBarView setToolBarRightText(@StringRes int text) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setRightText(text) : null;
    }

    public ToolBarView setToolBarRightText(CharSequence text) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setRightText(text) : null;
    }

    public ToolBarView setToolBarLeftText(CharSequence text) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setLeftText(text) : null;
    }

    public ToolBarView setToolBarBottomLineVisible(boolean visible) {
        return this.hasCommonToolBar() ? getCommonToolBarView().showBottomLine(visible) : null;
    }

    /**
     * The visibility applies to every view type passed; initCommonToolBar uses it with LEFT_IMAGE
     * only.
     */
    @Override
    public ToolBarView setToolBarViewVisible(boolean visible, ToolBarView.ViewType... types) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setToolBarViewVisible(visible, types) : null;
    }

    /**
     * 标题栏点击回调，默认处理back操作
     *
     * @param v        view
     * @param viewType ViewType
     */
    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
        switch (viewType) {
            default:
                break;
            case LEFT_IMAGE:
                if (this.enabledDefaultBack()) {
                    onBackPressed();
                }
                break;
        }
    }

    public Object getDataIn() {
        return mDataIn;
    }

    /**
     * Kept only in memory; onSaveInstanceState does not save it, so it is lost when the fragment
     * is recreated.
     */
    @Override
    public void onEnterWithData(Object dataIn) {
        mDataIn = dataIn;
    }

    @Override
    public void onBackWithData(Object dataIn) {

    }

    /**
     * Null before onCreateView, and after onCreateView returns null.
     */
    @Override
    public final View getRootView() {
        return mRootView;
    }

    /**
     * The immersion bar is used only when both this method and the host BaseActivity's
     * enabledImmersion return true.
     */
    @Override
    public boolean enabledImmersion() {
        return false;
    }

    /**
     * Runs after initView. When the toolbar is shown, the bar lays it out under the status bar.
     * Then the deprecated no-argument hook runs, followed by the one that receives the bar.
     */
    private void setImmersionBarTitle() {
        if (getBaseActivity() == null) {
            return;
        }
        if (canUsedImmersionBar()) {
            if (enabledVisibleToolBar()) {
                this.setImmersionBarMarginTopHeight();
            }
            this.initImmersion();
            this.initImmersion(mImmersionBar);
        }
    }

    /**
     * Creates the bar tied to the activity and this fragment only when allowed; otherwise
     * mImmersionBar stays null and the bar helpers below do nothing.
     */
    private void initBaseImmersionBar() {
        if (getBaseActivity() == null) {
            return;
        }
        if (this.canUsedImmersionBar()) {
            mImmersionBar = ImmersionBar.with(getBaseActivity(), this);
        }
    }

    /**
     * All four conditions must hold: an activity is present, it is a BaseActivity, the activity
     * opts in, and this fragment opts in.
     */
    private boolean canUsedImmersionBar() {//是否使用沉浸式标题栏
        return getBaseActivity() != null
                && getBaseActivity() instanceof BaseActivity
                && ((BaseActivity) getBaseActivity()).enabledImmersion()
                && enabledImmersion();//子类复写此方法 控制是否自动初始化沉浸式标题栏
    }

    protected ImmersionBar getImmersionBar() {
        return mImmersionBar;
    }

    /**
     * Uses the inflated toolbar, which is null without one, so the call then does nothing.
     */
    protected void setImmersionBarMarginTopHeight() {
        this.setImmersionBarTitleBar(this.getTopToolBar());
    }

    protected void setImmersionBarTitleBar(View view) {
        if (mImmersionBar != null && view != null && canUsedImmersionBar()) {
            mImmersionBar.titleBar(view);
        }
    }

    /**
     * Calls ImmersionBar statically, so it works even when this fragment created no bar.
     */
    protected void setImmersionBarTitleBarMarginTop(View view) {
        if (view != null && canUsedImmersionBar()) {
            ImmersionBar.setTitleBarMarginTop(getBaseActivity(), view);
        }
    }

    /**
     * fakeBarAlpha must lie between 0 and 1; init() applies the change at once.
     */
    protected void setImmersionStatusBarDarkFont(boolean darkFlag, @FloatRange(from = 0.0, to = 1.0) float fakeBarAlpha) {
        if (mImmersionBar != null && canUsedImmersionBar()) {
            mImmersionBar.statusBarDarkFont(darkFlag, fakeBarAlpha).init();
        }
    }

    protected void setImmersionStatusBarDarkFont(boolean darkFlag) {
        if (mImmersionBar != null && canUsedImmersionBar()) {
            mImmersionBar.statusBarDarkFont(darkFlag).init();
        }
    }

    /**
     * @deprecated
     * @see #initImmersion(ImmersionBar)
     */
    @Override
    @Deprecated
    public void initImmersion() {

    }

    /**
     * 选择性初始化沉浸式
     *
     * @param immersionBar 沉浸式bar
     */
    public void initImmersion(ImmersionBar immersionBar) {

    }

    /**
     * Called from onUserVisible, so the bar settings are applied again each time the page becomes
     * visible.
     */
    protected void initImmersionOnVisible(ImmersionBar immersionBar) {
        if (immersionBar != null) {
            immersionBar.init();
        }
    }

    /**
     * The caller must pass a non-null bar. Devices that support dark status bar icons get dark
     * icons; others get black status and navigation bars.
     */
    protected void initWhiteToolBarImmersion(ImmersionBar immersionBar) {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .keyboardEnable(false)
                    .init();
        } else {
            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.black)
                    .navigationBarColor(R.color.black)
                    .init();
        }
    }

    /**
     * Same split as the white variant, but supporting devices get a grey status bar instead of
     * dark icons.
     */
    protected void initGrayToolBarImmersion(ImmersionBar immersionBar) {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_999999)
                    .keyboardEnable(false)
                    .init();
        } else {
            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.black)
                    .navigationBarColor(R.color.black)
                    .init();
        }
    }

    @ColorRes
    private int getStatusBarColor() {
        return 0x000000;
    }

    @Override
    public void showToast(CharSequence msg) {
        this.getViewDelegate().showShortToast(msg);
    }

    @Override
    public void showToast(int msgId) {
        this.getViewDelegate().showShortToast(msgId);
    }

    /**
     * Shows the toast only when GlobalConfig.enabled is set.
     */
    public void showToastDebug(String msg) {
        if (GlobalConfig.enabled) {
            showToast(msg);
        }
    }

    public void setProgressDialogCancel(boolean flag, boolean isOutSide) {
        this.getViewDelegate().setProgressDialogCancel(flag, isOutSide);
    }

    public void setProgressDialogHideLoadTextView(boolean flag) {
        this.getViewDelegate().setProgressDialogHideLoadTextView(flag);
    }

    @Override
    public void showProgressDialog() {
        this.showProgressDialog("加载中...");
    }

    /**
     * Skipped once onDestroy has run; hideProgressDialog is guarded the same way.
     */
    public void showProgressDialog(String msg) {
        if (!isViewDestroyed()) {
            this.getViewDelegate().showProgressDialog(msg);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (!isViewDestroyed()) {
            this.getViewDelegate().hideProgressDialog();
        }
    }

    /**
     * 重写此函数实现自己的全局布局界面
     */
    protected void buildStatusView(View contentView) {
        log("[buildStatusView]contentView：" + contentView);
        this.getViewDelegate().setContentView(contentView);
        final StatusLayoutManager.StatusLayoutBuilder builder = this.buildCustomStatusLayoutView(this.getViewDelegate().getStatusLayoutBuilder());
        if (builder.getRetryClickListener() == null) {
            this.getViewDelegate().setOnStatusRetryClickListener(new OnStatusRetryClickListener() {

                @Override
                public void onClickRetry(View retryView, StatusLayoutType type) {
                    statusLayoutRetry(retryView, type);
                }

                @Override
                public void onClickRetry(View retryView) {
                    statusLayoutRetry(retryView);
                }
            });
        }
        this.getViewDelegate().buildStatusLayout(builder);
    }

    /**
     * Must return a non-null builder, because buildStatusView reads its retry listener right away.
     */
    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        return builder; // 默认不覆盖
    }

    /**
     * @param retryView 默认重试点击事件
     */
    @Override
    public void statusLayoutRetry(View retryView) {

    }

    /**
     * @param retryView 重试点击事件（包括默认和自定义重试点击事件）
     * @param type      状态布局类型
     */
    public void statusLayoutRetry(View retryView, StatusLayoutType type) {

    }

    @Override
    public void showEmptyLayout() {
        this.getViewDelegate().showEmptyLayout();
    }

    @Override
    public void showLoadingLayout() {
        this.getViewDelegate().showLoadingLayout();
    }

    @Override
    public void showLoadErrorLayout() {
        this.getViewDelegate().showLoadErrorLayout();
    }

    @Override
    public void showNetErrorLayout() {
        this.getViewDelegate().showNetErrorLayout();
    }

    @Override
    @Deprecated
    public void showNetDisconnectLayout() {
        this.getViewDelegate().showNetDisconnectLayout();
    }

    @Override
    @Deprecated
    public void showSuccessLayout() {
        this.getViewDelegate().showSuccessLayout();
    }

    /**
     * Hiding is done by switching the delegate to its success state.
     */
    @Override
    public void hideStatusLayout() {
        this.getViewDelegate().showSuccessLayout();
    }

    @Override
    public void showCustomLayout(@LayoutRes int customLayoutResId, OnStatusCustomClickListener listener, @IdRes int... viewIds) {
        this.getViewDelegate().showCustomLayout(customLayoutResId, listener, viewIds);
    }

    public DefaultStatusLayout getDefaultEmptyLayout() {
        return this.getViewDelegate().getDefaultEmptyLayout();
    }

    public DefaultStatusLayout getDefaultLoadErrorLayout() {
        return this.getViewDelegate().getDefaultLoadErrorLayout();
    }

    public DefaultStatusLayout getDefaultNetErrorLayout() {
        return this.getViewDelegate().getDefaultNetErrorLayout();
    }

    /**
     * 初始化公共数据或一次性的数据
     */
    protected void initCommonComponentView() {

    }

    /**
     * 初始化基本的一些对象
     */
    private void initBaseCommonComponentView() {
        Bundle bundle = this.getBundle();
        if (bundle != null) {
            this.getBundleExtras(bundle);
        }
        mComponentView = new ComponentViewDelegate(getContext());
        log("[initComponentView]mTipView:" + mComponentView);

        this.initCommonComponentView();
    }

    /**
     * 获取bundle扩展参数或数据
     *
     * @param bundle
     */
    protected void getBundleExtras(Bundle bundle) {

    }

    /**
     * Resetting isInit lets a rebuilt view run the presenter's onCreate/initData again. Resetting
     * isVisible lets the next visible report fire onUserVisible. The lazy-data flag is not reset.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isVisible = false;
    }

    /**
     * Ignores all calls before a presenter exists and acts only on transitions. Example:
     * onResume(true) moves isVisible from false to true and fires onUserVisible; a following
     * setUserVisibleHint(true) does nothing; onPause(false) fires onUserVisibleHint.
     */
    private synchronized void setUserVisible(boolean isUserVisible) {
        if (mPresenter == null) {
            return;
        }
        log("[setUserVisible]isUserVisible:[" + isUserVisible + "];isVisible:" + isVisible + ";" + isInit);

        if (isUserVisible) {
            if (!isVisible) {
                isVisible = true;
                isFragmentVisible = true;
                this.onUserVisible();
            }
        } else {
            if (isVisible) {
                isVisible = false;
                isFragmentVisible = false;
                this.onUserVisibleHint();
            }
        }
    }

    /**
     * The presenter is notified first, then the immersion bar is reapplied, then onVisible runs,
     * and lazy data loads last.
     */
    private void onUserVisible() {
        if (mPresenter != null) {
            mPresenter.onUserVisible();
        }
        log("[onUserVisible]");

        if (canUsedImmersionBar()) {
            this.initImmersionOnVisible(mImmersionBar);
        }
        this.onVisible();
        this.doInitLazyData();
    }

    private void doInitLazyData() {
        if (!isInitLazyData) {//设置懒加载，数据只加载一次
            isInitLazyData = true;
            this.initLazyData();
        }
    }

    @Override
    public void initLazyData() {

    }

    /**
     * This is the becoming-invisible path: the presenter is notified, then onInVisible runs.
     */
    private void onUserVisibleHint() {
        if (mPresenter != null) {
            mPresenter.onUserVisibleHint();
        }
        log("[onUserVisibleHint]");

        this.onInVisible();
    }

    /**
     * 当前页面的类名
     *
     * @return 类名
     */
    @Override
    public String buildClassName() {
        return this.getClass().getName();
    }

    /**
     * 类名加参数，用于区分同一页面的不同实例
     *
     * @param param
     */
    @Override
    public String getClassNameWithParam(Object param) {
        return this.getClass().getName() + "#" + param;
    }

    /**
     * Fragment到Fragment、跳转到Fragment
     *
     * @param targetFrag 目标Fragment
     */
    public void startFragment(Fragment targetFrag) {
        try {
            this.startFragment(targetFrag, null);
        } catch (Throwable t) {
            _catchThrowable(false, t);
        }
    }

    /**
     * Fragment到Fragment、跳转到Fragment
     *
     * @param targetFrag
     * @param removeAfterFrag
     */
    public void startFragment(Fragment targetFrag, String removeAfterFrag) {
        FragmentNavigator.startFragment(this, targetFrag, removeAfterFrag);
    }

    /**
     * Forwards only when the host is a BaseActivity; otherwise nothing happens.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity) {
                getBaseActivity().onBackPressed();
            }
        } catch (Throwable t) {
            _catchThrowable(false, t);
        }

    }

    /**
     * 开启动态权限的申请
     */
    public void requestPermission(final PermissionUtil.SimpleCallback callback, final String... permissions) {
        this.getViewDelegate().requestPermission(callback, permissions);
    }

    /**
     * Returns the weakly held activity instead of the framework host context, so it is null before
     * attach or once that activity has been collected.
     */
    @Override
    public Context getContext() {
        return this.getBaseActivity();
    }

    public Activity getBaseActivity() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    /**
     * Starts a new, unmanaged thread for each call.
     */
    @Override
    public void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * The runnable is dropped when the activity is gone or finishing.
     */
    @Override
    public void runUiThreadOnActivity(Runnable runnable) {
        if (this.getBaseActivity() != null && !this.getBaseActivity().isFinishing()) {
            this.getBaseActivity().runOnUiThread(runnable);
        }
    }

    protected void log(String TAG, String msg) {
        LogUtil.d(TAG, this.getClass().getSimpleName() + " " + msg);
    }

    protected void log(String msg) {
        LogUtil.print("BaseFragment", this.getClass().getSimpleName() + " " + msg);
    }

    public boolean processBackPressed() {
        return false;
    }

    /**
     * The subclass hook runs first. When GlobalConfig.enabled is set, the error is rethrown
     * wrapped and dispatchThrowable is not reached; otherwise it goes to
     * UIBaseConfig.dispatchThrowable. fullThrowable is only passed on to the hook.
     */
    private void _catchThrowable(boolean fullThrowable, Throwable t) {
        this.catchThrowable(fullThrowable, t);
        if (GlobalConfig.enabled) {
            throw new SzyUiBaseCatchException(t);
        }
        UIBaseConfig.dispatchThrowable(t);

    }

    protected void catchThrowable(boolean fullThrowable, Throwable t) {

    }
}
