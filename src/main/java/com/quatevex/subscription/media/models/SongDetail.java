/*
 * Describes one audio item: ids, image and play addresses, size and duration text, play count, a
 * checked flag, a new-item marker, a trial length and playback progress. The two progress fields
 * are public and can be written directly as well as through setters whose parameter types differ
 * from the field types.
 */
package com.quatevex.subscription.media.models;

import java.io.Serializable;

public class SongDetail implements Serializable{
    private String contentId;
    private String size;
    private String img;
    private String resourceId;
    private String duration;
    private String thumbImg;
    private String playUrl;
    private boolean isCheck;
    private String isNew = "0";// 是否新音频
    private String playNum;
    private String info;
    private String topiciId;//专题id
    /**
     * Defaults to 120 * 1000 = 120000 and keeps that value until setTempTime replaces it.
     */
    private int tempTime = 120 * 1000;//试听时间片段
    /**
     * Public, so callers can write fractional values directly; setAudioProgress accepts only a
     * long.
     */
    public float audioProgress = 0;//音频百分比
    public long audioProgressSec = 0L;


    public String getContentId() {
        return contentId;
    }

    public void setContentId(String mContentId) {
        this.contentId = mContentId;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String mPlayNum) {
        this.playNum = mPlayNum;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String mInfo) {
        this.info = mInfo;
    }

    public int getTempTime() {
        return tempTime;
    }

    public void setTempTime(int mTempTime) {
        this.tempTime = mTempTime;
    }

    public String getTopiciId() {
        return topiciId;
    }

    public void setTopiciId(String mTopiciId) {
        this.topiciId = mTopiciId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The setter is named setIsCheck while the getter is isCheck; both act on the same field.
     */
    public void setIsCheck(boolean mIsCheck) {
        this.isCheck = mIsCheck;
    }

    public float getAudioProgress() {
        return audioProgress;
    }

    public void setAudioProgress(long mAudioProgress) {
        // The long argument widens to float, so only whole numbers arrive through here, e.g. 37 is
        // stored as 37.0f; very large longs lose precision in the float.
        this.audioProgress = mAudioProgress;
    }

    public long getAudioProgressSec() {
        return audioProgressSec;
    }

    public void setAudioProgressSec(int mAudioProgressSec) {
        // The int argument widens into the long field, so values above Integer.MAX_VALUE can only
        // be set through the public field.
        this.audioProgressSec = mAudioProgressSec;
    }

    /**
     * Declared among the methods but initialized with the other fields; it starts as "" while most
     * other String fields start as null.
     */
    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
