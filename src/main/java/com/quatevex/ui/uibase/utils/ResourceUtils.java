/*
 * Static helpers that look up strings, colors and a typeface through the application held by
 * UIBaseConfig, so callers pass no Context of their own. Each helper needs UIBaseConfig.init to
 * have run first.
 */
package com.quatevex.ui.uibase.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

public class ResourceUtils{
    private static Typeface typeface;

    public ResourceUtils(){

    }
    /**
     * Ignores its context and always returns Typeface.DEFAULT.
     */
    public static Typeface getTypeface(Context context) {
        Typeface typeface;
        typeface = Typeface.DEFAULT;
        return typeface;
    }
    public static Typeface getDefaultTypeface() {
        return getTypeface(UIBaseConfig.getApplication());
    }

    public static String getString(@StringRes int id){
        return UIBaseConfig.getApplication().getString(id);
    }

    public static int getColor(@ColorRes int id){
        return ContextCompat.getColor(UIBaseConfig.getApplication(),id);
    }
}
