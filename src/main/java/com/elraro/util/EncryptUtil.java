package com.elraro.util;

import com.bridarex.utils.PasswordEncryptor;

import java.io.File;

/**
 * The old name of the MD5 helper: encrypt gives the lowercase hex MD5 of a text (passwords, and
 * file names made from addresses); the hashes of a text and of a file's bytes are the same digest.
 */
public class EncryptUtil extends PasswordEncryptor {

    public static String getStringHash(String text) {
        return md5(text);
    }

    public static String getFileHash(File file) {
        return getFileMd5(file);
    }
}
