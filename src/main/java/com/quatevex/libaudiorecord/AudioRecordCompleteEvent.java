/*
 * Serializable result holder for a finished recording, carrying the saved file's path and an int
 * receive type.
 */
package com.quatevex.libaudiorecord;

import java.io.Serializable;

public class AudioRecordCompleteEvent implements Serializable {
    private String audioFilePath;
    private int receiveType;

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }


    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    /**
     * receiveType keeps its default of 0 when this constructor is used.
     */
    public AudioRecordCompleteEvent(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public AudioRecordCompleteEvent(String audioFilePath, int receiveType) {
        this.audioFilePath = audioFilePath;
        this.receiveType = receiveType;
    }


    public String getAudioFilePath() {
        return audioFilePath;
    }
}
