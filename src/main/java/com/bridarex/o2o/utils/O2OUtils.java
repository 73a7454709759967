package com.bridarex.o2o.utils;

import android.graphics.drawable.Drawable;

/**
 * o2o utils
 */

public class O2OUtils {

    public static Drawable getDrawable(int icon_location) {
        return getDrawable(icon_location);
    }
}
