/*
 * An abstract base screen that every page extends: onCreate attaches a presenter (falling back to
 * a default one when the subclass returns none), builds the content view, binds views, wires a
 * status layout over the content, hooks up a shared toolbar and an optional immersive status bar,
 * and finally calls the subclass hooks initView and initData. Each lifecycle callback is forwarded
 * to the presenter before the framework method runs. Toasts, the progress dialog, the status
 * layouts and permission requests all go through one ComponentViewDelegate. Fragment pushes and
 * pops keep mCurrentFragment up to date, and onBackPressed uses it to let the fragment, the back
 * stack or a double-press exit handle Back. Caught errors go to _catchThrowable, which rethrows
 * them when GlobalConfig.enabled is set.
 */
package com.quatevex.ui.uibase.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quatevex.ui.uibase.R;
import com.quatevex.ui.uibase.constant.GlobalConfig;
import com.quatevex.ui.uibase.exception.SzyUiBaseCatchException;
import com.quatevex.ui.uibase.inter.IBaseActivityView;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.presenter.BasePresenter2;
import com.quatevex.ui.uibase.presenter.DefaultPresenter;
import com.quatevex.ui.uibase.utils.ActivityStarter;
import com.quatevex.ui.uibase.utils.KeyboardUtil;
import com.quatevex.ui.uibase.utils.PermissionUtil;
import com.quatevex.ui.uibase.utils.FragmentNavigator;
import com.quatevex.ui.uibase.utils.LogUtil;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.quatevex.ui.uibase.view.ComponentViewDelegate;
import com.quatevex.ui.uibase.view.DefaultStatusLayout;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusRetryClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutType;

/**
 * T is the presenter type. Subclasses must supply it through initPresenter and supply the page
 * layout through getLayoutResId.
 */
public abstract class BaseActivity<T extends BasePresenter2> extends AppCompatActivity implements IBaseActivityView, OnToolBarClickListener {

    static {
        // Runs once when the class loads, before any subclass instance exists, so vector drawables
        // from resources work for AppCompat in every screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete screen rather than
     * this base.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Assigned in onCreate right after super.onCreate. Until then getContext returns null.
     */
    private Activity mActivity;
    private View mTopBarView;
    /**
     * Set only on the custom-root path and the inflated-base-layout path of initContentView. When
     * getContentViewResId is non-zero it stays null, which turns off ButterKnife binding and
     * root-view lookups. It is cleared in onDestroy.
     */
    private View mRootView;
    /**
     * Exists only on the inflated-base-layout path. When getCoverStatusLayoutResId is 0, this is
     * what the status layout covers.
     */
    private FrameLayout mChildContainerLayout;
    protected T mPresenter;
    private ToolBarView mToolbarView;
    /**
     * Becomes true in onDestroy. After that, progress dialog calls are ignored and getPresenter no
     * longer re-creates the presenter.
     */
    private boolean isViewDestroy = false;
    /**
     * Starts true so a progress dialog can appear during onCreate, before the first onResume. It
     * goes false in onPause and onDestroy.
     */
    private boolean isActivityVisible = true;
    private ImmersionBar mImmersionBar;
    /**
     * Replaced on every push and refreshed after pops. onBackPressed asks it first whether it
     * consumes Back.
     */
    private BaseFragment mCurrentFragment;
    /** 连续执行两次退出 */
    private boolean mCloseWarned;
    /**
     * Kept so a second Back press can cancel the still-visible exit hint before leaving.
     */
    private android.widget.Toast closeToast;
    private ComponentViewDelegate mComponentView;

    /**
     * 初始化布局 配合ButterKnife
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The whole setup runs inside one try. A Throwable goes to _catchThrowable and then
        // finish, so a screen that fails to build closes. When GlobalConfig.enabled is set,
        // _catchThrowable throws first and finish is not reached.
        try {
            // Every log line below reports the total elapsed time since this point, not the time
            // of its own step.
            long currentTimeMillis = System.currentTimeMillis();
            log("BaseActivity onCreate 开始");
            // 未初始化时使用当前Application初始化
            if (UIBaseConfig.getApplication() == null) {
                // Falls back to this screen's Application only when nothing has initialised
                // UIBaseConfig yet.
                UIBaseConfig.init(getApplication());
            }

            mPresenter = this.initPresenter();
            // 默认presenter
            if (mPresenter == null) {
                // The fallback keeps mPresenter non-null, so the unguarded presenter calls in the
                // lifecycle methods below do not depend on the subclass returning a presenter.
                mPresenter = (T) new DefaultPresenter();
            }
            // The view is attached before super.onCreate, so the presenter already holds it when
            // the framework restores state.
            mPresenter.attachView(this);
            super.onCreate(savedInstanceState);
            // 屏幕横竖屏
            this.setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            log("BaseActivity onCreate setRequestedOrientation = " + (System.currentTimeMillis() - currentTimeMillis));
            // mActivity must be set here because initContentView and later steps may reach
            // getViewDelegate or getContext.
            mActivity = this;
            // 初始化公共组件View
            initBaseCommonComponentView();

            // This must run before binding, status layout setup and toolbar lookup, since all
            // three search the view tree it installs.
            initContentView(getLayoutResId());
            log("BaseActivity onCreate initContentView = " + (System.currentTimeMillis() - currentTimeMillis));
            // 控件绑定
            if (canUsedButterKnife()) {
                try {
                    // A binding failure is reported but does not skip the remaining setup, unless
                    // _catchThrowable rethrows.
                    ButterKnife.bind(this, getRootView());
                } catch (Throwable e) {
                    _catchThrowable(true, e);
                }
            }
            log("BaseActivity onCreate canUsedButterKnife = " + (System.currentTimeMillis() - currentTimeMillis));

            // The presenter's onCreate comes after binding, so the views it reaches through the
            // view are already bound.
            mPresenter.onCreate();
            // 初始化要覆盖的控件元素
            this.initStatusLayoutCoverView();

            log("BaseActivity onCreate initStatusLayoutCoverView = " + (System.currentTimeMillis() - currentTimeMillis));
            // 初始化公共toolbar
            initCommonToolBar();
            // 沉浸式bar
            this.initBaseImmersionBar();
            // 各种初始化
            initView(getRootView(), savedInstanceState);

            setImmersionBarTitle();

            // The activity's own initData runs before the presenter's initData.
            this.initData();
            mPresenter.initData();
            log("BaseActivity onCreate 总共执行时间 = " + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Throwable e) {
            _catchThrowable(true, e);
            finish();
        }
    }

    /**
     * May return null. onCreate then falls back to DefaultPresenter, but getPresenter would call
     * this method again.
     */
    protected abstract T initPresenter();

    /**
     * 初始化公共组件（提示、加载框、状态布局）代理
     */
    private void initBaseCommonComponentView() {
        mComponentView = new ComponentViewDelegate(this);
    }

    /**
     * 屏幕方向
     *
     * @return
     */
    @Override
    public boolean isPortrait() {
        // true locks the screen to portrait and false locks it to landscape. No unlocked option is
        // offered.
        return true;
    }

    /**
     * 公共组件的viewDelegate
     *
     * @return
     */
    @NonNull
    public ComponentViewDelegate getViewDelegate() {
        // The delegate is normally built in onCreate. This lazy fallback uses mActivity, which is
        // still null before onCreate assigns it.
        if (mComponentView == null) {
            mComponentView = new ComponentViewDelegate(mActivity);
        }
        return mComponentView;
    }

    /**
     * 是否开启沉浸式
     *
     * @return
     */
    @Override
    public boolean enabledImmersion() {
        return false;
    }

    //------------------------沉浸式bar start--------------------------------

    /**
     * 设置沉浸式高度
     */
    private void setImmersionBarTitle() {
        // Does nothing unless immersion is enabled. The toolbar margin is applied only for a
        // visible toolbar, and then the deprecated no-argument hook and the ImmersionBar hook both
        // run, in that order.
        if (enabledImmersion()) {
            // 如果启用透明头部toolbar
            if (this.enabledVisibleToolBar()) {
                // 设置marginTop
                this.setImmersionBarMarginTopHeight();
            }
            // 初始化
            this.initImmersion();
            initImmersion(mImmersionBar);
        }
    }

    /**
     * 初始化沉浸式bar
     */
    protected void initBaseImmersionBar() {
        if (enabledImmersion()) {
            // mImmersionBar exists only when enabledImmersion was true at this point. Every helper
            // below checks it for null.
            mImmersionBar = ImmersionBar.with(this);
            if (mImmersionBar != null) {
                mImmersionBar.init();
            }
        }
    }

    /**
     * 获取沉浸式bar对象
     *
     * @return
     */
    protected ImmersionBar getImmersionBar() {
        return mImmersionBar;
    }

    /**
     * 设置自定义marginTop(透明状态栏头部)
     */
    protected void setImmersionBarMarginTopHeight() {
        // mTopBarView may be the common toolbar, the page's own toolbar, or null. A null view is
        // ignored by setImmersionBarTitleBar.
        this.setImmersionBarTitleBar(getTopToolBar());
    }

    /**
     * 设置沉浸式标题栏
     *
     * @param topBarView
     */
    protected void setImmersionBarTitleBar(View topBarView) {
        if (topBarView != null && enabledImmersion()) {
            if (mImmersionBar != null) {
                mImmersionBar.titleBar(topBarView);
            }
        }
    }

    /**
     * 设置沉浸式标题栏
     *
     * @param topBarView
     */
    protected void setImmersionBarTitleBarMarginTop(View topBarView) {
        if (topBarView != null && enabledImmersion()) {
            // Goes through the static helper and does not need mImmersionBar, so it works even if
            // with() returned null.
            ImmersionBar.setTitleBarMarginTop(this, topBarView);
        }
    }

    /**
     * 设置systembar是填充占位还是填充重叠在布局下面
     */
    protected void setImmersionBarFitsSystemWindows() {
        if (mImmersionBar != null) {
            // Checks only that the bar exists and not enabledImmersion, but the bar exists only
            // when immersion was enabled.
            mImmersionBar.fitsSystemWindows(true);
        }
    }

    /**
     * 设置状态栏字体是否为深色
     *
     * @param dark
     * @param darkAlpha
     */
    protected void setImmersionStatusBarDarkFont(boolean dark, @FloatRange(from = 0.0, to = 1.0) float darkAlpha) {
        if (mImmersionBar != null && enabledImmersion()) {
            // init is called again so the changed font setting takes effect at once.
            mImmersionBar.statusBarDarkFont(dark, darkAlpha).init();
        }
    }

    /**
     * 设置状态栏字体是否为深色
     *
     * @param dark
     */
    protected void setImmersionStatusBarDarkFont(boolean dark) {
        if (mImmersionBar != null && enabledImmersion()) {
            mImmersionBar.statusBarDarkFont(dark).init();
        }
    }

    /**
     * 页面可见(onResume)时调用，用于设置沉浸式bar
     */
    protected void initImmersionOnVisible(ImmersionBar immersionBar) {
    }

    /**
     * 白色toolbar的沉浸式设置
     *
     * @param immersionBar
     */
    protected void initWhiteToolBarImmersion(ImmersionBar immersionBar) {
        // When the system can draw dark status-bar icons, the bars stay transparent with dark
        // font. Otherwise both bars are painted black.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.transparentBar(true)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(false)
                    .init();
        } else {
            immersionBar.transparentBar(true)
                    .statusBarColor(R.color.black)
                    .navigationBarColor(R.color.black)
                    .init();
        }
    }

    /**
     * 灰背景
     *
     * @param immersionBar
     */
    protected void initGrayToolBarImmersion(ImmersionBar immersionBar) {
        // Same as the white variant, except that devices with dark-font support get a gray status
        // bar instead of dark font.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.transparentBar(true)
                    .statusBarColor(R.color.color_999999)
                    .navigationBarDarkIcon(false)
                    .init();
        } else {
            immersionBar.transparentBar(true)
                    .statusBarColor(R.color.black)
                    .navigationBarColor(R.color.black)
                    .init();
        }
    }

    /**
     * 已过期
     */
    @Deprecated
    @Override
    public void initImmersion() {
    }

    /**
     * initView之后调用，用于设置沉浸式bar
     */
    public void initImmersion(ImmersionBar immersionBar) {
    }

    //------------------------沉浸式bar end--------------------------------

    @Override
    public void initData() {
    }

    /**
     * Called once from onCreate after the toolbar and immersion setup. rootView is null when the
     * page used getContentViewResId.
     */
    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean enabledVisibleToolBar() {
        // false hides the toolbar stub and also skips the immersion margin on the top bar.
        return true;
    }

    /*********************** lifecycle start ******************************/
    @Override
    protected void onStart() {
        // In every lifecycle callback the presenter hears the event before the framework method
        // runs.
        mPresenter.onStart();
        super.onStart();
        log("[onStart]");
    }

    @Override
    protected void onResume() {
        mPresenter.onResume();
        super.onResume();
        isActivityVisible = true;
        log("[onResume]");
        // Runs on every resume, not only the first. Status-bar changes that must be reapplied
        // after returning to the page belong in initImmersionOnVisible.
        if (enabledImmersion()) {
            initImmersionOnVisible(mImmersionBar);
        }
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
        isActivityVisible = false;
        log("[onPause]");
    }

    @Override
    protected void onRestart() {
        mPresenter.onRestart();
        super.onRestart();
        log("[onRestart]");
    }

    @Override
    protected void onStop() {
        mPresenter.onStop();
        super.onStop();
        log("[onStop]");
    }

    @Override
    protected void onDestroy() {
        try {
            // 关闭加载弹窗
            hideProgressDialog();
            mPresenter.onDestroy();
            // Set before super.onDestroy, so code running during framework teardown already sees
            // the view as destroyed.
            isViewDestroy = true;
            isActivityVisible = false;
            super.onDestroy();
            isViewDestroy = true;
            log("[onDestroy]");
            if (this.canUsedButterKnife()) {
                ButterKnife.unbind(this);
            }

            if (mImmersionBar != null) {
                mImmersionBar.destroy();
            }
            // Drops the view tree reference, so getRootView returns null after destruction.
            mRootView = null;
        } catch (Throwable e) {
            _catchThrowable(false, e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Forwards window detachment to the presenter before the framework handles it.
        mPresenter.onDetach();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden after the finish request, on every path that finishes,
        // including doReturnBack.
        super.finish();
        /**
         * 软键盘处理
         */
        KeyboardUtil.hide(this);
    }

    /*********************** lifecycle end ******************************/
    private boolean canUsedButterKnife() {
        // True only when the subclass allows ButterKnife and a root view exists. With
        // getContentViewResId the root is null, so binding and unbinding are both skipped.
        return enableUsedButterKnife() && ButterKnife.class != null && getRootView() != null;
    }

    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    protected int getFragmentContainerId() {
        // 0 means no container. Subclasses that use the push overloads without a container id must
        // override this.
        return 0;
    }

    public T getPresenter() {
        // Lazily calls initPresenter again when the presenter is null and the view is alive. This
        // path neither attaches the view nor falls back to DefaultPresenter.
        if (mPresenter == null && !isViewDestroyed()) {
            mPresenter = this.initPresenter();
        }
        return mPresenter;
    }

    /**
     * 第一步渲染
     */
    private void initContentView(@LayoutRes int layoutResID) {
        // 获取bundle参数
        Bundle extrasBundle = getIntent().getExtras();
        // Extras are handed to getBundleExtras before any layout is chosen, so layout hooks can
        // already depend on them.
        if (getIntent().getExtras() != null) {
            getBundleExtras(extrasBundle);
        }
        // 全屏隐藏状态栏
        if (isFullScreen()) {
            // The flag is set before setContentView so the first layout pass is already full
            // screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Precedence is getContentViewResId, then initCustomRootView, then layoutResID. If all
        // three are 0 or null, no content view is set.
        if (getContentViewResId() != 0) {
            // On this path mRootView, mTopBarView and mChildContainerLayout all stay null.
            super.setContentView(this.getContentViewResId());
        } else {
            // 优先获取自定义的rootView
            mRootView = this.initCustomRootView();
            if (mRootView != null) {
                // With a custom root there is no container or top bar, so a status layout needs a
                // non-zero getCoverStatusLayoutResId.
                super.setContentView(mRootView);
            } else if (layoutResID != 0) {
                long currentTimeMillis = System.currentTimeMillis();
                log("[initContentView]enabledVisibleToolBar:" + enabledVisibleToolBar() +
                        ";isShowCustomToolbar:" + isShowCustomToolbar());
                // Only this path creates mChildContainerLayout and mTopBarView. The toolbar stub
                // is inflated only when enabledVisibleToolBar and enabledCommonToolBar are true, and the page layout is
                // attached inside the container.
                mRootView = LayoutInflater.from(this).inflate(R.layout.activity_base, null, false);
                ViewStub vsToolBar = (ViewStub) mRootView.findViewById(R.id.vs_toolbar);
                mChildContainerLayout = (FrameLayout) mRootView.findViewById(R.id.fl_container);
                if (enabledVisibleToolBar() && enabledCommonToolBar()) {
                    // A non-zero custom toolbar layout wins. Otherwise the layout is chosen from
                    // initCommonToolBarBg.
                    vsToolBar.setLayoutResource(isShowCustomToolbar() ? getCustomToolBarLayoutResId() : getToolBarLayoutResId());
                    mTopBarView = vsToolBar.inflate();
                }
                // attachToRoot is true, so the page layout becomes a child of the container.
                LayoutInflater.from(this).inflate(layoutResID, mChildContainerLayout, true);
                super.setContentView(mRootView);
                if (!enabledCommonToolBar()) {
                    // The page's own toolbar, in its layout, is the top bar.
                    mTopBarView = getCustomToolBar();
                }
                log("[initContentView] 布局 inflate time:" + (System.currentTimeMillis() - currentTimeMillis));
            }
        }
    }

    /**
     * Return a view to use as the whole window content, bypassing the base layout, toolbar stub
     * and container.
     */
    protected View initCustomRootView() {
        return null;
    }

    /**
     * 获取布局id
     *
     * @return
     */
    @LayoutRes
    protected int getContentViewResId() {
        return 0;
    }

    /**
     * A non-zero id is looked up in the root view, which gives null when there is no root. A zero
     * id uses the container. If neither yields a view, only an error is logged and buildStatusView
     * is skipped.
     */
    private void initStatusLayoutCoverView() {
        View statusLayoutCoverView = null;
        // 初始化containCoverStatusLayoutView
        int coverStatusLayoutResId = getCoverStatusLayoutResId();
        if (coverStatusLayoutResId != 0) {
            if (getRootView() != null) {
                statusLayoutCoverView = getRootView().findViewById(coverStatusLayoutResId);
            }
        } else {
            statusLayoutCoverView = mChildContainerLayout;
        }

        Log.d("status layout", "status layout cover container view " + statusLayoutCoverView);
        if (statusLayoutCoverView != null) {
            this.buildStatusView(statusLayoutCoverView);
        }else {
            Log.e("status layout", "status layout cover container view is null");
        }
    }

    private boolean isShowCustomToolbar() {
        // Any non-zero custom toolbar layout counts as a custom toolbar.
        return getCustomToolBarLayoutResId() != 0;
    }

    /**
     * 状态布局要覆盖的控件id，为0时覆盖内容容器
     *
     * @return
     */
    @Override
    @IdRes
    public int getCoverStatusLayoutResId() {
        return 0;
    }

    @Override
    public String buildClassName() {
        return this.getClass().getName();
    }

    @Override
    public final String getClassNameWithParam(Object param) {
        // For example, class com.a.MainActivity with param 3 gives "com.a.MainActivity#3". A null
        // param gives the suffix "#null".
        return this.getClass().getName() + "#" + param;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return false;
    }

    /**
     * 是否启用默认返回事件
     */
    @Override
    public boolean enabledDefaultBack() {
        return false;
    }

    /**
     * 是否全屏隐藏状态栏
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 是否启用ButterKnife
     *
     * @return
     */
    @Override
    public boolean enableUsedButterKnife() {
        return true;
    }

    //----------------butter knife end------------------------------

    //--------------toolbar start------------------------------
    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        // BLUE is the default. getToolBarLayoutResId maps it to the blue toolbar layout.
        return ToolBarView.ToolBarBg.BLUE;
    }

    /**
     * 自定义toolbar
     *
     * @return
     */
    @Override
    public int getCustomToolBarLayoutResId() {
        return 0;
    }

    /**
     * Whether the page takes the common toolbar; a page that answers false has its own toolbar in
     * its layout and sets it up in getCustomToolBar.
     */
    public boolean enabledCommonToolBar() {
        return true;
    }

    /**
     * The page's own toolbar when enabledCommonToolBar is false, set up once the layout is in.
     */
    public View getCustomToolBar() {
        return null;
    }

    /**
     * toolbar Id
     *
     * @return
     */
    @Override
    public final int getToolBarLayoutResId() {
        // WHITE maps to the white layout. BLUE and any other value map to the blue layout. The
        // method is final, so subclasses choose through initCommonToolBarBg or a custom layout id.
        int toolBarLayoutResId;
        switch (initCommonToolBarBg()) {
            case WHITE:
                toolBarLayoutResId = R.layout.include_common_white_toolbar;
                break;
            case BLUE:
                toolBarLayoutResId = R.layout.include_common_bule_toolbar;
                break;
            default:
                toolBarLayoutResId = R.layout.include_common_bule_toolbar;
                break;
        }
        return toolBarLayoutResId;
    }

    /**
     * 是否存在公共标题栏
     */
    private boolean hasCommonToolBar() {
        return mToolbarView != null;
    }

    private void initCommonToolBar() {
        // Searches the whole window for R.id.toolBarView, so it also finds a ToolBarView inside
        // the page layout. A view with that id of another type fails the cast, and onCreate's
        // catch handles the failure.
        this.mToolbarView = (ToolBarView) this.findViewById(R.id.toolBarView);
        log("[initToolBar] toolbarView:" + mToolbarView);
        if (hasCommonToolBar()) {
            // This activity handles the toolbar clicks. The left image is shown only when
            // enabledDefaultBack is true and hidden otherwise.
            getCommonToolBarView().setToolBarClickListener(this);
            // 启用默认返回事件
            this.setToolBarViewVisible(enabledDefaultBack(), ToolBarView.ViewType.LEFT_IMAGE);
        }
    }

    /**
     * 设置toolbar title
     *
     * @param title
     */
    @Override
    public ToolBarView setToolBarTitle(CharSequence title) {
        // Each toolbar setter returns the ToolBarView for chaining, or null when there is no
        // common toolbar, so chained calls need a null check.
        return this.hasCommonToolBar() ? getCommonToolBarView().setCenterText(title) : null;
    }

    /**
     * 获取公共toolbar view
     *
     * @return
     */
    protected ToolBarView getCommonToolBarView() {
        return mToolbarView;
    }

    @Override
    public ToolBarView setToolBarBackgroundColor(@ColorRes int toolBarBackgroundColorResID) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setToolBarBackgroundColor(toolBarBackgroundColorResID) : null;
    }

    /**
     * 获取顶部toolbar 可能是自定义的 可能是默认的
     *
     * @return
     */
    protected View getTopToolBar() {
        // May be the stub-inflated common toolbar, the page's own toolbar from getCustomToolBar,
        // or null.
        return mTopBarView;
    }

    /**
     * 设置toolbar title
     *
     * @param title
     */
    @Override
    public ToolBarView setToolBarTitle(@StringRes int title) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setCenterText(title) : null;
    }

    /**
     * 设置toolbar图片
     *
     * @param centerImageResID
     */
    @Override
    public ToolBarView setToolBarCenterImage(@DrawableRes int centerImageResID) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setCenterImage(centerImageResID) : null;
    }

    /**
     * 设置toolbar 左边图片
     *
     * @param leftImageResID
     */
    @Override
    public ToolBarView setToolBarLeftImage(@DrawableRes int leftImageResID) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setLefImage(leftImageResID) : null;
    }

    /**
     * 设置toolbar 左边文字
     *
     * @param leftTextResID
     */
    @Override
    public ToolBarView setToolBarLeftText(@StringRes int leftTextResID) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setLeftText(leftTextResID) : null;
    }

    /**
     * 设置toolbar 右边图片
     *
     * @param rightImageResID
     */
    @Override
    public ToolBarView setToolBarRightImage(@DrawableRes int rightImageResID) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setRightImage(rightImageResID) : null;
    }

    /**
     * 设置toolbar 右边文字
     *
     * @param rightTextResID
     */
    @Override
    public ToolBarView setToolBarRightText(@StringRes int rightTextResID) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setRightText(rightTextResID) : null;
    }

    /**
     * 设置toolbar 右边文字
     *
     * @param rightText
     */
    public ToolBarView setToolBarRightText(CharSequence rightText) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setRightText(rightText) : null;
    }

    /**
     * 设置toolbar 左边文字
     *
     * @param leftText
     */
    public ToolBarView setToolBarLeftText(CharSequence leftText) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setLeftText(leftText) : null;
    }


    /**
     * 底部线条
     *
     * @param visible
     * @return
     */
    public ToolBarView setToolBarBottomLineVisible(boolean visible) {
        return this.hasCommonToolBar() ? getCommonToolBarView().showBottomLine(visible) : null;
    }

    /**
     * 设置控件可见 隐藏
     *
     * @param visible
     * @param viewType
     */
    @Override
    public ToolBarView setToolBarViewVisible(boolean visible, ToolBarView.ViewType... viewType) {
        return this.hasCommonToolBar() ? getCommonToolBarView().setToolBarViewVisible(visible, viewType) : null;
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        // Only the left image has default handling, and only when enabledDefaultBack is true.
        // Overrides that handle other types must call super to keep Back on the left image.
        switch (viewType) {
            case LEFT_IMAGE:
                if (this.enabledDefaultBack()) {
                    this.onBackPressed();
                }
                break;
            default:
                break;
        }
    }
    //----------------toolbar end------------------------------

    protected void getBundleExtras(Bundle extrasBundle) {
    }

    //------------------ui dialog progressDialog start-------------------------
    @Override
    public Context getContext() {
        // Null until onCreate assigns mActivity.
        return mActivity;
    }

    @Override
    public void showToast(CharSequence message) {
        getViewDelegate().showShortToast(message);
    }

    @Override
    public void showToast(int resId) {
        getViewDelegate().showShortToast(resId);
    }

    public void showToastDebug(String message) {
        // The toast appears only when GlobalConfig.enabled is set.
        if (GlobalConfig.enabled) {
            this.showToast(message);
        }
    }

    public boolean isActivityVisible() {
        return isActivityVisible;
    }

    @Override
    public void showProgressDialog() {
        // Uses a fixed default loading message.
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String message) {
        // The call is dropped after onPause or onDestroy, so a dialog requested in the background
        // never appears.
        if (!isViewDestroyed() && isActivityVisible()) {
            // 显示弹窗
            getViewDelegate().showProgressDialog(message);
        }
    }

    public void setProgressDialogCancel(boolean isOutCancel, boolean isBackCancel) {
        // Forwarded unchanged to the delegate, regardless of visibility or destruction.
        getViewDelegate().setProgressDialogCancel(isOutCancel, isBackCancel);
    }

    public void setProgressDialogHideLoadTextView(boolean isHideLoadTextView) {
        getViewDelegate().setProgressDialogHideLoadTextView(isHideLoadTextView);
    }


    /**
     * 关闭弹窗
     */
    @Override
    public void hideProgressDialog() {
        // Skipped once destroyed, which is why onDestroy calls this before setting the flag.
        if (!isViewDestroyed()) {
            getViewDelegate().hideProgressDialog();
        }
    }

    //------------------ui dialog progressDialog end-------------------------

    //------------------StatusLayoutManager statusLayoutManager--------------
    private void buildStatusView(View contentView) {
        // The delegate gets the cover view first. The builder then passes through the subclass
        // hook.
        log("[buildStatusView]contentView：" + contentView);
        getViewDelegate().setContentView(contentView);
        StatusLayoutManager.StatusLayoutBuilder statusLayoutBuilder = buildCustomStatusLayoutView(mComponentView.getStatusLayoutBuilder());
        // The default retry listener is installed only when the subclass builder set none. It
        // routes both callbacks to the statusLayoutRetry overloads below.
        if (statusLayoutBuilder.getRetryClickListener() == null) {
            getViewDelegate().setOnStatusRetryClickListener(new OnStatusRetryClickListener() {
                @Override
                public void onClickRetry(View retryView, StatusLayoutType statusLayoutType) {
                    statusLayoutRetry(retryView, statusLayoutType);
                }

                @Override
                public void onClickRetry(View view) {
                    statusLayoutRetry(view);
                }
            });
        }
        // The layout is built from the builder the subclass returned, which may differ from the
        // one it received.
        getViewDelegate().buildStatusLayout(statusLayoutBuilder);
    }

    /**
     * 实现自定义加载页 一般重写
     * 如果不写就引用默认的加载页
     *
     * @param builder
     * @return
     */
    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        // Return the given builder, or a customised one, to change the status pages. It must not
        // return null, because buildStatusView reads it immediately.
        return builder;
    }

    @Override
    public void statusLayoutRetry(View retryView) {

    }

    //------------------StatusLayoutManager statusLayoutManager--------------

    public void statusLayoutRetry(View retryView, StatusLayoutType statusLayoutType) {
    }

    /**
     * 显示空状态布局
     */
    @Override
    public void showEmptyLayout() {
        // These show methods act only on a status layout that buildStatusView created in onCreate.
        getViewDelegate().showEmptyLayout();
    }

    /**
     * 显示正在加载布局
     */
    @Override
    public void showLoadingLayout() {
        getViewDelegate().showLoadingLayout();
    }

    @Override
    public void showLoadErrorLayout() {
        getViewDelegate().showLoadErrorLayout();
    }

    /**
     * 获取空白状态
     *
     * @return
     */
    public DefaultStatusLayout getDefaultEmptyLayout() {
        return getViewDelegate().getDefaultEmptyLayout();
    }

    /**
     * 获取加载失败状态
     *
     * @return
     */
    public DefaultStatusLayout getDefaultLoadErrorLayout() {
        return getViewDelegate().getDefaultLoadErrorLayout();
    }

    /**
     * 获取网络失败状态
     *
     * @return
     */
    public DefaultStatusLayout getDefaultNetErrorLayout() {
        return getViewDelegate().getDefaultNetErrorLayout();
    }

    /**
     * 显示网络错误布局
     */
    @Override
    public void showNetErrorLayout() {
        getViewDelegate().showNetErrorLayout();
    }

    @Override
    @Deprecated
    public void showNetDisconnectLayout() {
        getViewDelegate().showNetDisconnectLayout();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    @Deprecated
    public void showSuccessLayout() {
        getViewDelegate().showSuccessLayout();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void hideStatusLayout() {
        // Same effect as the deprecated showSuccessLayout: the status layout is dismissed and the
        // content shows.
        getViewDelegate().showSuccessLayout();
    }

    /**
     * 显示自定义布局
     *
     * @param layoutResId
     * @param clickIds
     */
    @Override
    public void showCustomLayout(@LayoutRes int layoutResId, OnStatusCustomClickListener clickListener, @IdRes int... clickIds) {
        // clickIds are the ids inside layoutResId whose clicks reach clickListener.
        getViewDelegate().showCustomLayout(layoutResId, clickListener, clickIds);
    }
    //------------------StatusLayoutManager statusLayoutManager--------------
    //------------------------------fragment start-----------------------------------------

    /**
     * push fragment
     *
     * @param containeId 容器的id
     * @param pClass     fragment类
     * @param bundle
     */
    public void pushFragmentToActivity(@IdRes int containeId, Class<? extends BaseFragment> pClass, Object bundle) {
        try {
            // Pushes without adding to the back stack, records the result as the current fragment,
            // and clears a pending double-Back warning.
            mCurrentFragment = FragmentNavigator.pushFragment(this, containeId, pClass, bundle, false);
            mCloseWarned = false;
        } catch (Throwable e) {
            _catchThrowable(false, e);
        }
    }

    /**
     * @param fClass
     * @param bundle
     */
    public void pushFragmentToActivity(Class<? extends BaseFragment> fClass, Object bundle) {
        pushFragmentToActivity(getFragmentContainerId(), fClass, bundle);
    }

    /**
     * push fragment并加入回退栈
     *
     * @param containeId
     * @param pClass
     * @param bundle
     */
    public void pushFragmentToBackStack(@IdRes int containeId, Class<? extends BaseFragment> pClass, Object bundle) {
        try {
            // Same as the other push, except the transaction is added to the back stack, so Back
            // pops it.
            mCurrentFragment = FragmentNavigator.pushFragment(this, containeId, pClass, bundle, true);
            mCloseWarned = false;
        } catch (Throwable e) {
            _catchThrowable(false, e);
        }
    }

    public void pushFragmentToBackStack(Class<? extends BaseFragment> fClass, Object bundle) {
        pushFragmentToBackStack(getFragmentContainerId(), fClass, bundle);
    }

    public void popTopFragment(Object resultData) {
        // Pops synchronously. If entries remain, the top one becomes current and receives
        // resultData. If the stack is now empty, no data is delivered.
        getSupportFragmentManager().popBackStackImmediate();
        // 上一个fragment是否存并且是BaseFragment
        if (tryToUpdateCurrentAfterPop()) {
            if (mCurrentFragment != null) {
                mCurrentFragment.onBackWithData(resultData);
            }
        }
    }

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }
    //------------------------------fragment end-----------------------------------------

    /**
     * 子类处理返回事件，返回true表示已消费
     *
     * @return
     */
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The activity hook answers first, then the current fragment. Trace at the task root with
        // at most one entry: the first press shows the hint and sets mCloseWarned; a second press
        // within 1500 ms cancels the hint, calls onBackExitApp and then finishes through
        // doReturnBack.
        if (!this.processBackPressed()) {
            // 当前没有fragment或者当前的fragment没有消费事件 activity-finish or 回退到上一个fragment
            boolean toFinish = mCurrentFragment == null ? true : !mCurrentFragment.processBackPressed();
            log(" getBackStackEntryCount  " + getSupportFragmentManager().getBackStackEntryCount() + "   " + toFinish + ";mCurrentFragment:" + mCurrentFragment);
            if (toFinish) {
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1 && isTaskRoot()) {
                    // 再按一次退出提示
                    if (!mCloseWarned && !TextUtils.isEmpty("再按一次退出程序")) {
                        closeToast = android.widget.Toast.makeText(getApplicationContext(), "再按一次退出程序", android.widget.Toast.LENGTH_SHORT);
                        closeToast.show();
                        mCloseWarned = true;
                        // new Handler binds to the calling thread's looper, which is the main
                        // thread for onBackPressed. After 1500 ms the warning lapses, and the next
                        // press warns again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCloseWarned = false;
                            }
                        }, 1500);
                    } else {
                        if (closeToast != null) {
                            closeToast.cancel();
                        }
                        this.onBackExitApp();
                        this.doReturnBack();
                    }
                } else {
                    // Not at the root, or more than one entry: the warning is cleared and Back
                    // simply pops or finishes.
                    mCloseWarned = false;
                    this.doReturnBack();
                }
            }
        }
    }

    /**
     * Called only on the confirming second press, just before the activity finishes.
     */
    protected void onBackExitApp() {
    }

    private void doReturnBack() {
        // With 0 or 1 entries the activity finishes rather than popping its last fragment, which
        // would leave an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            this.finish();
        } else {
            getSupportFragmentManager().popBackStackImmediate();
            // 上一个fragment是否存并且是BaseFragment
            if (tryToUpdateCurrentAfterPop()) {
                if (mCurrentFragment != null) {
                    mCurrentFragment.onBackWithData(null);
                }
            }
        }
    }

    /**
     * //为了更新mCurrentFragment的值
     *
     * @return true 说明需要将上一个取出的fragment赋值给  mCurrentFragment
     */
    private boolean tryToUpdateCurrentAfterPop() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            // The top back stack entry's name is used as the fragment tag. If no BaseFragment
            // matches, mCurrentFragment keeps its old value, but true is still returned.
            Fragment fragment = supportFragmentManager.findFragmentByTag(supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName());
            if (fragment != null && fragment instanceof BaseFragment) {
                mCurrentFragment = (BaseFragment) fragment;
            }
            return true;
        } else {
            return false;
        }
    }

    //------------------------activity start-----------------------------------------

    @Override
    public void startActivity(Class clazz) {
        // All four startActivity variants build the launch through ActivityStarter. Only those
        // given a request code pass one on.
        ActivityStarter.with(this, clazz).start();
    }

    @Override
    public void startActivity(Class clazz, Bundle extras) {
        ActivityStarter.with(this, clazz).extras(extras).start();
    }

    @Override
    public void startActivity(Class clazz, Bundle extras, int requestCode) {
        ActivityStarter.with(this, clazz).extras(extras).requestCode(requestCode).start();
    }

    @Override
    public void startActivity(Class clazz, int requestCode) {
        ActivityStarter.with(this, clazz).requestCode(requestCode).start();
    }
    //-------------------------activity end----------------------------------------

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * 请求权限
     *
     * @param callback    权限结果回调
     * @param permissions 请求的权限
     */
    public void requestPermission(PermissionUtil.SimpleCallback callback, String... permissions) {
        // The delegate handles the request, and the outcome reaches callback.
        getViewDelegate().requestPermission(callback, permissions);
    }

    /**
     * 使用默认Configuration，不跟随系统字体大小设置
     */
    @Override
    public Resources getResources() {
        // On every call, the shared Resources configuration is reset to defaults, including
        // fontScale 1, so the system font-size setting does not scale text in this screen.
        Resources res = super.getResources();
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Throwable e) {
            _catchThrowable(false, e);
        }
        return res;
    }

    /**
     * 释放view及其子view的drawable
     *
     * @param view
     */
    protected void unbindDrawables(View view) {
        // Recursive and destructive. It detaches background callbacks, clears ImageView drawables,
        // and removes the children of plain ViewGroups. AdapterViews are not descended into, and
        // spinners, list views and RecyclerViews keep their children. Call it only during
        // teardown.
        if (view != null) {
            try {
                if (view.getBackground() != null) {
                    view.getBackground().setCallback(null);
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(null);
                } else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        unbindDrawables(((ViewGroup) view).getChildAt(i));
                    }
                    if (view instanceof AbsSpinner || view instanceof AbsListView || view instanceof RecyclerView) {
                        //don't perform the following operations
                    } else {
                        ((ViewGroup) view).removeAllViews();
                    }
                }
            } catch (Throwable e) {
                _catchThrowable(false, e);
            }
        }
    }

    // ------------- 一些简单的封装start---------------

    /**
     * 开启一个新线程
     *
     * @param runnnable
     */
    @Override
    public void runThread(Runnable runnnable) {
        // Starts a new unpooled thread on each call, with no link to the activity lifecycle.
        new Thread(runnnable).start();
    }

    /**
     * 在UI线程执行
     *
     * @param runnnable
     */
    @Override
    public void runUiThreadOnActivity(Runnable runnnable) {
        // Skipped when the context is missing or the activity is finishing, so late results do not
        // touch a dying screen.
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            runOnUiThread(runnnable);
        }
    }

    // ------------- 一些简单的封装end---------------
    protected void log(String msg) {
        // Every log line is tagged with the concrete subclass name.
        LogUtil.print(TAG, msg);
    }

    private void _catchThrowable(boolean shouldThrowException, Throwable t) {
        // The subclass hook always runs first. When GlobalConfig.enabled is set the error is
        // wrapped and thrown, so dispatchThrowable runs only when it is off. shouldThrowException
        // only reaches the hook.
        this.catchThrowable(shouldThrowException, t);
        if (GlobalConfig.enabled) {
            throw new SzyUiBaseCatchException(t);
        }
        UIBaseConfig.dispatchThrowable(t);
    }

    /**
     * An override point that sees every caught error and the caller's shouldThrowException flag.
     * The default does nothing.
     */
    protected void catchThrowable(boolean shouldThrowException, Throwable t) {
    }
}
