package com.bridarex.community.ui.activity;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures for the community pages' collapsing headers.
 */
public class ScreenUtils {

    /**
     * The toolbar height of the context's theme (its action bar size), in pixels.
     */
    public static int getToolbarHeight(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }
}
