/*
 * Holds one run of styled text for SpanHelper.buildSpannable: its text, whose length sets how many
 * characters the run covers, a color resource, a pixel size and an optional click handler. The
 * shorter constructors pass 0 for size and null for the click handler, and buildSpannable skips
 * both.
 */
package com.bridarex.utils;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ClickableSpan;

public class SpanSegment {
    @NonNull
    private String text;
    /**
     * A color resource id, not a color value. A value of 0 leaves the run uncolored.
     */
    @ColorRes
    private int colorRes;
    /**
     * Pixels for AbsoluteSizeSpan; a value of 0 or less adds no size span.
     */
    private int textSize;
    @Nullable
    private ClickableSpan clickSpan;

    public SpanSegment(@NonNull String text, @ColorRes int colorRes) {
        this(text, 0, colorRes, null);
    }

    public SpanSegment(@NonNull String text, int textSize, @ColorRes int colorRes) {
        this(text, textSize, colorRes, null);
    }

    public SpanSegment(@NonNull String text, @ColorRes int colorRes, @Nullable ClickableSpan clickSpan) {
        this(text, 0, colorRes, clickSpan);
    }

    public SpanSegment(@NonNull String text, int textSize, @ColorRes int colorRes, @Nullable ClickableSpan clickSpan) {
        this.text = text;
        this.colorRes = colorRes;
        this.textSize = textSize;
        this.clickSpan = clickSpan;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public ClickableSpan getClickSpan() {
        return clickSpan;
    }

    public void setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
    }
}
