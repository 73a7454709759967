/*
 * Collects a page's bar settings in a builder. The setters, along with their many aliases, only
 * store values; nothing touches the window until init(). init() sets the bar colours, asks for
 * dark status icons, or shades the bar where those are unavailable. When no status bar colour is
 * set and a title bar is given, the page is drawn under the status bar and the title bar grows by
 * the bar's height. Views given by id are looked up in the fragment's view first, then in the
 * activity.
 */
package com.calvorix.view.colorbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours a page's status and navigation bars: ColorBarConfig.with(page).statusBarColor(res)
 * .navigationBarColor(res).titleBar(view).init(). A title bar (or the statusBarView) is moved
 * below the status bar when the page draws under it; dark font asks for dark status icons.
 */
public class ColorBarConfig {

    private final Activity activity;
    /**
     * The fragment's view; it is null for pages built from an Activity.
     */
    private final View root;
    /**
     * Resource ids. 0 leaves that bar's colour unchanged, and for the status bar it also turns on
     * drawing under the bar when a title bar is set.
     */
    private int statusBarColorRes;
    private int navigationBarColorRes;
    private View titleBar;
    private int titleBarId;
    private int statusBarViewId;
    private boolean fitsSystemWindows;
    private boolean darkFont;
    /** Where the system can't draw dark status bar text (before M): how dark the bar is shaded instead, 0..1. */
    private float darkFontAlpha;

    private ColorBarConfig(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public static ColorBarConfig with(Activity activity) {
        return new ColorBarConfig(activity, null);
    }

    public static ColorBarConfig with(Fragment fragment) {
        // If the fragment has no activity yet, activity is null and init() returns without doing
        // anything.
        return new ColorBarConfig(fragment.getActivity(), fragment.getView());
    }

    public static ColorBarConfig of(Activity activity) {
        return with(activity);
    }

    public static ColorBarConfig from(Activity activity) {
        return with(activity);
    }

    /** Dark status bar icons can be asked for from Android 6.0 on. */
    public static boolean isDarkFontSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSupportDarkFont() {
        return isDarkFontSupported();
    }

    public static boolean isStatusBarDarkFontSupported() {
        return isDarkFontSupported();
    }

    public static boolean isSupported() {
        return isDarkFontSupported();
    }

    public static boolean isLightModeSupported() {
        return isDarkFontSupported();
    }

    /** The status bar's height in px. */
    public static int getStatusBarHeight(Activity activity) {
        // Builds a throwaway config just to reach the private height lookup.
        return with(activity).statusBarHeight();
    }

    public ColorBarConfig statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public ColorBarConfig setColor(int colorRes) {
        return statusBarColor(colorRes);
    }

    public ColorBarConfig navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    public ColorBarConfig titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ColorBarConfig setToolbar(View view) {
        return titleBar(view);
    }

    public ColorBarConfig titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public ColorBarConfig statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public ColorBarConfig fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ColorBarConfig statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** Dark status bar text; alpha shades the bar black instead where dark text is not available. */
    public ColorBarConfig darkFontWithAlpha(boolean dark, float alpha) {
        darkFont = dark;
        // Clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        darkFontAlpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    public ColorBarConfig darkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ColorBarConfig setDarkMode(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ColorBarConfig setLightMode(boolean light) {
        // true asks for dark status icons, exactly like darkFont(true).
        return statusBarDarkFont(light);
    }

    public ColorBarConfig setTitleBar(int viewId) {
        return titleBar(viewId);
    }

    public ColorBarConfig setTitleView(int viewId) {
        return titleBar(viewId);
    }

    public ColorBarConfig setBackgroundColor(int colorRes) {
        return statusBarColor(colorRes);
    }

    /** The navigation bar's colour, as the subscription screens name it. */
    public ColorBarConfig setIconColor(int colorRes) {
        return navigationBarColor(colorRes);
    }

    private View find(int id) {
        View view = root == null ? null : root.findViewById(id);
        // Falls back to the activity only when the root did not find the view and an activity
        // exists.
        return view != null || activity == null ? view : activity.findViewById(id);
    }

    private int statusBarHeight() {
        // Reads the framework's status_bar_height dimension, or gives 0 if it cannot be found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public void init() {
        // Setting the bar colours needs Lollipop, so earlier versions get no changes at all.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Without this flag, the window does not use the colours set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColorRes != 0) {
            window.setStatusBarColor(activity.getResources().getColor(statusBarColorRes));
        }
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(activity.getResources().getColor(navigationBarColorRes));
        }
        // From M on, the light-status-bar flag gives dark icons. Before M, a positive alpha shades
        // the bar black instead, for example 0.3 gives argb(76, 0, 0, 0) because 76.5 is
        // truncated.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (darkFont && darkFontAlpha > 0) {
            // This replaces any colour set from statusBarColorRes above.
            window.setStatusBarColor(android.graphics.Color.argb((int) (darkFontAlpha * 255), 0, 0, 0));
        }
        // A view passed in directly wins over a view id.
        View bar = titleBar != null ? titleBar : titleBarId != 0 ? find(titleBarId) : null;
        if (statusBarColorRes == 0 && bar != null) {
            // The page draws under the status bar (clear unless shaded for dark font); its title bar moves below it.
            if (!darkFont || darkFontAlpha <= 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Skipped only when the pre-M shade was applied, so that shade stays over the
                // page.
                window.setStatusBarColor(0);
            }
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lets the content reach under the status bar. LAYOUT_STABLE keeps
            // that layout from shifting as the bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The top padding and any fixed height both grow by the bar height, so the title's
            // content keeps its size below the bar. Each init() call adds the height again.
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + statusBarHeight(),
                    bar.getPaddingRight(), bar.getPaddingBottom());
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            // wrap_content and match_parent are negative, so only a fixed positive height is
            // enlarged. For example, 112 px with a 48 px bar becomes 160 px.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight();
                bar.setLayoutParams(lp);
            }
        }
        if (statusBarViewId != 0) {
            View statusView = find(statusBarViewId);
            if (statusView != null && statusView.getLayoutParams() != null) {
                // The placeholder view takes the status bar's height, or 0 when fitsSystemWindows
                // leaves room for the bar through insets.
                statusView.getLayoutParams().height = fitsSystemWindows ? 0 : statusBarHeight();
                statusView.requestLayout();
            }
        }
        if (fitsSystemWindows) {
            // The flag goes on the first child of the content frame, which is the root view of the
            // page's own layout.
            View content = activity.findViewById(android.R.id.content);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                ((ViewGroup) content).getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    public void apply() {
        // The same as init().
        init();
    }

    /**
     * Nothing is held beyond this object; kept for the pages that end with it.
     */
    public void destroy() {
    }

    public void release() {
        // The same as destroy().
        destroy();
    }
}
