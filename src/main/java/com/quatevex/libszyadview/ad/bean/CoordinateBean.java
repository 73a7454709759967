/*
 * Holds the position of a touch as eight floats: a down point and an up point, each given as an
 * x/y pair in two forms, one plain and one with Screen in its name. AdClickEvent carries one of
 * these; nothing in this class computes or checks the values.
 */
package com.quatevex.libszyadview.ad.bean;

import java.io.Serializable;

public class CoordinateBean implements Serializable {

    /**
     * Any value never set stays at 0f, so a real touch at 0 cannot be told apart from missing
     * data.
     */
    private float downX;
    private float downY;

    private float downScreenX;
    private float downScreenY;

    private float upX;
    private float upY;

    private float upScreenX;
    private float upScreenY;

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
