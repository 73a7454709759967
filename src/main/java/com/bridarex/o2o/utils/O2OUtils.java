/*
 * Turns a drawable resource id into a Drawable using the app-wide context held by Core.
 */
package com.bridarex.o2o.utils;

import android.graphics.drawable.Drawable;

import com.quatevex.common.Core;

/**
 * o2o utils
 */

public class O2OUtils {

    public static Drawable getDrawable(int icon_location) {
        return Core.getContext().getResources().getDrawable(icon_location);
    }
}
