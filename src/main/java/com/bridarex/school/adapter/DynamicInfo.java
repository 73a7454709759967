package com.bridarex.school.adapter;

import java.io.Serializable;

/**
 * Carries the kind of a feed entry as a fixed integer code, and the codes are not consecutive. The
 * no-argument constructor leaves the kind as TYPE_DEFAULT.
 */
public class DynamicInfo implements Serializable {
    //无照片访问权限
    public static final int TYPE_NO_PHOTO_ACCESS = 2;
    //图文
    public static final int TYPE_WITH_IMG = 5;
    //视频
    public static final int TYPE_VIDEO = 6;
    //体温
    public static final int TYPE_PHY = 7;
    //纯文字
    public static final int TYPE_ONLY_CHAR = 4;
    //默认动态
    public static final int TYPE_DEFAULT = 3;
    //广告
    public static final int TYPE_AD = 9;
    //班级荣誉
    public static final int TYPE_RANK = 11;
    //园所的临时暂停项目等通知类型
    public static final int TYPE_TEMP = 10;
    //软广
    public static final int TYPE_COMMON_AD = 12;

    //语音
    public static final int TYPE_AUDIO = 13;

    //教师文章
    public static final int TYPE_H5_ARTICLE = 14;

    /**
     * TYPE_NO_PHOTO_ACCESS = 2 无照片访问权限
     * TYPE_WITH_IMG = 5 图文
     * TYPE_VIDEO = 6 视频
     * TYPE_ONLY_CHAR = 4 纯文字
     * TYPE_AUDIO = 13 语音 id
     * TYPE_DEFAULT = 3 以上外的默认正常类型
     */
    private int DynamicType = TYPE_DEFAULT;

    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        DynamicType = dynamicType;
    }

    public DynamicInfo() {
    }

    public DynamicInfo(int dynamicType) {
        DynamicType = dynamicType;
    }
}
