// Stand-in for the Alipay mPaaS framework (quinox): string helpers.
package com.alipay.mobile.quinox.utils;

import java.util.Collection;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** "[a, b, c]", or "null". */
    public static String collection2String(Collection<?> items) {
        return items == null ? "null" : items.toString();
    }

    public static String join(Object[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
