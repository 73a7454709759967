/*
 * Collects audio-recording options into one Configuration through chained with methods, each
 * returning the builder. The recording screen is opened with show, which passes the host Activity
 * and the configuration to AudioRecordActivity. Options that are never set keep the Configuration
 * defaults.
 */
package com.quatevex.libaudiorecord;

import android.app.Activity;

import com.quatevex.libaudiorecord.ui.AudioRecordActivity;

public class AudioRecordBuilder {
    /**
     * One Configuration per builder, so calling show again reuses the same settings object.
     */
    private Configuration configuration = new Configuration();
    private Activity activity;

    public AudioRecordBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Overrides the default limit of 360000; the unit is whatever AudioRecordActivity reads it as.
     */
    public AudioRecordBuilder withMaxRecordDuration(int maxRecordDuration) {
        configuration.setMaxRecordDuration(maxRecordDuration);
        return this;
    }

    public AudioRecordBuilder withAudioSaveDir(String audioSaveDir) {
        configuration.setAudioSaveDir(audioSaveDir);
        return this;
    }

    /**
     * @param eventPage pv统计参数， 所属页面
     * @return
     */
    public AudioRecordBuilder withEventPage(String eventPage) {
        configuration.setEventPage(eventPage);
        return this;
    }

    public AudioRecordBuilder withEventCloseAudioRecord(String eventName) {
        configuration.setEventCloseAudioRecord(eventName);
        return this;
    }

    public AudioRecordBuilder withEventReStartAudioRecord(String eventName) {
        configuration.setEventReStartAudioRecord(eventName);
        return this;
    }

    public AudioRecordBuilder withEventAudioRecordComplete(String eventName) {
        configuration.setEventAudioRecordComlpete(eventName);
        return this;
    }

    public AudioRecordBuilder withEventStartAudioRecord(String eventName) {
        configuration.setEventStartAudioRecord(eventName);
        return this;
    }


    /**
     * The event is stored in the Serializable Configuration, so it must itself be Serializable.
     */
    public AudioRecordBuilder withCompleteEvent(AudioRecordCompleteEvent event) {
        configuration.setReceiveComplete(event);
        return this;
    }

    /**
     * Must be called last, because settings added after this are not seen by the screen already
     * launched.
     */
    public void show() {
        AudioRecordActivity.show(activity, configuration);
    }
}
