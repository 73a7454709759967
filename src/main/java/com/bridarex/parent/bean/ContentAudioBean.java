/*
 * Holds one audio clip as the feed describes it, together with two fields the app changes while
 * playing it.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * One audio of a feed entry: url, title, length and type; playing and playingSecond are the local play state.
 */
public class ContentAudioBean implements Serializable {

    private String audioUrl;
    private String title;
    /**
     * Reads 0 when the sender gives no length; this class does not fix its unit.
     */
    private long duration;
    private int type;
    /**
     * playing and playingSecond are not transient, so they are written along with the rest
     * whenever the bean is serialized.
     */
    private boolean playing;
    private int playingSecond;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getPlayingSecond() {
        return playingSecond;
    }

    public void setPlayingSecond(int playingSecond) {
        this.playingSecond = playingSecond;
    }
}
