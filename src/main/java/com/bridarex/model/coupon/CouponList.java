package com.bridarex.model.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * One page of coupons (or coupon messages) as the coupon requests answer it; selindex is the
 * paging cursor for the next request.
 */
public class CouponList implements Serializable {
    private String selindex;
    private List<Coupon> couponlist;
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
     * One coupon. state and viewflag start at -1 until the answer sets them.
     */
    public static class Coupon implements Serializable {
        private int couponid;
        private String couponno;
        private String couponname;
        private String couponsummary;
        private String couponvalue;
        private String coupontype;
        private int value;
        private int valueunit;
        private int state = -1;
        private String expirationtime;
        private int viewflag = -1;
        private String documentinfo;
        private String operation;
        private String time;
        private String vediorechargeflag;

        public int getCouponid() {
            return couponid;
        }

        public void setCouponid(int couponid) {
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getExpirationtime() {
            return expirationtime;
        }

        public void setExpirationtime(String expirationtime) {
            this.expirationtime = expirationtime;
        }

        public int getViewflag() {
            return viewflag;
        }

        public void setViewflag(int viewflag) {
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

        public String getVediorechargeflag() {
            return vediorechargeflag;
        }

        public void setVediorechargeflag(String vediorechargeflag) {
            this.vediorechargeflag = vediorechargeflag;
        }
    }
}
