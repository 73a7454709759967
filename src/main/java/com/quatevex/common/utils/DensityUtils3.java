package com.quatevex.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes for the current screen without a Context, read from the system metrics when the class
 * loads. {@link #screenWidth(float)} scales a size of the 320dp-wide design to this screen.
 */
public class DensityUtils3 {

    /** 设计稿宽度 (dp) */
    private static final float DESIGN_WIDTH_DP = 320F;

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int screenWidthDp;
    public static int SC_WIDTH;
    public static int SC_HEIGHT;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        screenWidthDp = density > 0 ? (int) (screenWidth / density) : 0;
        SC_WIDTH = screenWidth;
        SC_HEIGHT = screenHeight;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    /** A height in dp, scaled like a width so the design's proportions stay. */
    public static int dp2pxHeight(float dp) {
        return screenWidth(dp);
    }

    /** A design size (dp on a 320dp-wide screen) in pixels of this screen. */
    public static int screenWidth(float dp) {
        float scaled = screenWidthDp <= 0 ? dp : screenWidthDp * dp / DESIGN_WIDTH_DP;
        return dip2px(scaled);
    }
}
