package com.bridarex.pay.clippw.crypto;

/**
 * 新支付密码的 AES 密钥（16 字节），由发布配置填入。
 */
public class CipherKeys {
    public static final String KEY = "YOUR_PAY_AES_KEY";
}
