/*
 * Converts between dp, sp and pixels using the context's display density, and reads screen and
 * status bar sizes. Each conversion rounds to the nearest whole number by adding 0.5 before the
 * int cast, and returns 0 if reading the metrics throws.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * dimen 辅助类
 */
public class DisplayUtils {

    /**
     * dp转成px
     */
    public static int dpToPx(Context context, float dp) {
        int value = 0;
        try {
            // Example: 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28. Negative input
            // rounds upward instead, because the cast truncates toward zero: -10 dp gives -27.
            value = (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * px转成dp
     */
    public static int pxToDp(Context context, float px) {
        int value = 0;
        try {
            value = (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * px转成sp
     */
    public static int pxToSp(Context context, float px) {
        int value = 0;
        try {
            // sp conversions use scaledDensity, which includes the user's font scale; 32 px at
            // scaledDensity 2 gives 16 sp, and a larger font scale gives fewer sp.
            value = (int) ((px / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * sp转成px
     */
    public static int spToPx(Context context, float sp) {
        int value = 0;
        try {
            value = (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        // A null context throws here, while getScreenHeight returns 0 instead.
        display.getMetrics(displaysMetrics);
        return displaysMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        if (context != null) {
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = winManager.getDefaultDisplay();
            display.getMetrics(displaysMetrics);
            return displaysMetrics.heightPixels;
        }
        return 0;
    }

    /**
     * 获取statubar高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    //屏幕宽高
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        return new Point(w, h);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
