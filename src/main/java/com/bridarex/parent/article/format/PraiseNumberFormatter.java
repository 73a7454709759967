/*
 * Formats like counts as short text. Below 10000 the digits are kept; from 10000 the count is
 * divided and rounded to one decimal with a 万 unit, and from 100000000 with a 亿 unit, optionally
 * wrapped in a prefix and suffix. Every public overload except formatCount turns its input into
 * text and funnels into formatCountWithAffixes, which reuses one static StringBuilder.
 */
package com.bridarex.parent.article.format;

import android.support.annotation.Nullable;

import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PraiseNumberFormatter {

    private static final String TAG = "PraiseUtils";

    private static final long TEN_THOUSAND = 10000;
    private static final long HUNDRED_MILLION = 100000000;
    private static final int FLAG_ONE = 1;
    /**
     * Shared across calls; formatCountWithAffixes clears it before each use, so earlier output
     * never leaks into a result.
     */
    private static StringBuilder builder = new StringBuilder();
    /**
     * The pattern #.0 always prints one decimal digit, so 2.0 stays 2.0 rather than becoming 2.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#.0");
    @Deprecated
    public static String formatCount(long number) {
        String countValue;

        // Unlike formatCountWithAffixes, this never switches to 亿 and keeps a trailing .0: 12345
        // gives 1.2万, 20000 gives 2.0万, 123456789 gives 12345.7万, and zero or a negative number
        // gives an empty string.
        if (number <= 0) {
            countValue = "";
        } else if (number < TEN_THOUSAND) {
            countValue = String.valueOf(number);
        } else {
            double temp = number / 10000.0;
            temp = new BigDecimal(String.valueOf(temp)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            countValue = decimalFormat.format(temp)+"万";
        }
        return countValue;
    }
    public static String formatCountText(@Nullable String numberText) {
        return PraiseNumberFormatter.formatCountWithAffixes(null, numberText, null);
    }
    public static String formatCountValue(long number) {
        // The long is turned into text so it goes through the same parse as string input.
        return PraiseNumberFormatter.formatCountWithAffixes(null, number + "", null);
    }
    public static String formatCountPrefixed(@Nullable String prefix, @Nullable String numberText) {
        return PraiseNumberFormatter.formatCountWithAffixes(prefix, numberText, null);
    }

    public static String formatCountPrefixedValue(@Nullable String prefix, long number) {
        return PraiseNumberFormatter.formatCountWithAffixes(prefix, number + "", null);
    }
    public static String formatCountSuffixed(@Nullable String numberText, @Nullable String suffix) {
        return PraiseNumberFormatter.formatCountWithAffixes(null, numberText, suffix);
    }

    /**
     * 除了获取点赞数之外,有可能要在数字后面跟其他的文字
     *
     * @param number
     * @param suffix
     * @return
     */
    public static String formatCountValueSuffixed(long number, @Nullable String suffix) {
        return formatCountWithAffixes(null, number + "", suffix);
    }

    /**
     * 除了获取点赞数之外 有可能要在数字前面或后面跟其他的文字
     *
     * @param prefix
     * @param numberText
     * @param suffix
     * @return
     */
    public static String formatCountAffixed(@Nullable String prefix, @Nullable String numberText, @Nullable String suffix) {
        return PraiseNumberFormatter.formatCountWithAffixes(prefix, numberText, suffix);
    }

    /**
     * 除了获取点赞数之外,有可能要在数字前面或后面跟其他的文字
     *
     * @param prefix
     * @param number
     * @param suffix
     * @return
     */
    public static String formatCountAffixedValue(@Nullable String prefix, long number, @Nullable String suffix) {
        return PraiseNumberFormatter.formatCountWithAffixes(prefix, number + "", suffix);
    }

    /**
     * 获取点赞数的主方法
     *
     * @param prefix     数字前缀
     * @param numberText 数字
     * @param suffix     数字后缀
     * @return
     */
    private static String formatCountWithAffixes(@Nullable String prefix, @Nullable String numberText, @Nullable String suffix) {
        String countValue;

        long number = StringUtils2.parseLong(numberText, 0L);
        if (StringUtils2.isBlank(prefix)) {
            prefix = "";
        }

        if (StringUtils2.isBlank(suffix)) {
            suffix = "";
        }

        // Zero and negative counts show no number at all, only the prefix and suffix, which may
        // both be empty.
        if (number <= 0) {
            countValue = prefix + suffix;
        } else {
            if (builder == null) {
                builder = new StringBuilder();
            }

            builder.delete(0, builder.length());
            builder.append(prefix);

            //1.小于万
            if (number < TEN_THOUSAND) {
                builder.append(number).append(suffix);
            }
            //2.大于等于万,小于亿时
            else if (TEN_THOUSAND <= number && number < HUNDRED_MILLION) {

                // Rounds to one decimal and drops a trailing zero: 12345 gives 1.2万, and 20000
                // gives 2万.
                String value = PraiseNumberFormatter.divideRounded(number, TEN_THOUSAND);
                // A blank value means the division failed, which leaves just the prefix and
                // suffix. Counts from 99999500 up round to 10000.0, which comes back as 10000 and
                // is shown as 1亿 instead of 10000万.
                if (StringUtils2.isBlank(value)) {
                    builder.append(suffix);
                } else if ("10000".equals(value)) {
                    //值为10000万的时候显示为1亿
                    builder.append("1亿").append(suffix);
                } else {
                    //获取四舍五入的一位小数，非0取整
                    builder.append(value).append("万").append(suffix);
                }
            }
            //3.大于等于亿
            else if (HUNDRED_MILLION <= number) {
                // For example, 123456789 gives 1.2亿 and 200000000 gives 2亿. There is no higher
                // unit, so larger counts only grow the number in front of 亿.
                String value = PraiseNumberFormatter.divideRounded(number, HUNDRED_MILLION);
                if (StringUtils2.isBlank(value)) {
                    builder.append(suffix);
                } else {
                    builder.append(value).append("亿").append(suffix);
                }
            }

            countValue = builder.toString();
        }

        return countValue;
    }

    /**
     * 获取四舍五入的一位小数，非0取整
     *
     * @param value
     * @param divisor
     * @return
     */
    private static String divideRounded(long value, long divisor) {
        String string;
        try {
            // stripTrailingZeros turns 10000.0 into 1E+4 and toPlainString prints that back as
            // 10000, which lets the caller compare against that text. Any Throwable yields an
            // empty string and is logged under TAG.
            string = new BigDecimal(value).divide(new BigDecimal(divisor), 1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(TAG, " -> : getRoundHalfValue(): " + e.getMessage());
            string = "";
        }
        return string;
    }
}
