/*
 * String constants for the upload queue table, "outbox", and its columns. The values are the
 * literal column names, so editing one changes the column that readers and writers use.
 */
package com.bridarex.utils.Upload;

/**
 * 上传队列数据库表的表名与列名
 *
 */
public class UploadTable {
    public static final String TABLE_NAME = "outbox";

    /**
     * The id constant maps to the column named "pid".
     */
    public static final String COLUMN_NAME_ID = "pid";
    public static final String COLUMN_NAME_TYPE = "type";

    public static final String COLUMN_NAME_CZDA_CONTENT = "czdacontent";
    public static final String COLUMN_NAME_CZDA_ADDRESS = "czdaaddress";
    public static final String COLUMN_NAME_CZDA_ADDLAT = "czdaaddLat";
    public static final String COLUMN_NAME_CZDA_ADDLNG = "czdaaddLng";
    public static final String COLUMN_NAME_CZDA_RECORDTIME = "czdatime";
    public static final String COLUMN_NAME_LABElS = "labels";

    /**
     * 背景音乐
     */
    public static final String COLUMN_NAME_BACKGROUND_MUSIC = "backgroundmusic";
    public static final String COLUMN_NAME_BABY_ID = "babyid";
    public static final String COLUMN_NAME_STUDENTID = "studentid";
    public static final String COLUMN_NAME_IMGS_PATH = "imgspath";
    public static final String COLUMN_NAME_IMGS_URL = "imgsurl";
    public static final String COLUMN_NAME_IMGS_SIZE = "imgsize";

    public static final String COLUMN_NAME_VIDEO_PATH = "videopath";
    public static final String COLUMN_NAME_VIDEO_PATH_ORIGIN = "videopathorigin";
    public static final String COLUMN_NAME_VIDEO_URL = "videourl";
    /**
     * The cut-parameter constant is stored in the column "mv_extra".
     */
    public static final String COLUMN_NAME_VIDEO_CUT_PARAMETER = "mv_extra";
    public static final String COLUMN_NAME_UPLOAD_TYPE = "upload_type";


}
