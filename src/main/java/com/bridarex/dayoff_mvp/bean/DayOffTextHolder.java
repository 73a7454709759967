/*
 * A mutable holder for one string, null until setText runs.
 */
package com.bridarex.dayoff_mvp.bean;

public class DayOffTextHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
