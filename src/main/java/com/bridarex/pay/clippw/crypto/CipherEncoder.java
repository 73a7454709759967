package com.bridarex.pay.clippw.crypto;

import com.bridarex.pay.crypto.CryptoUtil;

/**
 * 把加密后的字节编成 BASE64 文本，失败时返回空串。
 */
public class CipherEncoder {

    public static String encode(byte[] cipher) {
        try {
            return CryptoUtil.base64Encode(cipher);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
