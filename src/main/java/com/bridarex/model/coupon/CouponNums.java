package com.bridarex.model.coupon;

import java.io.Serializable;

/**
 * Coupon counts per tab as the coupon-count request answers them: couponmap.value0 not used,
 * value1 used, value2 expired (numbers as text). A new instance holds zero counts.
 */
public class CouponNums implements Serializable {
    private Couponmap couponmap = new Couponmap();

    public Couponmap getCouponmap() {
        return couponmap;
    }

    public void setCouponmap(Couponmap couponmap) {
        this.couponmap = couponmap;
    }

    public static class Couponmap implements Serializable {
        private String value0 = "0";
        private String value1 = "0";
        private String value2 = "0";

        public String getValue0() {
            return value0;
        }

        public void setValue0(String value0) {
            this.value0 = value0;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }
    }
}
