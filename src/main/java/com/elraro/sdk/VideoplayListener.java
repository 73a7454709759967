package com.elraro.sdk;

import com.elraro.sdk.audio.LogEntry;

/**
 * Playback events of the PlayView for the play code (sKey) that startPlay was given.
 */
public interface VideoplayListener {

    /** Loading progress in percent. */
    void onProcess(int percent, String sKey);

    /** The first picture is shown. */
    void onSuccess(String sKey);

    void onFailure(int what, String message, String sKey);

    /** The trial notice of a trial play: text, time and level as the server sent them. */
    void onTrialText(String text, long what, int obj);

    /** The login answer of the play, with the play type (0 normal, else trial). */
    default void onReturnParam(LogEntry logEntry, int playType) {
    }
}
