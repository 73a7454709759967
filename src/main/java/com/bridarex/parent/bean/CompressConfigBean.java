/*
 * Groups the compression settings for video, reduced pictures and original pictures. Each getter
 * creates a default instance the first time it finds the field null and keeps that instance for
 * later calls, so the getters never return null. The setters accept null, and the next get then
 * replaces it with a fresh default.
 */
package com.bridarex.parent.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class CompressConfigBean implements KeepClass,Serializable{
    private VideoParam videoParam;
    private ReducePicParam reducePicParam;
    private OriginPicParam originPicParam;

    public VideoParam getVideoParam() {
        // If this section was never set or was set to null, a new VideoParam is created here and
        // stored.
        if(videoParam == null){
            videoParam = new VideoParam();
        }
        return videoParam;
    }

    public void setVideoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
    }

    public ReducePicParam getReducePicParam() {
        if(reducePicParam == null){
            reducePicParam = new ReducePicParam();
        }
        return reducePicParam;
    }

    public void setReducePicParam(ReducePicParam reducePicParam) {
        this.reducePicParam = reducePicParam;
    }

    public OriginPicParam getOriginPicParam() {
        if(originPicParam == null){
            originPicParam = new OriginPicParam();
        }
        return originPicParam;
    }

    public void setOriginPicParam(OriginPicParam originPicParam) {
        this.originPicParam = originPicParam;
    }
}
