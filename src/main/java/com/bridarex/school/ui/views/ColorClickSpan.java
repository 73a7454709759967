package com.bridarex.school.ui.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable piece of text drawn in its own colour, underlined only when an underline colour is
 * given; the subclass says what a tap does.
 */
public abstract class ColorClickSpan extends ClickableSpan {

    private int color;
    private int underlineColor;

    public ColorClickSpan() {
    }

    public ColorClickSpan(int color) {
        this.color = color;
    }

    public ColorClickSpan(int color, int underlineColor) {
        this.color = color;
        this.underlineColor = underlineColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underlineColor != 0);
    }
}
