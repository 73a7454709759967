/*
 * Records microphone audio to an AMR file in saveDir and reports progress to the UI handler. start
 * prepares a MediaRecorder and starts a thread that posts a volume level every 100 ms, or a fixed
 * code once a second near the time limit. It also schedules a one-second timer that counts elapsed
 * seconds on timerHandler. stop returns the length and keeps the file; cancel deletes it. The
 * recording flag is shared with the volume thread and ends its loop.
 */
package com.bridarex.im.chat.voicerecord;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {

    /**
     * Top of the volume scale: each amplitude reading maps to a level from 0 up to this value.
     */
    private static final int MAX_VOLUME_LEVEL = 5;
    private static final int VOLUME_LEVEL_STEPS = 10;

    private static final String DIR_NAME = "voice";
    private static final String FILE_EXTENSION = ".amr";
    private boolean recording = false;
    private MediaRecorder recorder;
    private Handler uiHandler;
    private File file;
    private long startTime;
    private String filePath = null;
    private String saveDir;
    private String fileName = null;

    // 最大录制时间(秒)
    public static final int MAX_DURATION_SECONDS = 600;
    // 已经录制的时间(秒)
    private int elapsedSeconds    = 0;
    // 录制剩余的时间(秒)
    private int remainingSeconds;
    // 录制控制
    private boolean timing    = false;
    private Timer   timer;
    private boolean timerSchd = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this recorder, which
     * must have one. The tick counters are changed only here, on that thread.
     */
    private Handler timerHandler  = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x1000) {
                elapsedSeconds++;
                remainingSeconds = MAX_DURATION_SECONDS - elapsedSeconds;
            }
        }
    };

    public VoiceRecorder(Handler uiHandler,String saveDir) {
        this.uiHandler = uiHandler;
        timer = new Timer();
        this.saveDir = saveDir;
    }

    public String start(Context context) {
        file = null;
        try {
            // A recorder left from an earlier start without stop is released before a new one is
            // made.
            if (null != recorder) {
                recorder.release();
                recorder = null;
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置音源为Micphone
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            // Caps the recording at 600 × 1000 = 600,000 ms.
            recorder.setMaxDuration(MAX_DURATION_SECONDS * 1000);
            recorder.setAudioSamplingRate(8000);//单位：赫兹
            recorder.setAudioEncodingBitRate(64);
            fileName = buildFileName("recorder"+System.currentTimeMillis());
            // No separator is added, so saveDir must end with one for the file to land inside it.
            filePath = saveDir + fileName;
            file = new File(filePath);
            recorder.setOutputFile(file.getAbsolutePath());

            recorder.prepare();

            // If prepare throws, this flag is not set by this call, the recorder is released and
            // start returns null.
            recording = true;

            recorder.start();
        }
        catch (IOException e) {
            recorder.release();
            recorder = null;
            file = null;
            // Only IOException is caught here, so other exceptions from the setup calls reach the
            // caller; null tells the caller nothing is recording.
            return null;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (recording) {

                        // A new Message is made for each post because a sent Message cannot be
                        // sent again.
                        Message msg = new Message();
                        // 剩余不足10秒时通知界面
                        if (elapsedSeconds>=MAX_DURATION_SECONDS-10){

                            // From 590 elapsed seconds (600 − 10) onward, the loop posts this
                            // fixed code once a second instead of a volume level.
                            msg.what = 0x12345;
                            uiHandler.sendMessage(msg);

                            SystemClock.sleep(1000);
                            continue;
                        }
                        // getMaxAmplitude gives the peak since its last call, up to 32767, so
                        // integer division yields a level from 0 to 5. For example, 16000 gives 5
                        // × 16000 / 32767 = 2.
                        msg.what = MAX_VOLUME_LEVEL * recorder.getMaxAmplitude() / 32767;
                        uiHandler.sendMessage(msg);
                        SystemClock.sleep(100);

                    }
                }
                catch (Exception ex) {
                }
            }
        }).start();
        // Wall-clock milliseconds at start, which stop subtracts to get the duration.
        startTime = new Date().getTime();
        // The timer is scheduled once per recording and cancelled by stop and cancel; the timing
        // flag decides whether ticks are counted.
        if (!timerSchd) {
            // A cancelled Timer cannot schedule again, so a fresh one is made and ticks every 1000
            // ms after a first 1000 ms delay.
            timer.cancel();
            timer = new Timer();
            timer.schedule(buildTimerTask(), 1000, 1000);
            timerSchd = true;
        }
        startTiming();
        return (file == null ? null : file.getAbsolutePath());
    }

    /**
     * Discards the current recording: stops and releases the recorder and deletes its output file;
     * does nothing when no recorder is held.
     */
    public void cancel() {
        if (null != recorder) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                if (null != file) {
                    if (file.exists() && !file.isDirectory()) {
                        file.delete();
                    }
                }
            }
            catch (IllegalStateException e) {//
            }
            catch (RuntimeException e) {//
            }
            // Runs after the try, so the volume loop ends and the timer stops even if stop or
            // release threw.
            recording = false;
            timer.cancel();
            timerSchd = false;
        }
    }

    public int stop() {

        // Returns -1011 when the output file is missing or empty, 0 when no recorder is held, and
        // otherwise the whole seconds recorded.
        int duration = -1011;
        if (null != recorder) {
            // Clearing the flag before release ends the volume thread's loop at its next check.
            recording = false;
            timer.cancel();
            timerSchd = false;
            try {
                recorder.stop();
            }
            finally {
                // The recorder is released even when stop throws, and that exception still reaches
                // the caller.
                recorder.release();
                recorder = null;
            }

            if (file != null && file.exists() && file.isFile()) {
                if (file.length() == 0) {
                    // An empty output file is deleted and the duration stays at -1011.
                    file.delete();
                }
                else {
                    // Integer division truncates: a start at 10,000 ms and a stop at 15,800 ms
                    // give 5800 / 1000 = 5.
                    duration = (int) (new Date().getTime() - startTime) / 1000;
                    stopTiming();
                }
            }
        }
        else {
            duration = 0;
        }
        return duration;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases a recorder that is still held when this object is garbage collected.
        if (null != recorder) {
            recorder.release();
        }
    }

    private String buildFileName(String uid) {
        Time time = new Time();
        time.setToNow();
        // The name is the uid, then the first 15 characters of the current Time's string form,
        // then ".amr"; start passes "recorder" plus the current milliseconds as the uid.
        return uid + time.toString().substring(0, 15) + FILE_EXTENSION;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * @return 剩余录制时间(秒)
     */
    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * 开始计时
     */
    private void startTiming() {
        elapsedSeconds = 0; // 开始时间耗时0s
        timing = true;
    }

    /**
     * 结束计时
     */
    private void stopTiming() {
        elapsedSeconds = 0; // 结束时间耗时0s
        timing = false;
    }

    private TimerTask buildTimerTask() {
        return new TimerTask() {
            public void run() {
                // The timer fires every second while scheduled but posts only while timing is
                // true, so elapsedSeconds counts only between startTiming and stopTiming.
                if (timing)
                    timerHandler.sendEmptyMessage(0x1000);
            }
        };
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

}
