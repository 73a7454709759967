/*
 * Serializable bean holding one audio track's fields, with plain getters and setters and no
 * checks.
 */
package com.bridarex.media.model;

import java.io.Serializable;

/**
 * 一首音频：path 是播放用的地址（缓存代理），playUrl 是原始地址（分享用），duration 以毫秒计
 */
public class Song implements Serializable {

    /**
     * Every String field starts null and duration starts 0 until its setter runs, so readers must
     * allow for unset values.
     */
    private String id;
    private String title;
    private String artist;
    private String album;
    private String path;
    private String playUrl;
    /**
     * An int of milliseconds holds up to about 24.8 days (2^31 − 1 ms).
     */
    private int duration;
    private String bucketId;
    /**
     * Kept as a String, so reading it as seconds means parsing it; it is null when never set.
     */
    private String playingSecond;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    /**
     * 切歌时记下的上一首已播放的秒数
     */
    public String getPlayingSecond() {
        return playingSecond;
    }

    public void setPlayingSecond(String playingSecond) {
        this.playingSecond = playingSecond;
    }
}
