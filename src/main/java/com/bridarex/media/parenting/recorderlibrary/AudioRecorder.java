package com.bridarex.media.parenting.recorderlibrary;

import java.io.File;

/**
 * Records one voice answer into a new file under the given folder (the answer screens
 * QuestionDetailActivity and AudioRecorderActivity: start, then stop or release, then
 * getFilePath). The microphone work is libaudiorecord's recorder: 16 kHz mono PCM, kept as a
 * WAV file that MediaPlayer plays back and the upload sends.
 */
public class AudioRecorder {

    private final String folder;
    private com.quatevex.libaudiorecord.util.AudioRecorder recorder;
    private String filePath;

    public AudioRecorder(String folder) {
        this.folder = folder;
    }

    /**
     * Starts a new recording, named by the current time.
     */
    public void start() {
        stop();
        String name = String.valueOf(System.currentTimeMillis());
        String base = folder.endsWith(File.separator) ? folder + name : folder + File.separator + name;
        filePath = base + ".wav";
        recorder = new com.quatevex.libaudiorecord.util.AudioRecorder();
        recorder.prepare(base + ".pcm", filePath);
        recorder.startRecording();
    }

    /**
     * Ends the recording; the WAV file is complete when this returns.
     */
    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    public void release() {
        stop();
    }

    /**
     * The file of the last recording (null before the first start).
     */
    public String getFilePath() {
        return filePath;
    }
}
