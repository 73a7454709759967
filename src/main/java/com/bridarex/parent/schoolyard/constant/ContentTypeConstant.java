/*
 * Holds the int content-type codes of the schoolyard feed, a lookup table from a code's decimal
 * string to its int, a helper that joins two strings with an underscore, and the RewardType codes.
 * The static initializer fills TYPE_CODE_MAP once, when the class is first used. It registers only
 * some of the codes: 1 to 15, 28 to 35, 41, 47 and 48. Every other constant here is only a named
 * number.
 */
package com.bridarex.parent.schoolyard.constant;

import java.util.HashMap;

/**
 * 内容类型常量
 */
public class ContentTypeConstant {
    public static final int CONTENT_TYPE_33 = 33;//视频广告
    public static final int CONTENT_TYPE_34 = 34;//横幅广告
    public static final int CONTENT_TYPE_35 = 35;//视频会议
    /**
     * 幼儿每日点滴
     */
    public static final int CONTENT_TYPE_41 = 41;


    /**
     * Codes 24 and 27 are not keys in TYPE_CODE_MAP, so a lookup of "24" gets null.
     */
    public static final int CONTENT_TYPE_24 = 24;
    public static final int CONTENT_TYPE_27 = 27;

    /**
     * 43, 44 to 46, 49 to 51 and 111 are also absent from TYPE_CODE_MAP; of this group only 47 and
     * 48 are registered.
     */
    public static final int CONTENT_TYPE_43 = 43;


    public static final int CONTENT_TYPE_44 = 44;
    public static final int CONTENT_TYPE_45 = 45;
    public static final int CONTENT_TYPE_46 = 46;
    public static final int CONTENT_TYPE_49 = 49;
    public static final int CONTENT_TYPE_50 = 50;
    public static final int CONTENT_TYPE_51 = 51;
    public static final int CONTENT_TYPE_111 = 111;
    public static final int CONTENT_TYPE_47 = 47; //小黄车
    public static final int CONTENT_TYPE_48 = 48;  //小荷四叶草

    /**
     * 文本点赞原contentType
     */
    public static final int CONTENT_TYPE_1 = 1;

    /**
     * 视频直播
     */
    public static final int CONTENT_TYPE_2 = 2;

    /**
     * 纯图片或图文直播
     */
    public static final int CONTENT_TYPE_3 = 3;


    /**
     * 视频广告
     */
    public static final int CONTENT_TYPE_4 = 4;

    /**
     * 横幅广告
     */
    public static final int CONTENT_TYPE_5 = 5;

    /**
     * 全屏广告
     */
    public static final int CONTENT_TYPE_6 = 6;

    /**
     * 班级公告
     */
    public static final int CONTENT_TYPE_7 = 7;

    /**
     * 班级相册
     */
    public static final int CONTENT_TYPE_8 = 8;

    /**
     * ?优质学前教育推荐
     */
    public static final int CONTENT_TYPE_9 = 9;

    /**
     * 征集
     */
    public static final int CONTENT_TYPE_10 = 10;

    /**
     * 直播活动
     */
    public static final int CONTENT_TYPE_11 = 11;

    /**
     * 幼儿成长
     */
    public static final int CONTENT_TYPE_12 = 12;

    /**
     * ?优质学前教育
     */
    public static final int CONTENT_TYPE_13 = 13;


    public static final int CONTENT_TYPE_14 = 14;

    public static final int CONTENT_TYPE_15 = 15;


    /**
     * 16, 18, 25 and the test codes 20 to 22 are not registered in TYPE_CODE_MAP, unlike 14 and 15
     * above them.
     */
    public static final int CONTENT_TYPE_16 = 16;


    public static final int CONTENT_TYPE_18 = 18;

    public static final int CONTENT_TYPE_25 = 25;

    /**
     * 测试 markdown
     */
    public static final int CONTENT_TYPE_20 = 20;

    /**
     * 测试中间广告
     */
    public static final int CONTENT_TYPE_21 = 21;

    /**
     * 测试降级策略
     */
    public static final int CONTENT_TYPE_22 = 22;

    /**
     * 视频直播
     */
    public static final int CONTENT_TYPE_28 = 28;

    /**
     * 直播活动（即将开播）
     */
    public static final int CONTENT_TYPE_29 = 29;

    /**
     * 空间首页样式42
     */
    public static final int CONTENT_TYPE_30 = 30;

    /**
     * 空间首页样式43
     */
    public static final int CONTENT_TYPE_31 = 31;

    /**
     * 空间首页样式44
     */
    public static final int CONTENT_TYPE_32 = 32;


    /**
     * Keys are decimal strings such as "7", and get returns null for any key that is not
     * registered, so unboxing the result straight into an int throws NullPointerException.
     */
    public static HashMap<String,Integer> TYPE_CODE_MAP = new HashMap<>();

    static {
        TYPE_CODE_MAP.put("1",CONTENT_TYPE_1);
        TYPE_CODE_MAP.put("2",CONTENT_TYPE_2);
        TYPE_CODE_MAP.put("3",CONTENT_TYPE_3);
        TYPE_CODE_MAP.put("4",CONTENT_TYPE_4);
        TYPE_CODE_MAP.put("5",CONTENT_TYPE_5);
        TYPE_CODE_MAP.put("6",CONTENT_TYPE_6);
        TYPE_CODE_MAP.put("7",CONTENT_TYPE_7);
        TYPE_CODE_MAP.put("8",CONTENT_TYPE_8);
        TYPE_CODE_MAP.put("9",CONTENT_TYPE_9);
        TYPE_CODE_MAP.put("10",CONTENT_TYPE_10);
        TYPE_CODE_MAP.put("11",CONTENT_TYPE_11);
        TYPE_CODE_MAP.put("12",CONTENT_TYPE_12);
        TYPE_CODE_MAP.put("13",CONTENT_TYPE_13);
        TYPE_CODE_MAP.put("14",CONTENT_TYPE_14);
        TYPE_CODE_MAP.put("15",CONTENT_TYPE_15);
        TYPE_CODE_MAP.put("28",CONTENT_TYPE_28);
        TYPE_CODE_MAP.put("29",CONTENT_TYPE_29);
        TYPE_CODE_MAP.put("30",CONTENT_TYPE_30);
        TYPE_CODE_MAP.put("31",CONTENT_TYPE_31);
        TYPE_CODE_MAP.put("32",CONTENT_TYPE_32);
        // From 33 on, each key is built by appending "" to the constant, which gives the same
        // decimal text as the literals above; for example 33 + "" is "33".
        TYPE_CODE_MAP.put(CONTENT_TYPE_33+"",CONTENT_TYPE_33);
        TYPE_CODE_MAP.put(CONTENT_TYPE_34+"",CONTENT_TYPE_34);
        TYPE_CODE_MAP.put(CONTENT_TYPE_35+"",CONTENT_TYPE_35);
        TYPE_CODE_MAP.put(CONTENT_TYPE_41+"",CONTENT_TYPE_41);
        TYPE_CODE_MAP.put(CONTENT_TYPE_47+"",CONTENT_TYPE_47);
        TYPE_CODE_MAP.put(CONTENT_TYPE_48+"",CONTENT_TYPE_48);

    }

    /**
     * Puts an underscore between the parts, so joinParts("c9", "7") returns "c9_7"; a null part
     * becomes the text "null".
     */
    public static String joinParts(String first, String second) {
        return first + "_" + second;
    }


    /**
     * Reward kind codes; the values run 1 to 7 and then 9, with no 8.
     */
    public interface RewardType {
        int TYPE_INTEGRAL = 1;
        int TYPE_EXPERIENCE = 2;
        int TYPE_DING_NOTICE = 3;
        int TYPE_MSG = 4;
        int TYPE_ALBUM = 5;
        int TYPE_MEDAL = 6;
        int TYPE_DRAW = 7;
        int TYPE_H5 = 9;
    }
}
