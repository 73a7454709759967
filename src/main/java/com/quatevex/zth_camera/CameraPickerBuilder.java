package com.quatevex.zth_camera;

import android.app.Activity;

import com.elraro.trunk.libflog.statistical.bean.PvBean;

/**
 * Opens the camera screen for a result: photos (ZTHCameraActivity.DATA_KEY_PHOTO_PATHS, result
 * RESULT_CODE_PICTURE) or a video (DATA_KEY_VIDEO_PATH, RESULT_CODE_VIDEO).
 */
public class CameraPickerBuilder {

    private final Configuration configuration = new Configuration();

    /** 0 photos only, 2 photos and video. */
    public CameraPickerBuilder setMode(int mode) {
        configuration.setShowMode(mode);
        return this;
    }

    public CameraPickerBuilder setPhotoDir(String dir) {
        configuration.setPictureSavePath(dir);
        return this;
    }

    public CameraPickerBuilder setVideoDir(String dir) {
        configuration.setVideoSavePath(dir);
        return this;
    }

    /** How many more photos may be taken. */
    public CameraPickerBuilder setMaxCount(int maxCount) {
        configuration.setMaxPictureCount(maxCount);
        return this;
    }

    /** The caller's source type, handed back with the photos. */
    public CameraPickerBuilder setType(int type) {
        configuration.setSourceType(type);
        return this;
    }

    /** The page-view bean reported for both tabs. */
    public CameraPickerBuilder setPvBean(PvBean pvBean) {
        configuration.setPicturePvBean(pvBean);
        configuration.setVideoPvBean(pvBean);
        return this;
    }

    public CameraPickerBuilder setQuality(int quality) {
        configuration.setQuality(quality);
        return this;
    }

    public CameraPickerBuilder setAddToAlbum(boolean addToAlbum) {
        configuration.setAddToAlbum(addToAlbum);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        ZTHCameraActivity.show(activity, requestCode, configuration);
    }
}
