/*
 * A text segment that appends its string to a shared SpannableStringBuilder and colours exactly
 * that range with a foreground span. The colour is parsed from a hex string once, in the
 * constructor or in setColor, and kept as an int.
 */
package com.bridarex.video.tab.bean.span;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 颜色文本
 *
 */
public class ColorSegment extends TextSegment {

    private String text;

    private int color;

    public ColorSegment(String text, String color) {
        this.text = text;
        setColor(color);
    }


    @Override
    public int appendTo(SpannableStringBuilder builder, int start) {
        // The span covers [start, start + len), so callers must pass the builder's current length
        // as start, because append always writes at the end; the text must be non-null for
        // length() to work.
        int len = getText().length();
        int end = start + len;
        builder.append(getText());
        builder.setSpan(createColorSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return end;
    }

    /**
     * 创建前景色Span
     * @return  ForegroundColorSpan
     */
    protected ForegroundColorSpan createColorSpan (){
        // Each call builds a new span, so each append gets its own span object.
        return  new ForegroundColorSpan(getColor());
    }

    public String getText() {
        return text;
    }

    public ColorSegment setText(String text) {
        this.text = text;
        return this;
    }

    public int getColor() {
        return color;
    }

    public ColorSegment setColor(String hex) {
        // Black is set before parsing so an empty or unparseable string leaves black rather than
        // the previous colour; e.g. "#FF0000" gives red, while "xyz" makes Color.parseColor throw
        // and the colour stays black.
        this.color = Color.BLACK;
        try {
            if (!TextUtils.isEmpty(hex)) {
                this.color = Color.parseColor(hex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
