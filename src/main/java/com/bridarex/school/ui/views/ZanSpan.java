/*
 * Styles a clickable span with colours and a text size, built through a fluent builder that holds
 * a Zan object and a Context. The builder collects colour, underline colour and size, and build()
 * passes them to the private constructor, which hands both colours to ColorClickSpan. When the
 * span draws, the builder's text size is applied after the parent's drawing state.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.bridarex.model.Zan;
import com.quatevex.common.utils.DisplayUtils2;

public class ZanSpan extends ColorClickSpan {
    /**
     * 默认颜色
     */
    private static final int DEFAULT_COLOR = 0xFF517FAE;
    /**
     * zan对象
     */
    private Zan zan;
    private Context context;
    private int textSize;
    private int underlineColor;

    private ZanSpan() {
    }

    private ZanSpan(ZanSpanBuilder zanSpanBuilder) {
        // The text colour and underline colour go to ColorClickSpan; if the builder's setters were
        // not called, both stay 0.
        super(zanSpanBuilder.color, zanSpanBuilder.underlineColor);
        this.context = zanSpanBuilder.context;
        this.zan = zanSpanBuilder.zan;
        this.textSize = zanSpanBuilder.textSize;
    }

    @Override
    public void onClick(View widget) {
        if (zan != null) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Text size is set after super.updateDrawState so it takes precedence over any size set by
        // the parent.
        ds.setTextSize(textSize);
    }

    public static class ZanSpanBuilder {
        private int color;
        private Zan zan;
        private Context context;
        /**
         * The default 16 is used as given, while a value passed to setTextSize is first scaled by
         * DisplayUtils2.scaleDp.
         */
        private int textSize = 16;
        private int underlineColor;

        public ZanSpanBuilder(Context context, @NonNull Zan zan) {
            this.context = context;
            this.zan = zan;
        }

        public ZanSpanBuilder setTextSize(int textSize) {
            this.textSize = DisplayUtils2.scaleDp(textSize);
            return this;
        }

        public ZanSpanBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public ZanSpanBuilder setUnderlineColor(int underlineColor) {
            this.underlineColor = underlineColor;
            return this;
        }

        public ZanSpan build() {
            return new ZanSpan(this);
        }

    }
}
