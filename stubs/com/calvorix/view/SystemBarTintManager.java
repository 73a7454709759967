// Stand-in for the SystemBarTint library copied into com.calvorix.view: tints the status bar
// through the window (status bar colour, dark icons) and reports the system bar insets.
package com.calvorix.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarTintManager {

    private final Activity mActivity;
    private final SystemBarConfig mConfig;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        mConfig = new SystemBarConfig(activity);
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintEnabled) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Dark status bar icons where the system supports them (API 23). */
    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static class SystemBarConfig {
        private final int mStatusBarHeight;
        private final int mNavigationBarHeight;

        SystemBarConfig(Activity activity) {
            mStatusBarHeight = dimen(activity, "status_bar_height");
            mNavigationBarHeight = dimen(activity, "navigation_bar_height");
        }

        private static int dimen(Activity activity, String name) {
            int id = activity.getResources().getIdentifier(name, "dimen", "android");
            return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }

        /** The status bar height (the action bar is not counted: pages use their own title bar). */
        public int getPixelInsetTop(boolean withActionBar) {
            return mStatusBarHeight;
        }

        public int getPixelInsetRight() {
            return 0;
        }

        public int getPixelInsetBottom() {
            return mNavigationBarHeight;
        }
    }
}
