package com.quatevex.ui.uibase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes (read by initScreenMetrics, from UIBaseConfig.init) and unit conversions.
 */
public class DisplayUtils {

    /**
     * Width of the design drafts, in design pixels, that scaleDesignPx scales from.
     */
    private static final float DESIGN_WIDTH = 375f;

    public static int shortSide;
    public static int longSide;
    public static float density;

    public static void initScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A size from a design draft DESIGN_WIDTH wide, in pixels of this screen's short side.
     */
    public static int scaleDesignPx(float designPx) {
        int width = shortSide > 0 ? shortSide : Math.min(metrics().widthPixels, metrics().heightPixels);
        return (int) (designPx * width / DESIGN_WIDTH + 0.5f);
    }

    /**
     * Sets the view's margins, given in dp; views without margin params are left alone.
     */
    public static void setMargins(View view, float leftDp, float topDp, float rightDp, float bottomDp) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            Context context = view.getContext();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(dpToPx(context, leftDp), dpToPx(context, topDp), dpToPx(context, rightDp), dpToPx(context, bottomDp));
            view.requestLayout();
        }
    }
}
