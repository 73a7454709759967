/*
 * Static BigDecimal arithmetic helpers that replace each null operand with 0.00 and round the
 * result with HALF_UP, to two decimal places unless a scale is passed. Each operation rounds only
 * its final result, so the exact intermediate value is kept until then.
 */
package com.bridarex.label;

import java.math.BigDecimal;

/**
 * BigDecimal 运算工具：空值按 0 处理，默认保留两位小数，四舍五入
 */
public class BigDecimalMath {

    /**
     * Scale for the overloads without a scale argument; round(2.345) gives 2.35 and round(-2.345)
     * gives -2.35, since HALF_UP moves ties away from zero.
     */
    private static final int DEFAULT_SCALE = 2;

    public static BigDecimal round(BigDecimal val) {
        // A null value becomes 0.00, so round(null) returns 0.00 instead of throwing.
        val = val == null ? new BigDecimal("0.00") : val;
        return val.setScale(DEFAULT_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal setScale(BigDecimal val, int newScale) {
        val = val == null ? new BigDecimal("0.00") : val;
        return val.setScale(newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal add(BigDecimal val, BigDecimal val2) {
        val = val == null ? new BigDecimal("0.00") : val;
        val2 = val2 == null ? new BigDecimal("0.00") : val2;
        // Example: add(null, 1.234) becomes 0.00 + 1.234 = 1.234, rounded to 1.23.
        return val.add(val2).setScale(DEFAULT_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal add(BigDecimal val, BigDecimal val2, int newScale) {
        val = val == null ? new BigDecimal("0.00") : val;
        val2 = val2 == null ? new BigDecimal("0.00") : val2;
        return val.add(val2).setScale(newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal subtract(BigDecimal val, BigDecimal val2) {
        val = val == null ? new BigDecimal("0.00") : val;
        val2 = val2 == null ? new BigDecimal("0.00") : val2;
        return val.subtract(val2).setScale(DEFAULT_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal subtract(BigDecimal val, BigDecimal val2, int newScale) {
        val = val == null ? new BigDecimal("0.00") : val;
        val2 = val2 == null ? new BigDecimal("0.00") : val2;
        return val.subtract(val2).setScale(newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal multiply(BigDecimal val, BigDecimal val2) {
        val = val == null ? new BigDecimal("0.00") : val;
        val2 = val2 == null ? new BigDecimal("0.00") : val2;
        // Rounding happens after the exact product: 1.15 × 1.15 = 1.3225, which rounds to 1.32.
        return val.multiply(val2).setScale(DEFAULT_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal multiply(BigDecimal val, BigDecimal val2, int newScale) {
        val = val == null ? new BigDecimal("0.00") : val;
        val2 = val2 == null ? new BigDecimal("0.00") : val2;
        return val.multiply(val2).setScale(newScale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供默认两位小数，四舍五入的除法操作
     */
    public static BigDecimal divide(BigDecimal val, BigDecimal val2) {
        val = val == null ? new BigDecimal("0.00") : val;
        val2 = val2 == null ? new BigDecimal("0.00") : val2;
        // A null or zero divisor reaches BigDecimal.divide as zero, which throws
        // ArithmeticException; divide(1, 3) gives 0.33 and divide(2, 3) gives 0.67.
        return divide(val, val2, DEFAULT_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param val   被除数
     * @param val2  除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static BigDecimal divide(BigDecimal val, BigDecimal val2, int scale) {
        // A negative scale is rejected before any division; unlike the two-argument form, this
        // overload does not replace null operands.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return val.divide(val2, scale, BigDecimal.ROUND_HALF_UP);
    }

}
