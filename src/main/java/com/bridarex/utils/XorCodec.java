/*
 * Scrambles a string by XOR-ing each byte of its default-charset encoding with every byte of
 * KEY_BYTES in turn, then rebuilding a string. Because XOR undoes itself, both methods apply the
 * same transform.
 */
package com.bridarex.utils;

import com.quatevex.common.utils.LogUtil;

public class XorCodec {

    private static final String KEY = "";

    private static byte[] KEY_BYTES = KEY.getBytes();

    public static String xorEncode(String source) {
        byte[] bytesSource = source.getBytes();
        int nSrcLen = bytesSource.length;
        for(int i = 0; i < nSrcLen; i++) {
            // Looping over all the key bytes equals a single XOR with the XOR of those bytes.
            for(byte b : KEY_BYTES) {
                LogUtil.debug("",String.valueOf(bytesSource[i]));
                bytesSource[i] = (byte) (b ^ bytesSource[i]);
            }
        }
        return new String(bytesSource);
    }


    public static String xorDecode(String encrypt) {
        byte[] bytesEncrypt = encrypt.getBytes();
        int nEnLen = bytesEncrypt.length;
        for(int i = 0; i < nEnLen; i++) {
            for(byte b : KEY_BYTES) {
                bytesEncrypt[i] = (byte) (b ^ bytesEncrypt[i]);
            }
        }
        return new String(bytesEncrypt);
    }

}
