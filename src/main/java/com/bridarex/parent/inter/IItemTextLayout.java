/*
 * Setters for a row view with left and right text and images, an activity drawable, and a tip
 * whose visibility, text, background and text colour are set separately; colours are int values.
 */
package com.bridarex.parent.inter;

import android.graphics.drawable.Drawable;

public interface IItemTextLayout {
    void setActivityDrawable(Drawable drawable);
    void setLeftText(String text);
    void setRightText(String text);
    void setLeftTextColor(int color);
    void setRightTextColor(int color);

    void setLeftImageDrawable(Drawable drawable);
    void setRightImageDrawable(Drawable drawable);

    void setTipVisiable(boolean visiable);
    void setTipText(String text);
    void setTipBgColor(int color);
    void setTipTextColor(int color);
}
