package com.bridarex.label;

import java.math.BigDecimal;

public class BigDecimalUtils {
    // 默认除法运算精度
    private static final int DEF_DIV_SCALE = 2;

    /**
     * Null is treated as zero. Rounds half up to 2 places, e.g. 2.345 becomes 2.35 and 2.344
     * becomes 2.34.
     */
    public static BigDecimal format(BigDecimal b1){
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        return b1.setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal format(BigDecimal b1,int num){
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        return b1.setScale(num, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的加法运算。
     *
     * @param b1
     *            被加数
     * @param b2
     *            加数
     * @return 两个参数的和
     */
    public static BigDecimal add(BigDecimal b1, BigDecimal b2) {
        // Like the other two-argument forms, a null operand counts as zero and the result is fixed
        // at 2 places, e.g. 0.125 + 0 = 0.13.
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        if (b2 == null){
            b2 = new BigDecimal(0);
        }
        return b1.add(b2).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的加法运算。
     * @param b1
     * @param b2
     * @param scale 保留小数点位数
     * @return
     */
    public static BigDecimal add(BigDecimal b1, BigDecimal b2, int scale) {
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        if (b2 == null){
            b2 = new BigDecimal(0);
        }
        return b1.add(b2).setScale(scale,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的减法运算。
     *
     * @param b1
     *            被减数
     * @param b2
     *            减数
     * @return 两个参数的差
     */
    public static BigDecimal sub(BigDecimal b1, BigDecimal b2) {
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        if (b2 == null){
            b2 = new BigDecimal(0);
        }
        return b1.subtract(b2).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的减法运算。
     * @param b1
     * @param b2
     * @param scale 保留小数点位数
     * @return
     */
    public static BigDecimal sub(BigDecimal b1, BigDecimal b2, int scale) {
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        if (b2 == null){
            b2 = new BigDecimal(0);
        }
        return b1.subtract(b2).setScale(scale,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param b1
     *            被乘数
     * @param b2
     *            乘数
     * @return 两个参数的积
     */
    public static BigDecimal mul(BigDecimal b1, BigDecimal b2) {
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        if (b2 == null){
            b2 = new BigDecimal(0);
        }
        // Rounding happens once, after the exact product, e.g. 1.15 * 1.1 = 1.265 becomes 1.27.
        return b1.multiply(b2).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的乘法运算。
     * @param b1
     * @param b2
     * @param scale 保留小数点位数
     * @return
     */
    public static BigDecimal mul(BigDecimal b1, BigDecimal b2, int scale) {
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        if (b2 == null){
            b2 = new BigDecimal(0);
        }
        return b1.multiply(b2).setScale(scale,BigDecimal.ROUND_HALF_UP);
    }
    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到默认精度，以后的数字四舍五入。
     * @param b1
     * @param b2
     * @return
     */
    public static BigDecimal div(BigDecimal b1, BigDecimal b2) {
        if (b1 == null){
            b1 = new BigDecimal(0);
        }
        if (b2 == null){
            // A null divisor becomes zero, so divide throws ArithmeticException. Example: 1 / 3
            // gives 0.33 and 2 / 3 gives 0.67.
            b2 = new BigDecimal(0);
        }
        return div(b1, b2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。
     * @param b1
     * @param b2
     * @param scale 表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static BigDecimal div(BigDecimal b1, BigDecimal b2, int scale) {
        // Negative scales are rejected here, though the format and add/sub/mul forms accept them.
        // Null operands are not replaced in this overload.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
    }
}
