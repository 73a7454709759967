package com.bridarex.parent.media.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Prices of courses and coins: the server sends them in fen (1/100 yuan).
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /** Fen to yuan, at most two decimals, trailing zeros dropped: 990 -> "9.9", 1000 -> "10". */
    public static String fenToYuan(double fen) {
        return format(fen / 100d);
    }

    /** The value itself, at most two decimals, trailing zeros dropped. */
    public static String format(double value) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /** Always two decimals: 12.5 -> "12.50". */
    public static String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
