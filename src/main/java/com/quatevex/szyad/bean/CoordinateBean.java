/*
 * Records where a touch went down and came up, in two coordinate spaces: relative to the control
 * and on the screen. It is a plain serializable bean with no logic, and all eight floats default
 * to 0 until set.
 */
package com.quatevex.szyad.bean;

import java.io.Serializable;

public class CoordinateBean implements Serializable{
    /**
     * 控件的绝对坐标
     */
    private float downX;
    /**
     * A point that was never set cannot be told apart from one at 0, since nothing marks which
     * values were set.
     */
    private float downY;
    private float upX;
    private float upY;

    /**
     * 屏幕坐标
     */
    private float downScreenX;
    private float downScreenY;
    private float upScreenX;
    private float upScreenY;

    /**
     * Accessors appear in reverse field order, up before down, which does not affect behaviour.
     */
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
