/*
 * Defines plain int codes for schoolyard requests, cache entries and failure cases, with no logic.
 * Every constant's value equals the number in its name, except CODE_MINUS_1, which is -1. Nothing
 * checks that the values are unique.
 */
package com.bridarex.parent.schoolyard.constant;

public class SchoolyardCodeConstant {
    /**
     * Fifteen codes are declared on this one line in no numeric order, and 50, 46 and 47 are
     * declared at the end of the class, so check both places before adding a value.
     */
    public static final int CODE_48 = 48;public static final int CODE_49 = 49;public static final int CODE_51 = 51;public static final int CODE_52 = 52;public static final int CODE_53 = 53;public static final int CODE_54 = 54;public static final int CODE_55 = 55;public static final int CODE_31 = 31;public static final int CODE_32 = 32;public static final int CODE_41 = 41;public static final int CODE_40 = 40;public static final int CODE_33 = 33;public static final int CODE_34 = 34;public static final int CODE_35 = 35;public static final int CODE_36 = 36;

    /**
     * 视频型广告匹配不到
     */
    public static final int CODE_37 = 37;

    /**
     * 横幅广告匹配不到
     */
    public static final int CODE_38 = 38;

    /**
     * 视频型广告获取URL失败
     */
    public static final int CODE_39 = 39;

    /**
     * 未加入服务器班级
     */
    public static final int CODE_13 = 13;

    /**
     * 请求参数错误
     */
    public static final int CODE_15 = 15;

    /**
     * 学校id为空
     */
    public static final int CODE_18 = 18;

    /**
     * 点赞失败
     */
    public static final int CODE_22 = 22;

    /**
     * 评论失败
     */
    public static final int CODE_25 = 25;

    /**
     * 删除评论失败
     */
    public static final int CODE_26 = 26;

    /**
     * 全屏广告
     */
    public static final int CODE_16 = 16;

    /**
     * 横幅广告
     */
    public static final int CODE_17 = 17;

    /**
     * 首页-班级空间-广告位配置
     */
    public static final int CODE_19 = 19;

    /**
     * 幼儿成长
     */
    public static final int CODE_20 = 20;

    /**
     * 幼儿链车缓存数据
     */
    public static final int CODE_122 = 122;

    /**
     * 家长一起来缓存数据
     */
    public static final int CODE_123 = 123;

    /**
     * hardcode 接口37003
     */
    public static final int CODE_501 = 501;

    /**
     * 纯图片或图文直播
     */
    public static final int CODE_502 = 502;

    /**
     * 视频直播
     */
    public static final int CODE_503 = 503;

    /**
     * 获取视频播放码
     */
    public static final int CODE_125 = 125;

    /**
     * -1 未登录时，缓存小黄车文件
     */
    public static final int CODE_MINUS_1 = -1;


    /**
     * 126 and 127 follow 125 above, while 501 to 503 and 122 to 123 sit earlier, so the class is
     * not ordered by value.
     */
    public static final int CODE_126 = 126;

    /**
     * 新标识 广告
     */
    public static final int CODE_127 = 127;


    public static final int CODE_21 = 21;

    public static final int CODE_23 = 23;

    /**
     * CODE_2 is the smallest positive code in the class; the constants from here to the end carry
     * no description.
     */
    public static final int CODE_2 = 2;
    public static final int CODE_50 = 50;
    public static final int CODE_56 = 56;
    public static final int CODE_46 = 46;
    public static final int CODE_47 = 47;
}
