/*
 * Holds an ordered song list, a current index and a PlayMode. last() and next() move the index,
 * wrapping at both ends, and return the new song; getCurrentSong() reads the song at the index.
 * Only SHUFFLE changes how the index moves, and every other mode steps by one. All three return
 * null on an empty list.
 */
package com.bridarex.media.model;

import com.bridarex.media.player.PlayMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放列表：歌曲、当前下标和播放模式。LOOP 顺序循环，SHUFFLE 随机，SINGLE 单曲循环（切歌时仍按顺序）
 */
public class PlayList implements Serializable {

    private List<Song> songs = new ArrayList<>();
    /**
     * Not checked when set; getCurrentSong resets an out-of-range value to 0.
     */
    private int playingIndex;
    private PlayMode playMode = PlayMode.getDefault();

    public PlayList() {
    }

    public PlayList(Song song) {
        if (song != null) {
            songs.add(song);
        }
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void addSong(Song song) {
        if (song != null) {
            songs.add(song);
        }
    }

    public int getNumOfSongs() {
        return songs.size();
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

    /**
     * 当前歌曲，列表为空时为 null
     */
    public Song getCurrentSong() {
        if (songs.isEmpty()) {
            return null;
        }
        if (playingIndex < 0 || playingIndex >= songs.size()) {
            playingIndex = 0;
        }
        return songs.get(playingIndex);
    }

    public boolean hasLast() {
        return !songs.isEmpty();
    }

    /**
     * @param fromComplete 播放完成时为 true，手动切歌时为 false；循环的列表两者都有下一首
     */
    public boolean hasNext(boolean fromComplete) {
        // True whenever the list has a song, for either argument, because stepping wraps in both
        // directions.
        return !songs.isEmpty();
    }

    public Song last() {
        if (songs.isEmpty()) {
            return null;
        }
        if (playMode == PlayMode.SHUFFLE) {
            playingIndex = randomIndex();
        } else {
            // Stepping back from 0 wraps to the last song: with 4 songs, 0 becomes 3.
            playingIndex = playingIndex - 1 < 0 ? songs.size() - 1 : playingIndex - 1;
        }
        return songs.get(playingIndex);
    }

    public Song next() {
        if (songs.isEmpty()) {
            return null;
        }
        if (playMode == PlayMode.SHUFFLE) {
            playingIndex = randomIndex();
        } else {
            // Modulo wraps past the end: with 4 songs, 3 becomes 0.
            playingIndex = (playingIndex + 1) % songs.size();
        }
        return songs.get(playingIndex);
    }

    private int randomIndex() {
        int size = songs.size();
        if (size == 1) {
            return 0;
        }
        // Draws from size - 1 values and shifts any draw at or above the current index up by one,
        // so the current song is never picked. With size 5 and current 2, draws 0..3 map to 0, 1,
        // 3, 4.
        int index = new Random().nextInt(size - 1);
        // 不重复当前这首
        return index >= playingIndex ? index + 1 : index;
    }
}
