package com.quatevex.szyad.bean;

/**
 * Size of a shown ad image: the view's size in pixels and the size the ad space asked for
 * (used for the width/height macros of click and exposure URLs).
 */
public class AdImageBean {

    private int viewWidth;
    private int viewHeight;
    private String reqWidth;
    private String reqHeight;

    public AdImageBean(int viewWidth, int viewHeight, String reqWidth, String reqHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public String getReqWidth() {
        return reqWidth;
    }

    public String getReqHeight() {
        return reqHeight;
    }
}
