package com.bridarex.pay.clippw.crypto;

import com.bridarex.pay.crypto.RsaPublicKeyConfig;
import com.bridarex.pay.crypto.RsaUtil;

/**
 * 支付密码加密：用配置的 RSA 公钥加密，失败时返回空数组。
 */
public class Encryptor {

    public static byte[] encrypt(byte[] data) {
        try {
            return RsaUtil.encryptByPublicKey(data, RsaPublicKeyConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
