/*
 * Converts dp and sp to pixels and reports the screen width. The many dp names all end in one of
 * two formulas: one uses a Context's resources, the other the system metrics.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels, with or without a Context (without one, the system metrics are used).
 */
public class DensityUtils {

    /**
     * Set once when the class loads, and nothing here refreshes it, so after rotation it can
     * differ from getScreenWidth.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 3dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity carries the user's font-size setting, so the same sp gives more pixels
        // when larger text is chosen.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
