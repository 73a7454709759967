// Stand-in for the ImmersionBar library (status and navigation bar styling) that the UI base
// copied into com.quatevex.ui.uibase.view.immersion: it sets the status and navigation bar colours,
// the dark status bar icons and the layout flags through the activity's window, and pads a title
// bar by the status bar height.
package com.quatevex.ui.uibase.view.immersion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    /** Views already moved down by the status bar height. */
    private static final java.util.Map<View, Boolean> sShifted = new java.util.WeakHashMap<>();

    private Activity mActivity;
    private Integer mStatusBarColor;
    private Integer mNavigationBarColor;
    private boolean mTransparent;
    private boolean mDarkFont;
    private float mDarkAlpha;
    private boolean mNavigationDarkIcon;
    private boolean mFitsSystemWindows;
    private View mTitleBar;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Activity activity, Fragment fragment) {
        return new ImmersionBar(activity);
    }

    /** Dark status bar icons need API 23 (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR). */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The same check under the library's older name. */
    public static boolean isSupportDarkFont() {
        return isSupportStatusBarDarkFont();
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Moves the view down by the status bar height (its top margin), once. */
    public static void setTitleBarMarginTop(Activity activity, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams && sShifted.put(view, Boolean.TRUE) == null) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
            view.setLayoutParams(lp);
        }
    }

    public ImmersionBar transparentBar(boolean transparent) {
        mTransparent = transparent;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int colorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return statusBarDarkFont(dark, 0f);
    }

    /** Where dark icons are not supported, the status bar colour is darkened by darkAlpha instead. */
    public ImmersionBar statusBarDarkFont(boolean dark, @FloatRange(from = 0.0, to = 1.0) float darkAlpha) {
        mDarkFont = dark;
        mDarkAlpha = darkAlpha;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean dark) {
        mNavigationDarkIcon = dark;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * Here this only sets the window's soft input mode. The library also watches for the keyboard
     * and pads the content so it stays above it.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        if (mActivity != null) {
            mActivity.getWindow().setSoftInputMode(enable ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        }
        return this;
    }

    /** The title bar gets the status bar height as extra top padding, once. */
    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    /**
     * The API 21 window calls below, such as setStatusBarColor, run here without any API level
     * check. The library checks the system version first and skips or emulates them on older
     * systems.
     */
    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int statusColor = mStatusBarColor != null ? mStatusBarColor : (mTransparent ? Color.TRANSPARENT : window.getStatusBarColor());
        boolean darkIcons = mDarkFont && isSupportStatusBarDarkFont();
        if (mDarkFont && !darkIcons && mDarkAlpha > 0) {
            statusColor = blendBlack(statusColor, mDarkAlpha);
        }
        window.setStatusBarColor(statusColor);
        if (mNavigationBarColor != null) {
            window.setNavigationBarColor(mNavigationBarColor);
        } else if (mTransparent) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!mFitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (mNavigationDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(mFitsSystemWindows);
        }
        if (mTitleBar != null && !mFitsSystemWindows && sShifted.put(mTitleBar, Boolean.TRUE) == null) {
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + getStatusBarHeight(mActivity),
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
    }

    public void destroy() {
        mTitleBar = null;
        mActivity = null;
    }

    private static int blendBlack(int color, float alpha) {
        float keep = 1f - alpha;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
    }
}
