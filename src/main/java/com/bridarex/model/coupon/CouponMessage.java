/*
 * Holds one coupon message text together with its time, which is kept as a string, and exposes
 * both through plain getters and setters.
 */
package com.bridarex.model.coupon;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 优惠券消息
 */
public class CouponMessage implements KeepClass, Serializable {
    private String couponmsg;
    private String msgtime;

    public String getCouponmsg() {
        return couponmsg;
    }

    public void setCouponmsg(String couponmsg) {
        this.couponmsg = couponmsg;
    }

    public String getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }
}
