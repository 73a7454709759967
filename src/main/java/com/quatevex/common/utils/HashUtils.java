/*
 * Hashes a string's default-charset bytes with MessageDigest and prints the digest as a BigInteger
 * in base 16 or base 32. digestBase32 requests "SHA", and digestHex requests the algorithm named
 * by emptyAlgorithm.
 */
package com.quatevex.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtils {

    private static final String shaAlgorithm = "SHA";
    private static final String emptyAlgorithm = "";

    public static String digestHex(String plaintext) {
        BigInteger bi = null;
        try {
            MessageDigest m = MessageDigest.getInstance(emptyAlgorithm);
            m.update(plaintext.getBytes());
            // BigInteger(byte[]) reads the digest as two's complement. A first byte of 0x80 or
            // above therefore gives a leading '-', and leading zero bytes vanish, so the length of
            // the output varies.
            bi = new BigInteger(m.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bi.toString(16);
    }

    public static String digestBase32(String value) {
        BigInteger bi = null;
        byte[] data = value.getBytes();
        try {
            MessageDigest m = MessageDigest.getInstance(shaAlgorithm);
            m.update(data);
            bi = new BigInteger(m.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bi.toString(32);
    }

}
