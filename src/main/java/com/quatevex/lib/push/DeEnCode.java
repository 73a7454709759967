/*
 * Scrambles a string for the config file DevKeyUtils writes. Each byte of the string in the
 * platform default charset is XORed with every key byte in turn, which amounts to one XOR with all
 * key bytes combined, and decode applies the same XOR to undo encode.
 */
package com.quatevex.lib.push;

/**
 * 设备ID加解密
 */

public class DeEnCode {

    /**
     * 加密
     *
     * @param enc 待加密字符串
     * @return 加密后字符串
     */
    public static String encode(String enc) {
        byte[] key = "".getBytes();
        byte[] encs = enc.getBytes();
        int b_len = encs.length;
        for (int j = 0; j < b_len; j++) {
            for (byte b : key)
                encs[j] ^= b;
        }
        return new String(encs);
    }

    /***
     * 解密
     *
     * @param dec 待解密字符串
     * @return 解密后字符串
     */
    public static String decode(String dec) {
        byte[] key = "".getBytes();
        byte[] decs = dec.getBytes();
        byte[] temp = decs;
        int b_len = decs.length;
        for (int j = 0; j < b_len; j++) {
            for (byte b : key)
                decs[j] = (byte) (temp[j] ^ b);
        }
        return new String(decs);
    }

}
