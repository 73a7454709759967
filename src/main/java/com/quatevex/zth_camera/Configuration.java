/*
 * Plain Serializable holder whose fields start with working defaults, so an instance with nothing
 * set already means photos and video (mode 2), the DCIM paths, up to 50 photos, source type -1,
 * quality 100 and adding to the album.
 */
package com.quatevex.zth_camera;

import android.os.Environment;

import com.elraro.trunk.libflog.statistical.bean.PvBean;

import java.io.File;
import java.io.Serializable;

/**
 * What ZTHCameraActivity is opened with (CameraPickerBuilder fills it): the mode (0 photos only,
 * 2 photos and video), where photos and videos go, how many photos may be taken, the caller's
 * source type and the page-view beans of the two tabs.
 */
public class Configuration implements Serializable {

    /**
     * Built once when the class loads from Environment.getExternalStorageDirectory();
     * CameraInterface.startRecord also falls back to the video path when its own save path is
     * empty.
     */
    public static final String DEFAULT_PICTURE_SAVE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "DCIM" + File.separator + "Camera";
    public static final String DEFAULT_VIDEO_SAVE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "DCIM" + File.separator + "Video";

    private int showMode = 2;
    private String pictureSavePath = DEFAULT_PICTURE_SAVE_PATH;
    private String videoSavePath = DEFAULT_VIDEO_SAVE_PATH;
    private int maxPictureCount = 50;
    /**
     * Starts at 0; nothing here checks it against maxPictureCount.
     */
    private int currentPictureCount;
    /**
     * Stays -1 when the caller never sets a source type.
     */
    private int sourceType = -1;
    private boolean umeng;
    /**
     * When the object is written by Java serialization, a non-null PvBean here must itself be
     * Serializable, or writing fails with NotSerializableException.
     */
    private PvBean picturePvBean;
    private PvBean videoPvBean;
    /**
     * Only a setter exists here; the default is 100.
     */
    private int quality = 100;
    /**
     * Only a setter exists here; the default is true.
     */
    private boolean addToAlbum = true;

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public String getPictureSavePath() {
        return pictureSavePath;
    }

    public void setPictureSavePath(String pictureSavePath) {
        this.pictureSavePath = pictureSavePath;
    }

    public String getVideoSavePath() {
        return videoSavePath;
    }

    public void setVideoSavePath(String videoSavePath) {
        this.videoSavePath = videoSavePath;
    }

    public int getMaxPictureCount() {
        return maxPictureCount;
    }

    public void setMaxPictureCount(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
    }

    public int getCurrentPictureCount() {
        return currentPictureCount;
    }

    public void setCurrentPictureCount(int currentPictureCount) {
        this.currentPictureCount = currentPictureCount;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isUmeng() {
        return umeng;
    }

    public void setUmeng(boolean umeng) {
        this.umeng = umeng;
    }

    public PvBean getPicturePvBean() {
        return picturePvBean;
    }

    public void setPicturePvBean(PvBean picturePvBean) {
        this.picturePvBean = picturePvBean;
    }

    public PvBean getVideoPvBean() {
        return videoPvBean;
    }

    public void setVideoPvBean(PvBean videoPvBean) {
        this.videoPvBean = videoPvBean;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setAddToAlbum(boolean addToAlbum) {
        this.addToAlbum = addToAlbum;
    }
}
