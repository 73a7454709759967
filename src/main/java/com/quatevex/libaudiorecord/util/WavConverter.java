/*
 * Wraps a raw PCM file in a 44-byte WAV header for 16 kHz, mono, 16-bit audio. It reads the PCM
 * file once to find its length, builds the header from that length, then reads the file again and
 * copies the samples after the header.
 */
package com.quatevex.libaudiorecord.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class WavConverter {

    public void convertToWav(String pcmPath, String wavPath) throws Exception {
        FileInputStream in = null;//PCM文件输入流
        FileOutputStream out = null;//WAV文件输出流
        int totalSize = 0;//音频数据总大小
        try {
            in = new FileInputStream(pcmPath);
            out = new FileOutputStream(wavPath);

            byte[] data = new byte[1024 * 1000]; // 缓冲区数据

            int length = in.read(data);
            int bytes = 0; // 读取的字节数

            // 读取PCM文件，计算音频数据大小
            while (length != -1) {
                bytes += length;
                length = in.read(data);
            }
            in.close();
            totalSize = bytes;

            // 创建WAV文件头
            WavHeader header = new WavHeader();

            // For 32,000 bytes of data (one second at 16 kHz mono 16-bit): chunkSize 32,036,
            // blockAlign 1 * 16 / 8 = 2, byteRate 2 * 16,000 = 32,000, dataSize 32,000.
            header.chunkSize = totalSize + 36; // 总大小（文件大小 - 8）
            header.subchunk1Size = 16; // 格式块信息
            header.bitsPerSample = 16;
            header.numChannels = 1;
            header.audioFormat = 1; // PCM编码
            // The header describes the PCM file without inspecting it, so these values must match
            // what the recorder captured.
            header.sampleRate = 16000; // 采样率
            header.blockAlign = (short) (header.numChannels * header.bitsPerSample / 8);
            header.byteRate = header.blockAlign * header.sampleRate;
            header.dataSize = totalSize; // 数据大小（文件大小 - 44）

            // 将WAV文件头写入文件输出流
            byte[] h = header.toBytes();

            // Java assertions are disabled unless the runtime enables them, so this check normally
            // does not run.
            assert h.length == 44;

            out.write(h, 0, h.length);

            // 将PCM数据写入WAV文件输出流
            in = new FileInputStream(pcmPath);
            length = in.read(data);
            while (length != -1) {
                out.write(data, 0, length);
                length = in.read(data);
            }
        } finally {
            // The nested finally still closes the output stream when closing the input throws.
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }
}
