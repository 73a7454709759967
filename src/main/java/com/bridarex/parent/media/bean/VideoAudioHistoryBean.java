/*
 * Records one play-history entry per album: what was played, where playback stopped and when the
 * entry was last written. VideoAudioHistoryManager stores it through a generated DAO. It uses
 * albumId with albumType to find an existing entry, channel to filter, and updateTime to sort
 * entries newest first.
 */
package com.bridarex.parent.media.bean;

import java.io.Serializable;

public class VideoAudioHistoryBean implements Serializable{

    /**
     * Java serialization compares this value, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 7596374498759528759L;

    /**
     * id stays null until it is set, either by the full constructor or by the manager copying a
     * stored entry's id before saving.
     */
    private Long id;
    private String albumId;
    /**
     * albumType and albumId together identify an entry in findByAlbum, so two albums that share an
     * id but differ in type stay separate.
     */
    private int albumType;
    private int channel;
    private String albumTitle;//专辑标题
    private String image;//封面图

    private String audioId;//播放音频的ID
    private float duration;//总时长
    private String lastPlayTitle;//上次播放音频的标题
    private int lastPlayTime;//上次播放音频时长 以秒为单位
    /**
     * When set by the short constructor, updateTime is in milliseconds since the epoch, and the
     * manager's queries sort on it in descending order.
     */
    private long updateTime;
    private String origin;


    /**
     * Builds a fresh entry stamped with the current time, leaving id and origin null. Its
     * parameter order puts channel last, whereas the full constructor takes channel right after
     * albumType.
     */
    public VideoAudioHistoryBean(String albumId, int albumType, String albumTitle,
                                 String image, String audioId, float duration, String lastPlayTitle, int lastPlayTime, int channel) {
        this.albumId = albumId;
        this.albumType = albumType;
        this.albumTitle = albumTitle;
        this.image = image;
        this.audioId = audioId;
        this.duration = duration;
        this.lastPlayTitle = lastPlayTitle;
        this.lastPlayTime = lastPlayTime;
        this.channel= channel;
        this.updateTime =System.currentTimeMillis();
    }

    /**
     * Restores every field exactly as given, including id and updateTime, and takes no timestamp
     * of its own.
     */
    public VideoAudioHistoryBean(Long id, String albumId, int albumType, int channel, String albumTitle,
                                 String image, String audioId, float duration, String lastPlayTitle, int lastPlayTime, long updateTime,
            String origin) {
        this.id = id;
        this.albumId = albumId;
        this.albumType = albumType;
        this.channel = channel;
        this.albumTitle = albumTitle;
        this.image = image;
        this.audioId = audioId;
        this.duration = duration;
        this.lastPlayTitle = lastPlayTitle;
        this.lastPlayTime = lastPlayTime;
        this.updateTime = updateTime;
        this.origin = origin;
    }

    public VideoAudioHistoryBean() {
    }


    @Override
    public String toString() {
        return "VideoAudioHistoryBean{" +
                "id=" + id +
                ", albumId='" + albumId + '\'' +
                ", albumType=" + albumType +
                ", channel=" + channel +
                ", albumTitle='" + albumTitle + '\'' +
                ", image='" + image + '\'' +
                ", audioId='" + audioId + '\'' +
                ", duration=" + duration +
                ", lastPlayTitle='" + lastPlayTitle + '\'' +
                ", lastPlayTime=" + lastPlayTime +
                ", updateTime=" + updateTime +
                ", origin='" + origin + '\'' +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getAlbumType() {
        return this.albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAlbumTitle() {
        return this.albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudioId() {
        return this.audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public float getDuration() {
        return this.duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getLastPlayTitle() {
        return this.lastPlayTitle;
    }

    public void setLastPlayTitle(String lastPlayTitle) {
        this.lastPlayTitle = lastPlayTitle;
    }

    public int getLastPlayTime() {
        return this.lastPlayTime;
    }

    /**
     * The value is stored as given. getAllHistory returns only entries whose value lies from 0 up
     * to the current time in milliseconds, so a negative value hides the entry.
     */
    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
