/*
 * Converts dp to pixels with the system density, rounding: 10dp at 2.75 is 28.
 */
package com.quatevex.common.utils;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
