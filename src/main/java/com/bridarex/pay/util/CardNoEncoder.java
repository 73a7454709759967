/*
 * Passes the card number unchanged to RsaUtil.encryptString and returns whatever that yields.
 */
package com.bridarex.pay.util;

import com.bridarex.pay.crypto.RsaUtil;

/**
 * 银行卡号加密：用配置的 RSA 公钥加密并编成 BASE64，失败时为空串。
 */
public class CardNoEncoder {

    public static String encode(String cardNo) {
        return RsaUtil.encryptString(cardNo);
    }
}
