package android.szy.windvane.util;

/**
 * Common helpers of the hybrid framework.
 */
public class CommonUtils {

    /**
     * Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part counts as 0 and
     * a null version as the lowest. Negative when v1 is older, 0 when equal, positive when newer.
     */
    public static int compareVer(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
