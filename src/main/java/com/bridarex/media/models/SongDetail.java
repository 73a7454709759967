/*
 * Describes one song as a serializable bean. It holds string metadata such as name, duration,
 * size, image URLs, resource and content ids, play URL, play count and info, plus a check flag, an
 * int tempTime and playback progress. Progress is held in two public fields, a float and a long,
 * which can be written directly as well as through their setters.
 */
package com.bridarex.media.models;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class SongDetail implements KeepClass, Serializable {
    /**
     * name starts as "" while most other strings start as null, so getName returns null only after
     * setName(null).
     */
    private String name = ""; //歌曲名称
    private String duration; //时长
    private String size;     //文件大小
    private String img;      //图片
    private String resourceId;  //资源id
    private String thumbImg;
    private String playUrl; //播放路径
    private String playNum;
    private String contentId;
    private String info;
    private String isNew = "0";            //1最新0非

    private String topiciId;

    /**
     * Starts at 120000 until setTempTime changes it.
     */
    private int tempTime = 120000;

    private boolean isCheck;

    public float audioProgress = 0f;

    public long audioProgressSec = 0;

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPlayNum() {
        return this.playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getTempTime() {
        return tempTime;
    }

    public void setTempTime(int temptime) {
        this.tempTime = temptime;
    }

    public String getTopiciId() {
        return topiciId;
    }

    public void setTopiciId(String topiciId) {
        this.topiciId = topiciId;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Returns the float as stored, whether it was written by setAudioProgress or directly.
     */
    public float getAudioProgress() {
        return this.audioProgress;
    }

    /**
     * The long argument is widened to float, which is exact only up to 2^24; for example 16777217
     * is stored as 16777216.
     */
    public void setAudioProgress(long audioProgress) {
        this.audioProgress = audioProgress;
    }

    public long getAudioProgressSec() {
        return this.audioProgressSec;
    }

    /**
     * Takes an int that is widened to long, so values beyond Integer.MAX_VALUE can reach
     * audioProgressSec only through the public field.
     */
    public void setAudioProgressSec(int audioProgressSec) {
        this.audioProgressSec = audioProgressSec;
    }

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
