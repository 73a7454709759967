/*
 * Converts between raw bytes and compressed Base64 text. deflateAndEncode zlib-compresses and then
 * Base64-encodes, and decodeAndInflate reverses the two steps. Both compression helpers return
 * their input unchanged when a stream error occurs. The Base64 helpers map null or empty input to
 * an empty result instead of calling Base64. All encoding uses NO_WRAP, so the text contains no
 * line breaks.
 */
package com.bridarex.parent.face.util;

import android.util.Base64;

import com.bridarex.parent.face.constant.FaceConstant;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.quatevex.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 编解码
 */
public class CodecUtil {

    /**
     * 先进行 ZLib压缩，再编码为Base64字符串
     */
    public static String deflateAndEncode(byte[] originalData) {
        // If deflate fails, the uncompressed bytes are encoded instead, and the caller sees no
        // difference in the result.
        byte[] compressedData = deflate(originalData);
        String base64Encoded = CodecUtil.encodeBase64String(compressedData);
        LogUtil.error("Base64","Base64---->"+base64Encoded);
        return base64Encoded;
    }

    /**
     * 先进行 Base64解码，再 ZLib解压
     */
    public static byte[] decodeAndInflate(String zLibData){
        // Example: an empty string decodes to an empty array, so inflate gets no input. Its first
        // inflate call returns 0 with needsInput true, the loop breaks, and the result is an empty
        // array.
        byte[] base64Decoded = CodecUtil.decodeBase64(zLibData);
        return inflate(base64Decoded);
    }

    /**
     * 压缩，失败时返回原数据
     */
    private static byte[] deflate(byte[] data) {
        // input 数据输入
        Deflater deflater = new Deflater();

        // clear 清除之前设置的数据（对象重新使用）
        deflater.reset();

        // deflater output 数据
        byte[] output = data;
        deflater.setInput(data);

        // finish 表示输入数据已全部设置完毕
        deflater.finish();

        // The stream grows past this initial size if the output needs more room.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];

            // finished 当调用deflate()方法返回0 && needsInput()返回true 整个数据流就结束了
            while (!deflater.finished()) {
                int i = deflater.deflate(buf);
                bos.write(buf, 0, i);
            }
            // Reached only if the loop ends without an exception; otherwise output is still the
            // original data.
            output = bos.toByteArray();
        } catch (Exception e) {
            AnalyticsReporter.reportError(FaceConstant.ErrorLogCode.FACE_ZLIBCOMPRESS_ERROR, "compress(), catchException = " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // end 结束不能再使用(释放内存)
        deflater.end();
        return output;
    }

    /**
     * 解压缩，失败时返回原数据
     */
    public static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();

        // clear 清除之前设置的数据（对象重新使用）
        inflater.reset();

        // Inflater output 数据
        byte[] output = data;
        inflater.setInput(data);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];

            // finished 整个数据流解压结束
            while (!inflater.finished()) {
                int i = inflater.inflate(buf);
                // 输入数据已用完但数据流未结束（空或不完整的数据），停止解压
                if (i == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, i);
            }
            // On success this holds whatever was decompressed, even when the loop stopped early on
            // incomplete input.
            output = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsReporter.reportError(FaceConstant.ErrorLogCode.FACE_ZLIBCOMPRESS_ERROR, "decompress(), catchException = " + e.getMessage());
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // end 结束不能再使用(释放内存)
        inflater.end();
        return output;
    }

    /**
     * 字符串数据转为Base64数据
     * 首先获取待编码字符串的byte数组，再对字节数组进行Base64编码
     *
     * @param string 字符串数据
     */
    public static byte[] encodeStringToBase64(String string) {
        // getBytes uses the platform default charset.
        return encodeBase64(string.getBytes());
    }

    /**
     * 数据编码为Base64
     *
     * @param binaryData 待编码的数据
     * @return 编码后的Base64数据
     */
    public static byte[] encodeBase64(byte[] binaryData) {
        // Null and empty input both give a zero-length array, so the result is never null.
        return (binaryData == null || binaryData.length == 0) ? new byte[0] : Base64.encode(binaryData, Base64.NO_WRAP);
    }

    /**
     * 数据编码为Base64字符串
     *
     * @param binaryData 待编码的数据
     * @return 编码后的Base64的字符串编码
     */
    public static String encodeBase64String(byte[] binaryData) {
        return (binaryData == null || binaryData.length == 0) ? "" : Base64.encodeToString(binaryData, Base64.NO_WRAP);
    }

    /**
     * 从Base64字符串解码数据
     *
     * @param base64String String类型的Base64的字符串
     */
    public static byte[] decodeBase64(String base64String) {
        return (base64String == null || base64String.length() == 0) ? new byte[0] : Base64.decode(base64String, Base64.NO_WRAP);
    }

    /**
     * 从Base64字节数组解码数据
     *
     * @param base64Bytes Base64编码的字节数组数据
     * @return 解码后的数据
     */
    public static byte[] decodeBase64Bytes(byte[] base64Bytes) {
        return (base64Bytes == null || base64Bytes.length == 0) ? new byte[0] : Base64.decode(base64Bytes, Base64.NO_WRAP);
    }
}
