/*
 * Carries a button string and a jumptovideo boolean as plain fields behind getters and setters;
 * jumptovideo is false until it is set.
 */
package com.bridarex.school.model;

import com.quatevex.common.utils.KeepClass;

public class CameraEntryConfig implements KeepClass {
    private String button;
    private boolean jumptovideo;

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public boolean isJumptovideo() {
        return jumptovideo;
    }

    public void setJumptovideo(boolean jumptovideo) {
        this.jumptovideo = jumptovideo;
    }
}
