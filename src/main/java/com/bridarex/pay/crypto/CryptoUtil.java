/*
 * Static helpers for Base64 conversion, MD5 and SHA digests, and HMAC-MD5 keys and MACs. Keys
 * cross method boundaries as Base64 strings: generateHmacKey encodes the raw key bytes and hmacMd5
 * decodes them back, so one method's output can be passed straight to the other. Every method
 * declares Exception and lets codec or JCA failures reach the caller.
 */
package com.bridarex.pay.crypto;

import java.security.MessageDigest;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import encoding.base64.Base64StringDecoder;
import encoding.base64.Base64StringEncoder;

public class CryptoUtil {

    private static final String SHA_ALGORITHM = "SHA";
    private static final String MD5_ALGORITHM = "MD5";
    public static final String HMAC_MD5_ALGORITHM = "HmacMD5";
    private static String HEX_DIGITS = "0123456789ABCDEF";
    /**
     * BASE64解码
     * @throws Exception 
     */  
    public static byte[] base64Decode(String data) throws Exception {
        // A new decoder is created on each call, so callers share no decoder state.
        Base64StringDecoder decoder = new Base64StringDecoder();
        return decoder.decode(data);
    }

    /**
     * BASE64编码
     * @throws Exception 
     */  
    public static String base64Encode(byte[] data) throws Exception {
        Base64StringEncoder encoder = new Base64StringEncoder();
        return encoder.encode(data);
    }

    /**
     * MD5加密
     * @throws Exception
     */
    public static byte[] md5(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(MD5_ALGORITHM);
        md5.update(data);

        // MD5 output is always 16 bytes whatever the input length, including empty input.
        return md5.digest();
    }

    /**
     * SHA加密
     * @throws Exception 
     */
    public static byte[] sha1(byte[] data) throws Exception {
        // "SHA" is the standard JCA alias for SHA-1, which gives a 20-byte digest.
        MessageDigest sha = MessageDigest.getInstance(SHA_ALGORITHM);
        sha.update(data);

        return sha.digest();
    }

    /**
     * 初始化HMAC密钥
     * @throws Exception
     */
    public static String generateHmacKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator
                .getInstance(HMAC_MD5_ALGORITHM);
        SecretKey secretKey = keyGenerator.generateKey();

        return base64Encode(secretKey.getEncoded());
    }

    /**
     * HMAC加密
     */
    public static byte[] hmacMd5(byte[] data, String key) throws Exception {
            // The key must be in the Base64 form that generateHmacKey returns. A malformed string
            // fails inside base64Decode before any MAC work starts.
            SecretKey secretKey = new SecretKeySpec(base64Decode(key), HMAC_MD5_ALGORITHM);

            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);

            return mac.doFinal(data);
    }
}
