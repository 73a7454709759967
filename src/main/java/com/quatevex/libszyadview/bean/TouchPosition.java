/*
 * Holds one touch gesture's press and release coordinates as mutable floats, both relative and on
 * screen, filled through setters. replaceUrlInfo reads them to fill the click-point placeholders
 * in tracking URLs. A coordinate that was never set stays 0, so it appears as "0.0" in a URL.
 */
package com.quatevex.libszyadview.bean;

/**
 * 用户点击位置
 */

public class TouchPosition {

    /**
     * The plain up and down pairs feed the _ZTJY_CLK_PNT_ placeholders.
     */
    private float upY;
    private float upX;

    private float downX;
    private float downY;

    /**
     * The Screen pairs feed the _ZTJY_SCREEN_CLK_PNT_ placeholders.
     */
    private float upScreenY;
    private float upScreenX;

    private float downScreenX;
    private float downScreenY;


    public float getUpY() {
        return upY;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    public float getUpX() {
        return upX;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getUpScreenY() {
        return upScreenY;
    }

    public void setUpScreenY(float upScreenY) {
        this.upScreenY = upScreenY;
    }

    public float getUpScreenX() {
        return upScreenX;
    }

    public void setUpScreenX(float upScreenX) {
        this.upScreenX = upScreenX;
    }

    public float getDownScreenY() {
        return downScreenY;
    }

    public void setDownScreenY(float downScreenY) {
        this.downScreenY = downScreenY;
    }

    public float getDownScreenX() {
        return downScreenX;
    }

    public void setDownScreenX(float downScreenX) {
        this.downScreenX = downScreenX;
    }
}
