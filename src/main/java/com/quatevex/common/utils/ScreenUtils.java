/*
 * Holds the screen's pixel width, height and shorter side from the system metrics, and converts dp
 * to pixels at the system density.
 */
package com.quatevex.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes from the system metrics.
 */
public class ScreenUtils {

    public static int screenWidth;
    public static int screenHeight;
    /** The shorter side of the screen in pixels. */
    public static int shortSide;

    static {
        // Taken once when the class loads; this class never refreshes them, for example after a
        // rotation.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        shortSide = Math.min(screenWidth, screenHeight);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
