/*
 * Reads the device's display metrics once and keeps them in static fields, then converts dp values
 * to pixels and applies them to views and text measurement. Call init before the other methods:
 * until it runs, density and dpWidth are 0, so dpToPx and scaleDp return 0 for every input. Sizes
 * are stored by short and long side, so the values stay the same whichever way the screen was
 * turned when init ran. Horizontal padding and margins go through scaleDp, which stretches them
 * with the screen's dp width, while vertical ones use plain dpToPx.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DisplayUtils2
{

    /**
     * Set before the metrics are read, so every later call returns early and the values never
     * change, even if the configuration changes.
     */
    private static boolean               initialized;
    /**
     * Pixel length of the screen's shorter side; screenWidth, screenWidthPixels and shortSideInPx
     * all hold this same value.
     */
    public static int                    shortSide;
    public static int                    longSide;
    public static float                  density;
    /**
     * Short side in dp, truncated; for example 1080 px at density 3.0 gives 360.
     */
    public static int                    dpWidth;
    public static int                    dpHeight;
    /** The screen width in pixels, taken as the short side (portrait). */
    public static int                    screenWidth;
    public static int                    screenWidthPixels;
    /** The screen height in pixels, taken as the long side (portrait). */
    public static int                    screenHeight;
    public static int                    shortSideInPx;

    public static void init(Context context)
    {
        if (initialized || context == null)
        {
            return;
        }
        initialized = true;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // In landscape, 2340x1080 px stores 1080 as shortSide and 2340 as longSide, the same as in
        // portrait.
        if (metrics.widthPixels > metrics.heightPixels)
        {
            shortSide = metrics.heightPixels;
            longSide = metrics.widthPixels;
        }
        else
        {
            shortSide = metrics.widthPixels;
            longSide = metrics.heightPixels;
        }
        density = metrics.density;
        screenWidth = shortSide;
        screenWidthPixels = shortSide;
        screenHeight = longSide;
        shortSideInPx = shortSide;
        dpWidth = (int) (shortSide / metrics.density);
        dpHeight = (int) (longSide / metrics.density);
    }

    public static int dpToPx(float dp)
    {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for example
        // 10 dp at density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /** 根据屏幕缩放算法调整dp值 */
    public static int scaleDp(float dp)
    {
        // A 320 dp wide screen is the baseline and leaves the value unchanged; on a 360 dp screen
        // 10 dp becomes 360 * 10 / 320 = 11.25, then about 34 px at density 3.
        float result = dpWidth == 320 ? dp : dpWidth * dp / 320F;
        return dpToPx(result);
    }

    /** 带缩放算法的设置Padding */
    public static void setPaddingDp(View v, float left, float top, float right, float bottom)
    {
        v.setPadding(scaleDp(left), dpToPx(top), scaleDp(right), dpToPx(bottom));
    }

    /** 带缩放算法的设置Margin */
    public static void setMarginDp(View v, float leftDp, float topDp, float rightDp, float bottomDp)
    {
        // Views whose layout params do not support margins are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(scaleDp(leftDp), dpToPx(topDp), scaleDp(rightDp),
                    dpToPx(bottomDp));
            // setMargins only changes the params object, so a new layout pass is requested for the
            // change to show.
            v.requestLayout();
        }
    }

    /**
     * Created on first use and shared by every call; its text size is set again on each call.
     */
    private static Paint paint = null;

    public static float getExpectWidth(String text, float textSize, float maxWidth)
    {
        if (TextUtils.isEmpty(text))
        {
            return 0;
        }
        if (paint == null)
        {
            paint = new Paint();
        }
        paint.setTextSize(textSize);
        // Adds 5 dp of padding to the measured text; for example 100 px of text at density 2 gives
        // 110 px.
        float width = paint.measureText(text) + dpToPx(5);
        // Logged at error level, so the width is also written to the log file whenever LogUtil's
        // file writer is open.
        LogUtil.error("LocalDisplay", "jdoe getExpectWidth() width=" + width + ",maxWidth=" + maxWidth
                + ",text=" + text);
        // A maxWidth of 0 or less means no cap, so the padded width is returned as it is.
        if (maxWidth > 0 && width > maxWidth)
        {
            width = maxWidth;
        }
        return width;
    }


    public static int dp2px(float dp)
    {
        return dpToPx(dp);
    }

    public static float getTextWidth(String text, float textSize, int maxWidth)
    {
        return getExpectWidth(text, textSize, maxWidth);
    }
}
