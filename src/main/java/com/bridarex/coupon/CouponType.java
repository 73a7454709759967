/*
 * Integer codes for the three coupon lists CouponAdapter styles: available, used, expired.
 */
package com.bridarex.coupon;

public class CouponType {
    public static final int TYPE_AVAILABLE = 0;//未使用
    public static final int TYPE_USED = 1;//已使用
    public static final int TYPE_EXPIRED = 2;//已过期
}
