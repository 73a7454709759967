package com.calvorix.view.span;

import android.graphics.Typeface;
import android.text.style.ClickableSpan;

/**
 * One piece of styled text for Trestle: its text with an optional colour, size (sp), typeface and
 * click handler. Made by TextSpan.Builder.
 */
public class TextSpan {

    final CharSequence text;
    final Integer color;
    final int textSize;
    final Typeface typeface;
    final ClickableSpan clickableSpan;

    protected TextSpan(CharSequence text, Integer color, int textSize, Typeface typeface, ClickableSpan clickableSpan) {
        this.text = text == null ? "" : text;
        this.color = color;
        this.textSize = textSize;
        this.typeface = typeface;
        this.clickableSpan = clickableSpan;
    }

    public CharSequence getText() {
        return text;
    }

    public static class Builder {
        private final CharSequence text;
        private Integer color;
        private int textSize;
        private Typeface typeface;
        private ClickableSpan clickableSpan;

        public Builder(CharSequence text) {
            this.text = text;
        }

        public Builder textColor(int color) {
            this.color = color;
            return this;
        }

        public Builder color(int color) {
            return textColor(color);
        }

        /** Text size in sp. */
        public Builder textSize(int sizeSp) {
            this.textSize = sizeSp;
            return this;
        }

        public Builder size(int sizeSp) {
            return textSize(sizeSp);
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder listener(ClickableSpan span) {
            this.clickableSpan = span;
            return this;
        }

        public Builder click(ClickableSpan span) {
            return listener(span);
        }

        public TextSpan build() {
            return new TextSpan(text, color, textSize, typeface, clickableSpan);
        }
    }
}
