/*
 * Integer constants for the three coupon list tabs: not used, used and expired.
 */
package com.bridarex.coupon;

/**
 *description：优惠券Tab枚举
 */

public class CouponTab {
    public final static int COUPON_TAB_NOT_USED = 0;
    public final static int COUPON_TAB_USED = 1;
    public final static int COUPON_TAB_EXPIRED = 2;
}
