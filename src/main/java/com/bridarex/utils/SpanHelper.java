/*
 * Styles consecutive slices of a string. Each SpanSegment covers the next getText().length()
 * characters from position 0 and gets size, click and color spans over that range.
 */
package com.bridarex.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.quatevex.ui.uibase.utils.UIBaseConfig;

/**
 * 多文本处理
 */
public class SpanHelper {

    public static SpannableString buildSpannable(String originalText, SpanSegment... segs){
        SpannableString tempSpan;
        if (TextUtils.isEmpty(originalText)) {
            tempSpan = new SpannableString("");
        } else {
            tempSpan = new SpannableString(originalText);
            if (segs != null && segs.length != 0) {
                int start = 0;
                for (int i = 0; i < segs.length; i++) {
                    String sub = segs[i].getText();
                    int colorId = segs[i].getColorRes();
                    int textSize = segs[i].getTextSize();
                    ClickableSpan span = segs[i].getClickSpan();
                    // Segment text is never matched against originalText; only lengths count. For
                    // "Hello world" with segments "Hello" and " world", the ranges are 0–5 and
                    // 5–11. Lengths summing past the text make setSpan throw.
                    int end = start + sub.length();
                    if (textSize > 0) {
                        tempSpan.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (span != null) {
                        tempSpan.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // colorId is a resource id resolved through the application context, so 0
                    // means no color span.
                    if (colorId > 0) {
                        tempSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UIBaseConfig.getApplication(), colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    start = end;
                }
            }
        }

        return tempSpan;
    }
}
