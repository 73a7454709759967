/*
 * Holds one camera position as a list item: name, snapshot and GIF paths, record and camera IDs,
 * and playback flags. The flag fields are kept as strings, so the boolean setters write "true" or
 * "false" and the is-getters parse them back. Null or any other text reads back as false.
 * getViewType returns whatever setViewType stored, starting from 0.
 */
package com.bridarex.video.live.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;

public class Camera implements KeepClass ,IMultiItemBean ,Serializable {

    private String cameraName;
    //视频截图
    private String videoPic;
    //录像gif
    private String videoGif;
    //机位是否已录制
    private String saveGif;
    //gif路径
    private String pathGif;
    //录像ID
    private String recordId;
    //机位Id
    private String cameraId;

    /**
     * Returns true only when saveGif reads "true" in any letter case. Null, empty or other text
     * gives false.
     */
    public boolean isSaveGif() {
        boolean temp=false;
        try {
            temp = Boolean.parseBoolean(saveGif);
        }catch (Exception e){}
        return temp;
    }

    /**
     * Stores the text form so the field and the getter agree. For example, false is stored as
     * "false" and reads back false.
     */
    public void setSaveGif(boolean saveGif) {
        this.saveGif = String.valueOf(saveGif);
    }


    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getVideoGif() {
        return videoGif;
    }

    public void setVideoGif(String videoGif) {
        this.videoGif = videoGif;
    }


    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic){
            this.videoPic=videoPic;
    }

    //是否展示开放时间
    private String needShowOpenTime;

    //是否在开放时间内
    private String isInOpenTime;

    //能否播放
    private String canPlay;

    //错误文案
    private String errorText;

    //错误文案标识
    private String errorLabel;

    //是否vip
    private String vipFlag;

    //是否在线
    private String isOnline;


    public String getErrorLabel() {
        return errorLabel;
    }

    public void setErrorLabel(String errorLabel) {
        this.errorLabel = errorLabel;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public boolean isNeedShowOpenTime() {

        boolean temp=false;

        try {
            temp = Boolean.parseBoolean(needShowOpenTime);
        }catch (Exception e){}

        return temp;
    }

    public void setNeedShowOpenTime(boolean needShowOpenTime) {
        this.needShowOpenTime = String.valueOf(needShowOpenTime);
    }

    /**
     * Row type for the multi-item adapter. It stays 0 until setViewType is called.
     */
    private int status = 0;

    @Override
    public int getViewType() {
        return status;
    }

    public void setViewType(int status) {
        this.status = status;
    }

    public String getPathGif() {
        return pathGif;
    }

    public void setPathGif(String pathGif) {
        this.pathGif = pathGif;
    }



    public boolean isVipFlag() {

        boolean temp=false;
        try {
            temp = Boolean.parseBoolean(vipFlag);
        }catch (Exception e){}
        return temp;
    }

    public void setVipFlag(boolean vipFlag) {
        this.vipFlag = String.valueOf(vipFlag);
    }


    /**
     * Boolean.valueOf gives the same result as parseBoolean here, so this flag reads the same way
     * as the others.
     */
    public boolean isInOpenTime() {
        boolean temp=false;
        try {
             temp=Boolean.valueOf(isInOpenTime);
        }catch (Exception e){}

        return temp;
    }

    public void setInOpenTime(boolean inOpenTime) {
        isInOpenTime = String.valueOf(inOpenTime);
    }

    public boolean isCanPlay() {

        boolean temp=false;
        try {
            temp = Boolean.parseBoolean(canPlay);
        }catch (Exception e){}
        return temp;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = String.valueOf(canPlay);
    }

    /**
     * Unlike the other flags, the setter takes the raw string, so whatever text arrives is stored
     * unchanged. Only "true" in any case reads as online.
     */
    public boolean getIsOnline() {
        boolean temp=false;
        try {
            temp = Boolean.parseBoolean(isOnline);
        }catch (Exception e){}
        return temp;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }
}
