/*
 * Holds one page of coupons as a paging cursor plus two lists of the same Coupon bean, one for
 * coupons and one for coupon messages. Each getter returns the reference its setter stored, with
 * no copying or checks, so an answer that fills only one list leaves the other null. Coupon is a
 * static nested bean whose twenty fields mix text and ints: text fields read as null when absent,
 * int fields as 0.
 */
package com.bridarex.model.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * One page of coupons (or coupon messages) as the coupon requests answer it; selindex is the
 * paging cursor for the next request.
 */
public class CouponList implements Serializable {
    /**
     * The cursor is opaque text: a caller sends it back as received to get the next page; nothing
     * here parses or advances it.
     */
    private String selindex;
    private List<Coupon> couponlist;
    /**
     * Both lists share the Coupon type, so a message entry uses msgtype, msgcontent and text while
     * its coupon fields may stay unset.
     */
    private List<Coupon> couponmsglist;

    public String getSelindex() {
        return selindex;
    }

    public void setSelindex(String selindex) {
        this.selindex = selindex;
    }

    public List<Coupon> getCouponlist() {
        return couponlist;
    }

    public void setCouponlist(List<Coupon> couponlist) {
        this.couponlist = couponlist;
    }

    public List<Coupon> getCouponmsglist() {
        return couponmsglist;
    }

    public void setCouponmsglist(List<Coupon> couponmsglist) {
        this.couponmsglist = couponmsglist;
    }

    /**
     * One coupon (or coupon message: msgtype, msgcontent, text). state, viewflag and couponid are
     * the server's text values; vediorechargeflag 1 marks a video recharge coupon.
     */
    public static class Coupon implements Serializable {
        private String couponid;
        private String couponno;
        private String couponname;
        private String couponsummary;
        /**
         * couponvalue is text while value and valueunit below are ints; the two are kept
         * separately and nothing here keeps them in step.
         */
        private String couponvalue;
        private String coupontype;
        /**
         * value and valueunit default to 0 when the answer omits them, which cannot be told apart
         * from a sent 0.
         */
        private int value;
        private int valueunit;
        /**
         * state and viewflag are strings, so a caller must compare them as text and allow for null
         * when the answer omits them.
         */
        private String state;
        /**
         * The expiry time is held as received; no date parsing or expiry check happens in this
         * bean.
         */
        private String expirationtime;
        private String viewflag;
        private String documentinfo;
        private String operation;
        private String time;
        /**
         * An absent vediorechargeflag reads as 0, the same as a coupon sent without the mark.
         */
        private int vediorechargeflag;
        /**
         * classid and eligibletype are plain text with no checks against the user's classes.
         */
        private String classid;
        private String eligibletype;
        /**
         * The three message fields stay null on plain coupons unless the answer fills them.
         */
        private String msgtype;
        private String msgcontent;
        private String text;

        public String getCouponid() {
            return couponid;
        }

        public void setCouponid(String couponid) {
            this.couponid = couponid;
        }

        public String getCouponno() {
            return couponno;
        }

        public void setCouponno(String couponno) {
            this.couponno = couponno;
        }

        public String getCouponname() {
            return couponname;
        }

        public void setCouponname(String couponname) {
            this.couponname = couponname;
        }

        public String getCouponsummary() {
            return couponsummary;
        }

        public void setCouponsummary(String couponsummary) {
            this.couponsummary = couponsummary;
        }

        public String getCouponvalue() {
            return couponvalue;
        }

        public void setCouponvalue(String couponvalue) {
            this.couponvalue = couponvalue;
        }

        public String getCoupontype() {
            return coupontype;
        }

        public void setCoupontype(String coupontype) {
            this.coupontype = coupontype;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValueunit() {
            return valueunit;
        }

        public void setValueunit(int valueunit) {
            this.valueunit = valueunit;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getExpirationtime() {
            return expirationtime;
        }

        public void setExpirationtime(String expirationtime) {
            this.expirationtime = expirationtime;
        }

        public String getViewflag() {
            return viewflag;
        }

        public void setViewflag(String viewflag) {
            this.viewflag = viewflag;
        }

        public String getDocumentinfo() {
            return documentinfo;
        }

        public void setDocumentinfo(String documentinfo) {
            this.documentinfo = documentinfo;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getVediorechargeflag() {
            return vediorechargeflag;
        }

        public void setVediorechargeflag(int vediorechargeflag) {
            this.vediorechargeflag = vediorechargeflag;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getEligibletype() {
            return eligibletype;
        }

        public void setEligibletype(String eligibletype) {
            this.eligibletype = eligibletype;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
