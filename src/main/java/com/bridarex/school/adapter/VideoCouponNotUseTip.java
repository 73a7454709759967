/*
 * Serializable model for a coupon tip window: the button name, coupon amount and tip name are
 * plain strings, and isshowwindow is an int flag that isShowTip checks.
 */
package com.bridarex.school.adapter;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class VideoCouponNotUseTip implements KeepClass, Serializable {
    private static final int SHOW = 1;
    private String buttonname ;
    private int isshowwindow ;
    private String couponamount ;
    private String tipname ;

    public int getIsshowwindow() {
        return isshowwindow;
    }

    /**
     * True only when isshowwindow is 1; the default 0 or any other value gives false.
     */
    public boolean isShowTip(){
        return SHOW == isshowwindow;
    }

    public void setIsshowwindow(int isshowwindow) {
        this.isshowwindow = isshowwindow;
    }

    public String getCouponamount() {
        return couponamount;
    }

    public void setCouponamount(String couponamount) {
        this.couponamount = couponamount;
    }

    public String getButtonname() {
        return buttonname;
    }

    public void setButtonname(String buttonname) {
        this.buttonname = buttonname;
    }

    public String getTipname() {
        return tipname;
    }

    public void setTipname(String tipname) {
        this.tipname = tipname;
    }
}
