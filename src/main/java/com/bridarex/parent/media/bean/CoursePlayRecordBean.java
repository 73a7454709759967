/*
 * Stores one play-history record for a course album in a form that can be serialized and shown in
 * a list, and converts it to and from VideoAudioHistoryBean. copy fills this record from a history
 * bean and returns this, while copyToHistory builds a new history bean from the current fields.
 * Running copy and then copyToHistory carries the same eleven values back, with duration rounded
 * to a whole number. The display flag isShowNoPaddingLine takes part in neither conversion. The
 * bean reports view type 2 with an empty data id and data type.
 */
package com.bridarex.parent.media.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.io.Serializable;

public class CoursePlayRecordBean extends BaseBean implements KeepClass,Serializable{
    private String albumId;
    private int albumType;
    private String albumTitle;
    private String image;
    private String audioId;
    private int duration;

    private String lastPlayTitle;
    private int lastPlayTime;
    private long updateTime;
    private int channel;
    private boolean isShowNoPaddingLine;
    private String origin;//来源

    /**
     * Overwrites the fields of this instance in place instead of creating a new one, and returns
     * this so calls can be chained. Calling it on a record already held in a list therefore
     * changes that record. Fields not listed here, such as isShowNoPaddingLine, keep their current
     * values.
     */
    public CoursePlayRecordBean copy(VideoAudioHistoryBean historyBean) {
        albumId = historyBean.getAlbumId();
        albumType = historyBean.getAlbumType();
        albumTitle = historyBean.getAlbumTitle();
        image = historyBean.getImage();
        channel = historyBean.getChannel();
        audioId = historyBean.getAudioId();
        // Math.round moves any fractional duration to the nearest whole number, with halves
        // rounding up, before it is stored in the int field.
        duration = Math.round(historyBean.getDuration());
        lastPlayTitle = historyBean.getLastPlayTitle();
        lastPlayTime = historyBean.getLastPlayTime();
        updateTime = historyBean.getUpdateTime();
        origin = historyBean.getOrigin();
        return this;
    }

    public VideoAudioHistoryBean copyToHistory() {
        // The constructor takes nine values, with channel last. updateTime and origin are not
        // among them, so they are set on the new bean in the next two lines.
        VideoAudioHistoryBean historyBean = new VideoAudioHistoryBean(albumId,albumType,albumTitle,image,audioId,duration,lastPlayTitle,lastPlayTime, channel);
        historyBean.setUpdateTime(updateTime);
        historyBean.setOrigin(origin);
        return historyBean;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }


    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLastPlayTitle() {
        return lastPlayTitle;
    }

    public void setLastPlayTitle(String lastPlayTitle) {
        this.lastPlayTitle = lastPlayTitle;
    }

    public int getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isShowNoPaddingLine() {
        return isShowNoPaddingLine;
    }

    public void setShowNoPaddingLine(boolean showNoPaddingLine) {
        isShowNoPaddingLine = showNoPaddingLine;
    }

    @Override
    public String getDataId() {
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }

    @Override
    public int getViewType() {
        // A fixed view type of 2, the same for every record.
        return 2;
    }
}
