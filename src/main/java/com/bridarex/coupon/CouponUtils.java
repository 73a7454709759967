/*
 * Date helper for coupons that checks whether a yyyy-MM-dd date lies within seven days of today.
 */
package com.bridarex.coupon;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *description：优惠券工具类
 */

public class CouponUtils {

    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * The difference is absolute, so past and future dates count alike: five days away gives 5 < 7
     * and true, seven days away gives false. Any parse error is printed and yields false.
     */
    public static boolean isExpired(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
            // Formatting and parsing today again drops the time of day, so both dates are at
            // midnight and whole days are compared.
            Date nowDay = sdf.parse(sdf.format(new Date()));
            Date afterDay = sdf.parse(date);
            long cha = Math.abs(afterDay.getTime() - nowDay.getTime());
            double result = cha * 1.0 / (1000 * 60 * 60 * 24);
            if (result < 7) {
                return true;
            } else
                return false;
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        return false;
    }

}
