/*
 * Holds the string identifiers for tracked events as public constants; the class declares no
 * methods, only these constants.
 */
package com.bridarex.parent.article.analytics;

/**
 * 事件标识
 */
public class EventCodes {


    /**
     * Each value is a compile-time constant, so code that references it gets the string copied in
     * when it is compiled, and a changed value reaches other classes only after they are
     * recompiled.
     */
    public static final String INTO_SHARE_WX_CIRCLE_GROUP6 = "z06_06_07intoShareWXCircle";

    public static final String INTO_SHARE_WX_FRIEND_GROUP6 = "z06_06_08intoShareWXFriend";


    public static final String CLICK_SHARE_BY_MOMENT = "23_13_clickShareByMoment";

    public static final String CLICK_SHARE_BY_WECHAT = "23_12_clickShareByWechat";

    public static final String CLICK_SHARE_GROUP3 = "z06_03_05clickShare";

    public static final String CLICK_SHARE_PHOTO_WEIXIN = "02_08_08_clickSharePhotoByWeixin";

    public static final String CLICK_SHARE_PHOTO_PENGYOUQUAN = "02_08_09_clickSharePhotoByPengyouquan";

    public static final String CLICK_CANCEL_SHARE_MARKING = "02_22_22_clickCancelShareMarking";


    public static final String INTO_NOTIFY_WECHAT_SUCCESS = "34_03_03_intonotifywechatsucess";

    public static final String INTO_NOTIFY_MOMENTS_SUCCESS = "34_03_04_intonotifymomentssucess";

    public static final String INTO_ACTIVITY_WECHAT_SUCCESS = "34_08_03_intoactivitywechatsucess";

    public static final String INTO_ACTIVITY_MOMENTS_SUCCESS = "34_08_04_intoactivitymomentssucess";


    public static final String INTO_SHARE_SYSTEM_MESSAGE_DETAIL = "02_21_02_shareSystemMessageDetail";

    public static final String INTO_RANK_LIST = "03_04_30_intoranklist";

    public static final String INTO_POINT_RANK = "03_06_02_intopointrank";


    /**
     * These three share the same trailing name but differ in the numeric segment, so they are
     * three different strings, not aliases of one event.
     */
    public static final String INTO_HOME_SPACE = "03_04_08_intoHomeSpace";

    public static final String INTO_HOME_SPACE_10 = "03_04_10_intoHomeSpace";

    public static final String INTO_HOME_SPACE_13 = "03_04_13_intoHomeSpace";

    public static final String INTO_TEACHER_MESSAGE = "03_04_09_intoTeacherMessage";

    public static final String INTO_NOTIFICATION = "03_04_11_intoNotification";



    /**
     * Constants suffixed GROUP2, GROUP3, GROUP4 and GROUP6 repeat the same names with different
     * values, so choosing the wrong suffix sends a different identifier instead of failing.
     */
    public static final String INTO_SHARE_FAILED_GROUP2 = "z06_02_02intoShareFailed";

    public static final String INTO_SHARE_WX_CIRCLE_GROUP2 = "z06_02_03intoShareWXCircle";

    public static final String INTO_SHARE_WX_FRIEND_GROUP2 = "z06_02_04intoShareWXFriend";



    public static final String INTO_SHARE_FAILED_GROUP3 = "z06_03_02intoShareFailed";

    public static final String INTO_SHARE_WX_CIRCLE_GROUP3 = "z06_03_03intoShareWXCircle";

    public static final String INTO_SHARE_WX_FRIEND_GROUP3 = "z06_03_04intoShareWXFriend";


    public static final String INTO_SHARE_FAILED_GROUP4 = "z06_04_03intoShareFailed";

    public static final String INTO_SHARE_WX_CIRCLE_GROUP4 = "z06_04_04intoShareWXCircle";

    public static final String INTO_SHARE_WX_FRIEND_GROUP4 = "z06_04_05intoShareWXFriend";

    public static final String CLICK_SHARE_GROUP4 = "z06_04_06clickShare";

    /**
     * All values in this class differ from one another, so no two constants produce the same
     * identifier.
     */
    public static final String INTO_SHARE_FAILED_GROUP6 = "z06_06_06intoShareFailed";

}
