/*
 * Styles clickable link text with the color given at construction plus an underline, leaving the
 * click handling to subclasses as ClickableSpan requires.
 */
package com.bridarex.video.tab.view;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class CustomClickableSpan extends ClickableSpan {

    private final int mColor;

    public CustomClickableSpan(@ColorInt int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(true);
    }

}
