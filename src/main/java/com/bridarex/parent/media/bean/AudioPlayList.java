package com.bridarex.parent.media.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio player's queue: the songs in order, the playing index and the play mode. Last and next
 * move within the list and stop at its ends (more pages are appended by AudioPlayManager).
 */
public class AudioPlayList<T extends MediaBean> implements Serializable {

    private final List<T> songs = new ArrayList<>();
    private int playingIndex;
    private PlayMode playMode = PlayMode.getDefault();

    public List<T> getSongs() {
        return songs;
    }

    public int size() {
        return songs.size();
    }

    public int getAudioNum() {
        return songs.size();
    }

    /** Puts the song in at the playing index, so it becomes the current song. */
    public void setSong(T song) {
        if (song == null) {
            return;
        }
        if (playingIndex < 0 || playingIndex > songs.size()) {
            playingIndex = 0;
        }
        songs.add(playingIndex, song);
    }

    public void clearSong() {
        songs.clear();
        playingIndex = 0;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode == null ? PlayMode.getDefault() : playMode;
    }

    public T getCurrentSong() {
        if (playingIndex < 0 || playingIndex >= songs.size()) {
            return null;
        }
        return songs.get(playingIndex);
    }

    public boolean hasLast() {
        return playingIndex > 0 && playingIndex <= songs.size();
    }

    public boolean hasNext() {
        return playingIndex >= 0 && playingIndex < songs.size() - 1;
    }

    public T last() {
        if (!hasLast()) {
            return null;
        }
        return songs.get(--playingIndex);
    }

    public T next() {
        if (!hasNext()) {
            return null;
        }
        return songs.get(++playingIndex);
    }
}
