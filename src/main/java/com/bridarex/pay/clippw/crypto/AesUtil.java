package com.bridarex.pay.clippw.crypto;

import com.bridarex.pay.crypto.CryptoUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 新支付密码的 AES 加密（AES/ECB/PKCS5Padding）与 BASE64 编码。
 */
public class AesUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }

    public static String encode(byte[] data) throws Exception {
        return CryptoUtil.base64Encode(data);
    }
}
