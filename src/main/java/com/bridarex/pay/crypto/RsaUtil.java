/*
 * Provides RSA key generation, encryption, decryption and signing on top of CryptoUtil's Base64
 * helpers. Keys travel as Base64 strings: private keys are parsed as PKCS#8 and public keys as
 * X.509, which matches what getPrivateKeyString and getPublicKeyString produce from the map built
 * by generateKeyPairMap. Each operation rebuilds its key and its Cipher or Signature on every
 * call, so no state carries between calls. Only encryptString and main catch exceptions; every
 * other method declares Exception.
 */
package com.bridarex.pay.crypto;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/*** 
 * RSA安全编码组件
 *  
 */  
public class RsaUtil extends CryptoUtil {
  
    public static final String KEY_ALGORITHM = "RSA";  
    /**
     * PKCS#1 v1.5 padding caps one doFinal at the key size in bytes minus 11. With a 2048-bit key
     * that is 256 - 11 = 245 plaintext bytes, and longer input throws instead of being split.
     */
    public static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";  
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";  
    /**
     * generateKeyPairMap stores the pair under these two map keys and the getters read them back.
     * If an entry is missing, the getter throws a NullPointerException on getEncoded.
     */
    public static final String PUBLIC_KEY_MAP_KEY = "RSAPublicKey";
    public static final String PRIVATE_KEY_MAP_KEY = "RSAPrivateKey";
  
    /** 
     * 用私钥对信息生成数字签名 
     *  
     * @param data 数据 
     * @param privateKey  私钥 (BASE64编码) 
     *  
     * @return  
     * @throws Exception 
     */  
    public static String sign(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = base64Decode(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);  
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);  
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);  
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);  
        signature.initSign(privateK);  
        signature.update(data);  
        // The raw signature is returned Base64-encoded, and verify Base64-decodes its sign
        // argument, so the string can be passed straight back.
        return base64Encode(signature.sign());  
     }  
  
    /** 
     * 校验数字签名 
     * @param data 数据 
     * @param publicKey 公钥(BASE64编码) 
     * @param sign 数字签名 
     * @return 
     * @throws Exception 
     *  
     */  
    public static boolean verify(byte[] data, String publicKey, String sign)  
            throws Exception {  
        byte[] keyBytes = base64Decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);  
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);  
        PublicKey publicK = keyFactory.generatePublic(keySpec);  
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);  
        signature.initVerify(publicK);  
        signature.update(data);  
        // A signature that does not match returns false. A sign string that is not valid Base64
        // throws from base64Decode instead.
        return signature.verify(base64Decode(sign));  
    }
  
    /** 
     * <P> 
     * 私钥解密 
     * </p> 
     *  
     * @param encryptedData 已加密数据 
     * @param key 私钥(BASE64编码) 
     * @return 
     * @throws Exception 
     */  
    public static byte[] decryptByPrivateKey(byte[] encryptedData, String key)  
            throws Exception {
        byte[] keyBytes = base64Decode(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);  
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);  
        Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);  
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);  
        cipher.init(Cipher.DECRYPT_MODE, privateK);  
        // Reverses encryptByPublicKey made with the matching public key. A wrong key or altered
        // input fails the padding check and throws from doFinal.
        return cipher.doFinal(encryptedData);  
    }
  
    /** 
     * <p> 
     * 公钥解密 
     * </p> 
     *  
     * @param encryptedData 已加密数据 
     * @param key 公钥(BASE64编码) 
     * @return 
     * @throws Exception 
     */  
    public static byte[] decryptByPublicKey(byte[] encryptedData, String key)  
            throws Exception {
        byte[] keyBytes = base64Decode(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);  
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);  
        Key publicK = keyFactory.generatePublic(x509KeySpec);  
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);  
        cipher.init(Cipher.DECRYPT_MODE, publicK);  
        // Reverses encryptByPrivateKey, since the same transformation is used in both directions.
        return cipher.doFinal(encryptedData);  
    }
  
    /** 
     * <p> 
     * 公钥加密 
     * </p> 
     *  
     * @param data 源数据 
     * @param key 公钥(BASE64编码) 
     * @return 
     * @throws Exception 
     */  
    public static byte[] encryptByPublicKey(byte[] data, String key)  
            throws Exception {
        byte[] keyBytes = base64Decode(key);  
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);  
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);  
        Key publicK = keyFactory.generatePublic(x509KeySpec);  
        // 对数据加密  
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);  
        cipher.init(Cipher.ENCRYPT_MODE, publicK);  
        // PKCS#1 v1.5 encryption padding is random, so encrypting the same data twice gives
        // different bytes, and ciphertexts cannot be compared for equality.
        return cipher.doFinal(data);  
    }
  
    /**
     * 用配置的公钥加密字符串，返回BASE64编码结果，失败时返回空串
     */
    public static String encryptString(String input){

        // Starts as an empty array so the encoding step still has bytes if encryption throws. The
        // two steps sit in separate try blocks, so a failure in the first is printed without
        // skipping the second.
        byte[] forOutPut = new byte[]{};
        try {
            // input.getBytes is inside the try, so a null input is caught and printed rather than
            // thrown. The padding cap applies to these UTF-8 bytes, so a multi-byte character uses
            // more than one byte of it.
            forOutPut = RsaUtil.encryptByPublicKey(input.getBytes("utf-8"),RsaPublicKeyConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String partText = "";
        try {
            partText = base64Encode(forOutPut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return partText;
    }
    /** 
     * <p> 
     * 私钥加密 
     * </p> 
     *  
     * @param data 源数据 
     * @param key 私钥(BASE64编码) 
     * @return 
     * @throws Exception 
     */  
    public static byte[] encryptByPrivateKey(byte[] data, String key)  
            throws Exception {
        byte[] keyBytes = base64Decode(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);  
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);  
        Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);  
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);  
        cipher.init(Cipher.ENCRYPT_MODE, privateK);  
        return cipher.doFinal(data);  
    }
  
    /** 
     * 取得私钥 
     *  
     * @param keyMap 
     * @return 
     * @throws Exception 
     */  
    public static String getPrivateKeyString(Map<String, Object> keyMap)  
            throws Exception {  
        Key key = (Key) keyMap.get(PRIVATE_KEY_MAP_KEY);  
        // For an RSA private key, getEncoded gives the PKCS#8 form that sign, decryptByPrivateKey
        // and encryptByPrivateKey parse after Base64 decoding.
        return base64Encode(key.getEncoded());
    }
  
    /** 
     * 取得公钥 
     *  
     * @param keyMap 
     * @return 
     * @throws Exception 
     */  
    public static String getPublicKeyString(Map<String, Object> keyMap)  
            throws Exception {  
        Key key = (Key) keyMap.get(PUBLIC_KEY_MAP_KEY);  
        // For an RSA public key, getEncoded gives the X.509 form that verify and the public-key
        // methods parse.
        return base64Encode(key.getEncoded());
    }
  
    /** 
     * 初始化密钥 
     *  
     * @return 
     * @throws Exception 
     */  
    public static Map<String, Object> generateKeyPairMap() throws Exception {

        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);  
        // A 2048-bit modulus makes every signature and ciphertext from these keys 256 bytes long.
        keyPairGen.initialize(2048);
        KeyPair keyPair = keyPairGen.generateKeyPair();  
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();  
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        Map<String, Object> keyMap = new HashMap<String, Object>(2);  
        keyMap.put(PUBLIC_KEY_MAP_KEY, publicKey);  
        keyMap.put(PRIVATE_KEY_MAP_KEY, privateKey);  
        return keyMap;  
    }

    public static void main(String[] args){
        try {

            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnPVtVq0NgyapQPREKUe0Z/bGep41kVRMDpjdH\naHLJxsO5IbCpzufItfqbs73UDn8hjidFTcjaJ3D7GlJDtoK/iY+SyxxOnWx17r17esJURGkCvyAp\negjEt8sf8WSaQDCg0QdNyL9ywf1dIzqnYp/Ylv0mlXJMmOSKlw8FAs8vGQIDAQAB";

            // Encrypts a fixed test string with a key literal identical to
            // RsaPublicKeyConfig.publicKey and prints the Base64 result. The output differs on
            // each run because the padding is random.
            String encodedData = base64Encode(RsaUtil.encryptByPublicKey("123456".getBytes("utf-8"),publicKey));
            System.out.println(encodedData);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

  
}
