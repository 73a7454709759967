/*
 * Records 16 kHz mono audio from the microphone on a background thread and hands each buffer to a
 * PcmWriter, which appends it to a PCM file that is converted to WAV when recording stops. Calls
 * go prepare, then startRecording, then stop; releaseRecorder frees the recorder without
 * conversion. prepare also turns on noise suppression, echo cancellation and gain control where
 * the device offers them. An optional timeout ends recording from the recording thread itself, and
 * isMicrophoneAvailable probes the microphone by briefly starting a recorder.
 */
package com.quatevex.libaudiorecord.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

public class AudioRecorder {

    private static final int SAMPLE_RATE = 16000; // 采样率

    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT; // 音频格式，16位PCM编码

    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;

    private AudioRecord audioRecord;

    private PcmWriter pcmWriter;

    private int bufferSize; // 缓冲区大小

    /**
     * Volatile because stop runs on the caller's thread while RecordTask reads it in its loop.
     */
    private volatile boolean recording = false; // 是否正在录音

    private Thread recordThread;

    /**
     * 0 disables the timeout.
     */
    private long timeoutMillis = 0; // 超时时间

    private long startTime = 0; // 开始时间

    private int volume; // 音量
    private NoiseSuppressor noiseSuppressor;
    private AcousticEchoCanceler echoCanceler;
    private AutomaticGainControl gainControl;
    /**
     * 初始化录音器
     * @param pcmPath PCM文件路径
     * @param wavPath WAV文件路径
     */
    public void prepare(String pcmPath, String wavPath) {
        // The platform minimum in bytes for this configuration; RecordTask uses the same number as
        // its sample count per read.
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_DEFAULT, bufferSize);
        if (Build.VERSION.SDK_INT >= 16) {
            // Effects attach to the recorder's audio session, so they are created after the
            // AudioRecord and released along with it.
            enableEffects(audioRecord.getAudioSessionId());
        }
        // setPcmPath deletes any file already at that path, so each prepare starts a fresh
        // recording.
        pcmWriter = new PcmWriter().setPcmPath(pcmPath).setWavPath(wavPath);
    }

    /**
     * 停止录音
     */
    public void stop() {
        try {
            recording = false;
            // When the timeout fires, stop runs on the record thread itself; joining would then
            // wait on itself forever, so the join is skipped.
            if (recordThread != null && recordThread != Thread.currentThread()) {
                recordThread.join();
            }
            // By here RecordTask has left its loop or is the caller, so stopping the AudioRecord
            // does not race with read.
            audioRecord.stop();
            pcmWriter.stopWriting();
            audioRecord.release();
            audioRecord = null;
            releaseEffects();
            // pcm还未写入完毕时，会等待写入完毕
            pcmWriter.convertToWav();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // recording is set before the thread starts so its loop condition is already true;
        // startTime is set after start, and isTimeout treats 0 as not started.
        recording = true;
        recordThread = new Thread(new RecordTask());
        recordThread.start();
        startTime = System.currentTimeMillis();
    }

    /**
     * 录音任务
     */
    private class RecordTask implements Runnable {
        @Override
        public void run() {
            try {
                // Shorts match the 16-bit encoding, so each element is one signed sample.
                short[] buffer = new short[bufferSize];
                pcmWriter.startWriting();
                audioRecord.startRecording();
                while (recording) { // 录音中
                    int readResult = audioRecord.read(buffer, 0, bufferSize);
                    volume = calculateVolume(buffer, readResult);
                    // A zero or negative result (no data or an error code) is not written.
                    if (readResult > 0) {
                        pcmWriter.write(buffer, readResult);
                    }
                    // stop clears recording, so this loop ends after the current pass.
                    if (isTimeout()) { // 录音超时
                        stop();
                    }
                }
                // The writer thread still drains whatever is queued before it finishes.
                pcmWriter.stopWriting();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * 计算音量
         * @param buffer 音频数据
         * @param readSize 音频数据大小
         * @return 音量
         */
        private int calculateVolume(short[] buffer, int readSize) {
            // Mean square of the samples read, then (log10(ms) - 4) / 0.05, clamped to 1..100;
            // e.g. a mean square of 1,000,000 gives (6 - 4) / 0.05 = 40, and anything at or below
            // 10,000 gives at most 0 and is raised to 1.
            float sum = 0;
            for (int i = 0; i < readSize; ++i) {
                sum += buffer[i] * buffer[i];
            }
            double amplitude = sum / readSize;
            int db = (int) ((Math.log10(amplitude) - 4) / 0.05);
            db = db <= 100 ? db : 100;
            db = db < 1 ? 1 : db;
            return db;
        }
    }

    /**
     * 释放录音器
     */
    public void releaseRecorder() {
        // Leaves the PcmWriter alone, so this path produces no WAV file.
        try {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            releaseEffects();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseEffects() {
        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
        if (echoCanceler != null) {
            echoCanceler.release();
            echoCanceler = null;
        }
        if (gainControl != null) {
            gainControl.release();
            gainControl = null;
        }
    }

    /**
     * 判断麦克风是否可用
     * @return 是否可用
     */
    public boolean isMicrophoneAvailable() {
        boolean microphoneAvailable = false;
        try {
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
            audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_DEFAULT, bufferSize);
            audioRecord.startRecording(); // 尝试开始录音
        }catch (Exception e){
            e.printStackTrace();
        }
        // The microphone counts as available only if the recorder reached RECORDSTATE_RECORDING.
        // It is released in either case.
        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            microphoneAvailable = false; // 麦克风不可用
        } else {
            audioRecord.stop();
            audioRecord.release(); // 释放AudioRecord对象
            audioRecord = null;
            microphoneAvailable = true; // 麦克风可用
        }
        return microphoneAvailable;
    }

    /**
     * 设置录音超时时间
     */
    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 判断录音是否超时
     * @return 是否超时
     */
    private boolean isTimeout() {
        long nowTime = System.currentTimeMillis();
        // Both values must be non-zero; e.g. with a 60,000 ms timeout started at t, the first
        // check at or after t + 60,000 returns true.
        if(startTime!=0 && timeoutMillis!=0 && nowTime-startTime>=timeoutMillis){
            return true;
        }
        return false;
    }
    private void enableEffects(int sessionId) {
        try {
            //参数检测
            if(sessionId == 0) return;
            //级别检测
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }

            // For each available effect, an earlier instance is released before a new one is
            // created on this session; create may return null, and the effect then stays off.
            if (NoiseSuppressor.isAvailable()) {
                if(noiseSuppressor != null){
                    noiseSuppressor.release();
                    noiseSuppressor = null;
                }
                noiseSuppressor = NoiseSuppressor.create(sessionId);
                if (noiseSuppressor != null) {
                    noiseSuppressor.setEnabled(true);
                }
            }
            if (AcousticEchoCanceler.isAvailable()) {
                if(echoCanceler != null) {
                    echoCanceler.release();
                    echoCanceler = null;
                }
                echoCanceler = AcousticEchoCanceler.create(sessionId);
                if (echoCanceler != null) {
                    echoCanceler.setEnabled(true);
                }else {
                    echoCanceler = null;
                }
            }
            if (AutomaticGainControl.isAvailable()) {
                if(gainControl != null) {
                    gainControl.release();
                    gainControl = null;
                }
                gainControl = AutomaticGainControl.create(sessionId);
                if (gainControl != null) {
                    gainControl.setEnabled(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
