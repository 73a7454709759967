/*
 * Holds one homework upload payload as a plain Serializable bean. It carries text, a publish time
 * in milliseconds and a location string. It also holds lists of image, audio, video, link and tag
 * beans, plus single extend, bodyFeature and jump beans. Each private field is read and written
 * only through its own getter and setter, with no checks, copies or defaults beyond Java's own.
 * The fields match PublishRecordContent one for one.
 */
package com.bridarex.parent.home.upload.body;

import com.bridarex.parent.home.upload.bean.PublishRecordAudioBean;
import com.bridarex.parent.home.upload.bean.PublishRecordBodyBean;
import com.bridarex.parent.home.upload.bean.PublishRecordExtendBean;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.bean.PublishRecordJumpBean;
import com.bridarex.parent.home.upload.bean.PublishRecordLinksBean;
import com.bridarex.parent.home.upload.bean.PublishRecordTagBean;
import com.bridarex.parent.home.upload.bean.PublishRecordVideoBean;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业上传的具体的上传json
 */
public class HomeWorkContent implements KeepClass, Serializable {
    /*文本*/
    private String text;
    /*发布时间，毫秒，数字*/
    private long publishTime;
    /*发布地址*/
    private String location;
    /*照片列表*/
    private ArrayList<PublishRecordImageBean> images;
    /*音频列表*/
    private ArrayList<PublishRecordAudioBean> audios;
    /*视频列表*/
    private ArrayList<PublishRecordVideoBean> videos;
    //[{“text”:”我的足迹”,”url”:”http://xxx”}]
    private ArrayList<PublishRecordLinksBean> links;
    //[”我的足迹”, ”我的日志”]
    private ArrayList<PublishRecordTagBean> tags;
    //{“packageId”:”xxx”,”packageName”:”xxx”}
    private PublishRecordExtendBean extend;
    //{“height":"88","weight":"20","bodyUrl”:”http://xxx”}
    private PublishRecordBodyBean bodyFeature;
    //{“title”：”课程”，”type”:”1”, "payload“：{…}}
    private PublishRecordJumpBean jump;

    /**
     * Returns null until setText is called; no empty-string default is applied.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * publishTime is a primitive long, so it reads 0 rather than null when it was never set.
     */
    public long getPublishTime() {
        return publishTime;
    }

    /**
     * No range check is made, so a negative or seconds-based value is stored exactly as given.
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this payload;
     * it stays null until setImages runs.
     */
    public ArrayList<PublishRecordImageBean> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up
     * here; passing null clears it.
     */
    public void setImages(ArrayList<PublishRecordImageBean> images) {
        this.images = images;
    }

    public ArrayList<PublishRecordAudioBean> getAudios() {
        return audios;
    }

    public void setAudios(ArrayList<PublishRecordAudioBean> audios) {
        this.audios = audios;
    }

    /**
     * Like images, the video list is shared by reference in both directions, with no copy on get
     * or set.
     */
    public ArrayList<PublishRecordVideoBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<PublishRecordVideoBean> videos) {
        this.videos = videos;
    }

    public ArrayList<PublishRecordLinksBean> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<PublishRecordLinksBean> links) {
        this.links = links;
    }

    public ArrayList<PublishRecordTagBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<PublishRecordTagBean> tags) {
        this.tags = tags;
    }

    /**
     * Returns null when no extend bean was set, so callers must check before reading its fields.
     */
    public PublishRecordExtendBean getExtend() {
        return extend;
    }

    public void setExtend(PublishRecordExtendBean extend) {
        this.extend = extend;
    }

    public PublishRecordBodyBean getBodyFeature() {
        return bodyFeature;
    }

    public void setBodyFeature(PublishRecordBodyBean bodyFeature) {
        this.bodyFeature = bodyFeature;
    }

    public PublishRecordJumpBean getJump() {
        return jump;
    }

    /**
     * Stores the given jump bean as is; passing null leaves the payload without one.
     */
    public void setJump(PublishRecordJumpBean jump) {
        this.jump = jump;
    }
}
