package com.calvorix.view.span;

import android.text.style.ClickableSpan;

/**
 * A TextSpan made by its other builder (foregroundColor / textSize / clickableSpan).
 */
public class SpanItem extends TextSpan {

    SpanItem(CharSequence text, Integer color, int textSize, ClickableSpan clickableSpan) {
        super(text, color, textSize, null, clickableSpan);
    }

    public static class SpanItemBuilder {
        private final CharSequence text;
        private Integer color;
        private int textSize;
        private ClickableSpan clickableSpan;

        public SpanItemBuilder(CharSequence text) {
            this.text = text;
        }

        public SpanItemBuilder foregroundColor(int color) {
            this.color = color;
            return this;
        }

        /** Text size in sp. */
        public SpanItemBuilder textSize(int sizeSp) {
            this.textSize = sizeSp;
            return this;
        }

        public SpanItemBuilder clickableSpan(ClickableSpan span) {
            this.clickableSpan = span;
            return this;
        }

        public SpanItem build() {
            return new SpanItem(text, color, textSize, clickableSpan);
        }
    }
}
