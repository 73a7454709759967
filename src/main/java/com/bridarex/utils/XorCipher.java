/*
 * Obscures strings with a repeating-key XOR. encrypt XORs the platform-charset bytes and encodes
 * the result through ByteCodec into a string, and decrypt decodes through ByteCodec and XORs
 * again, since XOR with the same key undoes itself.
 */
package com.bridarex.utils;

import com.bridarex.pay.common.util.ByteCodec;

public class XorCipher {

    static final String XOR_KEY = "Szy2012()*&<+MNCXZPKL-=";

    public static String encrypt(String content) {
        byte[] src = content.getBytes();
        byte[] result = xorBytes(src);
        return bytesToString(result);
    }

    public static String decrypt(String content) {
        byte[] src = encodeToBytes(content);
        byte[] result = xorBytes(src);
        return new String(result);
    }


    private static byte[] encodeToBytes(String content) {
        return ByteCodec.decode(content.getBytes());
    }

    private static String bytesToString(byte[] raw) {
        byte[] bytes = ByteCodec.encode(raw);
        return new String(bytes);
    }


    /**
     * Byte i is XORed with key byte i mod the key length, so the output is always as long as the
     * input.
     */
    public static byte[] xorBytes(byte[] src) {
        byte[] result = new byte[src.length];
        try {
            byte[] key = XOR_KEY.getBytes("UTF-8");
            for (int i = 0; i < src.length; i++) {
                result[i] = (byte) (src[i] ^ key[i % key.length]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

}
