/*
 * Static wrappers around Android's Base64 that encode and decode with NO_WRAP, so the output has
 * no line breaks. Null or empty input gives back an empty array or empty string without calling
 * the codec.
 */
package com.quatevex.common.utils;

import android.util.Base64;

public class Base64Utils {

    private Base64Utils() {
        throw new UnsupportedOperationException("can't instantiate ");
    }

    /**
     * The string becomes bytes in the platform default charset before it is encoded.
     */
    public static byte[] encodeStringToBytes(String data) {
        return encodeBytes(data.getBytes());
    }

    public static byte[] encodeBytes(byte[] data) {
        return data == null || data.length == 0 ? new byte[0] : Base64.encode(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return data == null || data.length == 0 ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeStringToBytes(String data) {
        return data == null || data.length() == 0 ? new byte[0] : Base64.decode(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(byte[] data) {
        return data == null || data.length == 0 ? new byte[0] : Base64.decode(data, Base64.NO_WRAP);
    }

}
