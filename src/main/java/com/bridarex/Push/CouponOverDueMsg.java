/*
 * Passive coupon-overdue payload with the coupon payload's MessageText fields plus a userid.
 * getMsgCode and getBabyId read msgcode and childid from msgtext, and getBabyUid is fixed at null.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class CouponOverDueMsg implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMsgCode() {
        // Unguarded read: msgtext must be set first, and the same holds for getBabyId.
        return msgtext.getMsgcode();
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }


    @Override
    public String getBabyUid() {
        return null;
    }

    @Override
    public void sendMessage() {

    }


    @Override
    public String getBabyId() {
        return msgtext.getChildid();
    }

    public static class MessageText implements Serializable {
        private String msgcode, childid, couponno, isopen ,userid;

        /**
         * Unlike the other setters, this returns this, so new MessageText().setUserid(id) yields
         * the same instance for chaining; because it is not void, JavaBeans introspection does not
         * treat it as a property setter.
         */
        public MessageText setUserid(String userid) {
            this.userid = userid;
            return this;
        }

        public String getUserid() {
            return userid;
        }

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getCouponno() {
            return couponno;
        }

        public void setCouponno(String couponno) {
            this.couponno = couponno;
        }

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

    }
}
