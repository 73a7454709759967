/*
 * Decides whether a yyyy-MM-dd expiry date is within seven days of today, comparing calendar dates
 * only.
 */
package com.bridarex.coupon;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpiringCouponChecker {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    public static boolean isExpiringSoon(String expireDate) {
        boolean isExpiringSoon = false;
        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_PATTERN);
            String nowDateStr = dateFormatter.format(new Date());
            // Formatting today and parsing it back drops the time of day, so both dates are
            // midnight and the difference is in whole days.
            Date nowDate = dateFormatter.parse(nowDateStr);
            Date expiranDate = dateFormatter.parse(expireDate);
            // The difference is absolute, so a date up to six days in the past also counts. For
            // example, two days before gives fts 2.0, which is true, while exactly seven days away
            // gives 7.0, which is false.
            double diff = Math.abs(expiranDate.getTime() - nowDate.getTime());
            double fts = diff * 1.0 / (1000 * 60 * 60 * 24); //换算成天
            if (fts < 7) {
                isExpiringSoon = true;
            }
        } catch (Exception e) {
            // A malformed date throws here, is printed, and leaves the result false.
            System.out.print(e.getMessage());
        }
        return isExpiringSoon;
    }
}
