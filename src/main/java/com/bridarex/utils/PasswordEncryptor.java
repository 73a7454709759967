/*
 * md5 and its alias encrypt hash a string's UTF-8 bytes, getFileMd5 streams a file through the
 * digest, and both turn the 16 digest bytes into hex with toHex.
 */
package com.bridarex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as 32 lower-case hex digits: passwords and signatures before they are sent, and files
 * checked against a server hash.
 */
public class PasswordEncryptor {

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        if (text == null) {
            // A null text and any digest failure both give "", unlike getFileMd5, which gives
            // null.
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null when the file can't be read.
     */
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 8 KB chunks, so it is never held in memory whole; a null file
            // fails in the constructor and gives null.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf keeps the sign of a byte out: for 0xff, b >> 4 is -1 and & 0xf
            // makes 15, written 'f'.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
