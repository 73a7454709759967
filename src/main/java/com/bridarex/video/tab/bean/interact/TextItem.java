/*
 * Appends its text and covers it with a foreground colour span. The colour is parsed from a colour
 * string and falls back to black when the string is empty or rejected by Color.parseColor.
 * ExpiredItem extends it and reuses the text and parsed colour in its own spans.
 */
package com.bridarex.video.tab.bean.interact;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class TextItem extends BaseItem {
    private String text;
    private int textColor;


    public TextItem(String text, String textColor) {
        this.text = text;
        setTextColor(textColor);
    }

    @Override
    public int setSpan(SpannableStringBuilder spannableStringBuilder, int start) {
        int cursor = start;
        int end = cursor + getText().length();
        spannableStringBuilder.append(getText());
        spannableStringBuilder.setSpan(getColorSpan(), cursor, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        cursor = end;

        return cursor;
    }

    /**
     * A new span is made on each call, so every appended range gets its own span instance.
     */
    protected ForegroundColorSpan getColorSpan() {
        return new ForegroundColorSpan(getTextColor());
    }

    public String getText() {
        return text;
    }

    public TextItem setText(String text) {
        this.text = text;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public TextItem setTextColor(String textColor) {
        // Set to black before parsing, so an empty value or a failed parse leaves black rather
        // than an earlier colour.
        this.textColor = Color.BLACK;
        try {
            if (!TextUtils.isEmpty(textColor)) {
                this.textColor = Color.parseColor(textColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
