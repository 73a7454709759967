/*
 * Plain holder pairing a label's display text with an extra string; neither field is checked or
 * defaulted, so both start as null.
 */
package com.bridarex.label.view;

public class LabelText {
    private String text;
    private String extra;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
