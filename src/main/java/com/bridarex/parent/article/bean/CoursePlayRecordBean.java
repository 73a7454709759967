/*
 * A course playback record that converts both ways with VideoAudioHistoryBean. copy fills this
 * bean from a history bean, and copyToHistory builds a new history bean from this one. As a list
 * item it has view type 2, and it reports empty strings for its data type and data id.
 * isShowNoPaddingLine takes part in neither conversion: it keeps its value through copy and is
 * dropped by copyToHistory.
 */
package com.bridarex.parent.article.bean;

import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.io.Serializable;

public class CoursePlayRecordBean extends BaseBean implements KeepClass, Serializable {

    private String albumId;
    private int albumType;
    private String albumTitle;
    private String image;
    private int channel;
    private String audioId;
    private int duration;
    private String lastPlayTitle;
    private int lastPlayTime;
    /**
     * A timestamp that is passed through unchanged in both directions of conversion.
     */
    private long updateTime;
    /**
     * A display-only flag that neither copy nor copyToHistory touches.
     */
    private boolean isShowNoPaddingLine;
    private String origin;

    /**
     * Overwrites every other field from the history bean and returns this, so calls can be
     * chained. A null argument throws a NullPointerException.
     */
    public CoursePlayRecordBean copy(VideoAudioHistoryBean bean){
        this.albumId = bean.getAlbumId();
        this.albumType = bean.getAlbumType();
        this.albumTitle = bean.getAlbumTitle();
        this.image = bean.getImage();
        this.channel = bean.getChannel();
        this.audioId = bean.getAudioId();
        // The float duration is rounded to the nearest int, so 12.5 becomes 13 and 12.4 becomes
        // 12. The fraction is lost and does not come back in copyToHistory.
        this.duration = Math.round(bean.getDuration());
        this.lastPlayTitle = bean.getLastPlayTitle();
        this.lastPlayTime = bean.getLastPlayTime();
        this.updateTime = bean.getUpdateTime();
        this.origin = bean.getOrigin();
        return this;
    }

    /**
     * Builds a new history bean through its constructor, then sets updateTime and origin
     * separately because this constructor call does not pass them.
     */
    public VideoAudioHistoryBean copyToHistory(){
        VideoAudioHistoryBean bean = new VideoAudioHistoryBean(albumId,albumType,albumTitle,image,
                audioId,duration,lastPlayTitle,lastPlayTime,channel);
        bean.setUpdateTime(updateTime);
        bean.setOrigin(origin);
        return bean;
    }

    /**
     * Every record returns empty strings for data type and data id, so these values never tell
     * records apart.
     */
    @Override
    public String getDataType() {
        return "";
    }

    @Override
    public String getDataId() {
        return "";
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * View type 2 picks this record's row layout in a multi-type list.
     */
    @Override
    public int getViewType() {
        return 2;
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
}
