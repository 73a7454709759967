/*
 * Holds the fields of a canonical 44-byte RIFF/WAVE header and serializes them in file order, with
 * integers little-endian and each tag character as one byte.
 */
package com.quatevex.libaudiorecord.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {

    // 文件头的每个字段定义如下
    public final char[] RIFF_ID = {'R', 'I', 'F', 'F'};
    public int chunkSize; // 整个文件的大小减去8字节
    public char[] WAVE_ID = {'W', 'A', 'V', 'E'};
    public char[] FMT_ID = {'f', 'm', 't', ' '};
    public int subchunk1Size; // 格式块信息的大小
    public short audioFormat; // 音频格式，1表示PCM
    public short numChannels; // 音频通道数
    public int sampleRate; // 采样率
    public int byteRate; // 每秒传输的字节数
    public short blockAlign; // 每次采样的字节数
    public short bitsPerSample; // 每个样本的位数
    public char[] DATA_ID = {'d', 'a', 't', 'a'};
    public int dataSize; // 音频数据的大小

    /**
     * The write order is the byte layout: 12 bytes of RIFF descriptor, 24 bytes of fmt chunk, then
     * the 8-byte data chunk header.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeChars(out, RIFF_ID);
        writeInt(out, chunkSize);
        writeChars(out, WAVE_ID);
        writeChars(out, FMT_ID);
        writeInt(out, subchunk1Size);
        writeShort(out, audioFormat);
        writeShort(out, numChannels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, blockAlign);
        writeShort(out, bitsPerSample);
        writeChars(out, DATA_ID);
        writeInt(out, dataSize);
        out.flush();
        byte[] wavHeader = out.toByteArray();
        out.close();
        return wavHeader;
    }

    private void writeShort(ByteArrayOutputStream out, int val) throws IOException {
        byte[] buffer = new byte[2];
        // A left shift followed by an arithmetic right shift isolates one byte: val << 16 >> 24
        // gives bits 8..15 and val << 24 >> 24 bits 0..7; e.g. 16 writes {0x10, 0x00}.
        buffer[1] = (byte) (val << 16 >> 24);
        buffer[0] = (byte) (val << 24 >> 24);
        out.write(buffer);
    }

    private void writeInt(ByteArrayOutputStream out, int val) throws IOException {
        byte[] buffer = new byte[4];
        // Least significant byte first; e.g. 32,036 (0x7D24) writes {0x24, 0x7D, 0x00, 0x00}.
        buffer[3] = (byte) (val >> 24);
        buffer[2] = (byte) (val << 8 >> 24);
        buffer[1] = (byte) (val << 16 >> 24);
        buffer[0] = (byte) (val << 24 >> 24);
        out.write(buffer);
    }

    private void writeChars(ByteArrayOutputStream out, char[] id) {
        for (int i = 0; i < id.length; i++) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each ASCII tag
            // character becomes a single byte.
            out.write(id[i]);
        }
    }
}
