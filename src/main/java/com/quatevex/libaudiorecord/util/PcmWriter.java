/*
 * Queues PCM samples in memory and writes them to a file on a separate thread, then wraps that
 * file as WAV. The producer calls startWriting, then write for each block of samples, then
 * stopWriting. The writer thread appends queued blocks in order until the flag is cleared and the
 * queue is empty. convertToWav waits for that thread to finish before converting, and cancel makes
 * it stop and delete the file.
 */
package com.quatevex.libaudiorecord.util;

import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 将pcm文件转成wav，将pcm数据增加头文件变成wav
 */
public class PcmWriter implements Runnable {

    private static final String TAG = "DWriteFile";

    /**
     * PCM数据列表
     */
    private ArrayList<byte[]> byteslist = new ArrayList<byte[]>();

    /**
     * 是否正在写文件
     */
    private volatile boolean isWriteFile = false;

    /**
     * 写文件线程是否正在运行
     */
    private volatile boolean isEndWriteFile = false;

    /**
     * pcm文件路径
     */
    private String pcmFile;

    /**
     * 写文件
     */
    private File file;

    /**
     * wav文件路径
     */
    private String wavFile;

    /**
     * Set only by cancel; run then leaves its loop even with data still queued and deletes the
     * file.
     */
    private volatile boolean isCanelWrite = false;

    /**
     * 设置pcm文件路径
     * 并删除已存在的文件
     */
    public PcmWriter setPcmPath(String pcmPath) {
        this.pcmFile = pcmPath;
        file = new File(pcmFile);
        // run opens the file in append mode, so old data left here would precede the new
        // recording.
        if (file.exists()) {
            file.delete();
        }
        return this;
    }

    /**
     * 设置wav文件路径
     * @param wavPath wav文件路径
     */
    public PcmWriter setWavPath(String wavPath) {
        this.wavFile = wavPath;
        return this;
    }

    public String getWavPath() {
        return this.wavFile;
    }

    public boolean hasData() {
        try {
            // Only meaningful once the writer has written at least one block.
            if (file.length() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.debug(TAG, "没有音频数据进行播放");

        return false;
    }

    public void convertToWav() {
        //循环等待写文件结束，
        try {
            // isEndWriteFile is true while run is active, so this waits in 100 ms steps until the
            // queue has been written. startWriting sets the flag before the writer thread starts.
            while (isEndWriteFile) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            new WavConverter().convertToWav(pcmFile, wavFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        // While the writer runs, deletion is left to run, which deletes after closing its stream;
        // otherwise the file is deleted here.
        if(isWriteFile) {
            isWriteFile = false;
            isCanelWrite = true;
        } else {
            if(file != null) {
                file.delete();
            }
        }
    }

    public void startWriting() {
        isWriteFile = true;
        // Set before the thread starts, so a convertToWav called right away already waits.
        isEndWriteFile = true;
        new Thread(this).start();
    }

    public void stopWriting() {
        isWriteFile = false;
    }

    public void write(short[] a, int size) {
        synchronized (byteslist) {
            // Each sample becomes two bytes, so e.g. 300 samples make a 600-byte block.
            byte[] data = new byte[size * 2];
            for (int i = 0; i < size; i++) {
                byte[] temp = toBytes(a[i]);
                data[i * 2] = temp[0];
                data[i * 2 + 1] = temp[1];
            }
            byteslist.add(data);
        }
    }

    /**
     * Little-endian: 0x1234 gives {0x34, 0x12}, the byte order of PCM data in a WAV file.
     */
    private byte[] toBytes(short s) {
        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (s & 0xff);
            s >>= 8;
        }
        return buf;
    }

    @Override
    public void run() {
        try {
            isEndWriteFile = true;

            LogUtil.debug(TAG, "write run start");

            //写文件
            byte bytes[];
            FileOutputStream fos = new FileOutputStream(file, true);
            // Keeps running after stopWriting until the queue is empty, so samples queued before
            // stopWriting are still written; cancel ends it at once.
            while (!isCanelWrite && (isWriteFile || byteslist.size() > 0)) {
                bytes = null;
                synchronized (byteslist) {
                    if (byteslist.size() > 0) {
                        // Blocks are taken from the head under the same lock as write, so they
                        // reach the file in the order they were queued.
                        bytes = byteslist.get(0);
                        byteslist.remove(0);
                    }
                }
                if (null != bytes) {
                    try {
                        fos.write(bytes);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fos.close();
                        throw e;
                    }
                }
            }

            LogUtil.debug(TAG, "write run complete");

            fos.close();

            //如果，录音被取消，就删除文件
            if (isCanelWrite) {
                file.delete();
            }

        } catch (Exception e) {
            LogUtil.debug(TAG, "write run try catch");
            e.printStackTrace();
        }
        // Cleared on the error path as well, so convertToWav stops waiting even when writing
        // failed.
        isEndWriteFile = false;
    }

}
