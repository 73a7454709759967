/*
 * Serializable settings for the recording screen, filled in by AudioRecordBuilder and handed to
 * AudioRecordActivity. It holds the recording limit, the save directory, an optional completion
 * event, and the statistics page and event names. Every field has a default, so a Configuration
 * built with no setters is still usable. Event names default to empty strings rather than null.
 */
package com.quatevex.libaudiorecord;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;

public class Configuration implements Serializable {

    /**
     * Computed once when the class loads. It appends File.separator and then "/audio" to the
     * external storage root, so the separator appears twice before audio.
     */
    public static final String DETAULT_AUDIO_SAVE_DIR = Environment.getExternalStorageDirectory() + File.separator
            + "/audio";

    /**
     * Copied into each new instance's maxRecordDuration.
     */
    public static final int DETAULT_MAX_RECORD_DURATION = 360000;

    private int maxRecordDuration = DETAULT_MAX_RECORD_DURATION;
    /**
     * Stays null unless withCompleteEvent or setReceiveComplete is called.
     */
    private AudioRecordCompleteEvent completeEvent;
    private String audioSaveDir = DETAULT_AUDIO_SAVE_DIR;
    /**
     * Empty rather than null, so a page that was never set gives a blank string to the statistics
     * calls.
     */
    private String eventPage = "";
    /**
     * AudioRecordBuilder has no method for this flag, so it stays false unless setUmeng is called
     * directly.
     */
    private boolean isUmeng = false;
    private String eventCloseAudioRecord = "";
    private String eventStartAudioRecord = "";
    private String eventReStartAudioRecord = "";
    private String eventAudioRecordComlpete = "";

    public int getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public void setMaxRecordDuration(int maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    public String getAudioSaveDir() {
        return audioSaveDir;
    }

    public void setAudioSaveDir(String audioSaveDir) {
        this.audioSaveDir = audioSaveDir;
    }

    public String getEventPage() {
        return eventPage;
    }

    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
    }

    public void setUmeng(boolean umeng) {
        isUmeng = umeng;
    }

    public boolean getUmeng() {
        return isUmeng;
    }

    public String getEventCloseAudioRecord() {
        return eventCloseAudioRecord;
    }

    public void setEventCloseAudioRecord(String eventCloseAudioRecord) {
        this.eventCloseAudioRecord = eventCloseAudioRecord;
    }

    public String getEventReStartAudioRecord() {
        return eventReStartAudioRecord;
    }

    public void setEventReStartAudioRecord(String eventReStartAudioRecord) {
        this.eventReStartAudioRecord = eventReStartAudioRecord;
    }

    public String getEventAudioRecordComlpete() {
        return eventAudioRecordComlpete;
    }

    public void setEventAudioRecordComlpete(String eventAudioRecordComlpete) {
        this.eventAudioRecordComlpete = eventAudioRecordComlpete;
    }

    public String getEventStartAudioRecord() {
        return eventStartAudioRecord;
    }

    public void setEventStartAudioRecord(String eventStartAudioRecord) {
        this.eventStartAudioRecord = eventStartAudioRecord;
    }


    /**
     * Both this setter and the getter below keep the reference itself, so the caller and the
     * configuration share one event object.
     */
    public void setReceiveComplete(AudioRecordCompleteEvent event) {
        completeEvent = event;
    }

    public AudioRecordCompleteEvent getReceiveCompleteEvent() {
        return completeEvent;
    }

}
