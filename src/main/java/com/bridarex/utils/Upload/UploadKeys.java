/*
 * Defines string keys for upload fields in one class, so that code writing and code reading stored
 * upload data use the same names.
 */
package com.bridarex.utils.Upload;

/**
 * 上传相关的字段，主要为数据存储使用
 */
public class UploadKeys {
    public static final String OUTBOX = "outbox";
    public static final String PID = "pid";
    public static final String BABY_ID = "babyid";
    public static final String STUDENT_ID = "studentid";
    public static final String VIDEO_PATH = "videopath";
    public static final String VIDEO_URL = "videourl";
    public static final String VIDEO_INFO = "video_info";
    public static final String IMGS_PATH = "imgspath";
    public static final String IMGS_URL = "imgsurl";
    /**
     * The key text is "imgsize", unlike the plural IMGS_PATH and IMGS_URL, so code should use this
     * constant rather than retype the text.
     */
    public static final String IMGS_SIZE = "imgsize";
    public static final String CZDA_CONTENT = "czdacontent";
    public static final String CZDA_TIME = "czdatime";
    public static final String CZDA_ADDRESS = "czdaaddress";
    public static final String CZDA_ADD_LNG = "czdaaddLng";
    public static final String CZDA_ADD_LAT = "czdaaddLat";
    public static final String VIDEO_PATH_ORIGIN = "videopathorigin";
    public static final String MV_EXTRA = "mv_extra";
    public static final String BACKGROUND_MUSIC = "backgroundmusic";
    public static final String LABELS = "labels";
    public static final String TYPE = "type";
    public static final String UPLOAD_TYPE = "upload_type";
}
