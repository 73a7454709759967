package com.calvorix.view.span;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import java.util.Collections;
import java.util.List;

/**
 * Joins TextSpans into one styled text, each piece keeping its own colour, size, typeface
 * and click handler. A TextView with clickable pieces needs a LinkMovementMethod.
 */
public final class Trestle {

    private Trestle() {
    }

    public static CharSequence format(List<? extends TextSpan> spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (spans == null) {
            return builder;
        }
        for (TextSpan span : spans) {
            if (span == null) {
                continue;
            }
            int start = builder.length();
            builder.append(span.text);
            int end = builder.length();
            if (start == end) {
                continue;
            }
            // the click span first: a colour of the piece's own then wins over the link colour
            if (span.clickableSpan != null) {
                builder.setSpan(span.clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.color != null) {
                builder.setSpan(new ForegroundColorSpan(span.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(span.textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.typeface != null) {
                builder.setSpan(new TypefaceSpan(span.typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static CharSequence format(TextSpan span) {
        return format(Collections.singletonList(span));
    }

    public static CharSequence getFormattedText(List<? extends TextSpan> spans) {
        return format(spans);
    }

    public static CharSequence buildText(List<? extends TextSpan> spans) {
        return format(spans);
    }

    public static CharSequence a(List<? extends TextSpan> spans) {
        return format(spans);
    }

    public static CharSequence a(TextSpan span) {
        return format(span);
    }

    /** Draws a piece in the given typeface. */
    private static final class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
