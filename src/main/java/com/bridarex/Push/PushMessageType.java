/*
 * String codes that identify the type of an incoming push message, defined alongside the constants
 * inherited from the push SDK's PushConsts so callers reach both through one class. Most codes are
 * "m" followed by digits, and a few use "B" followed by one digit. Every value here is distinct,
 * so comparing a received code with equals selects exactly one constant.
 */
package com.bridarex.Push;

import com.igexin.sdk.PushConsts;

/**
 * @Description:推送消息类型
 */
public class PushMessageType extends PushConsts {

    public static final String ROLLCALL = "m112"; //老师点名
    public static final String JOIN_CLASS = "m135"; //老师邀请加入班级
    public static final String HOMEWORK = "m164";//作业
    /**
     * Shares the comment of HOMEWORK, but its code differs, so the two constants are not
     * interchangeable.
     */
    public static final String HOMEWORK_COMMENT ="m165";//作业
    public static final  String LIFERECORD = "m116";//生活记录
    public static final  String NEARBY_MESSAGE = "m155";//附近消息提醒
    public static final  String VIDEO_REMIND = "m115";//视频明天到期提醒
    public static final String DYNAMIC_READ_REMIND = "m114"; //老师阅读了动态
    public static final String PICKUP_ADD = "m109";//亲友接送权限添加
    public static final String YOUERYUAN_PUSH ="m102";//幼儿园通知推送
    public static final  String BABY_SIGN = "m107";//签到推送
    public static final String PARENT_ADD_BABY="m154";//家长添加宝宝提醒
    public static final String NEW_LIFE_RECORD = "m117";//新生活记录
    //插入互动Push命令字
    public static final String DING = "m137";//叮一下推送
    /**
     * The B0 to B4 codes form a separate series from the m codes.
     */
    public static final String QUESTION_MSG = "B1";//问答提问消息推送
    public static final String QUESTION_PASS_MSG = "B2";//问答通过消息推送
    public static final String COMMUNITY_MSG  = "B0";//社区push消息
    public static final String CUSTOM_MSG  = "B3";//自定义消息
    //--------push 聊天-----------
    public static final String TICKED_OFFLINE = "m101"; //挤下线
    public static final String VIDEO_LIVING = "m103"; //视频直播
    public static final String MY_WALLET = "m132"; //退款成功
    public static final String INSURANCE = "m136"; //保险
    public static final String EDUCATION = "m138"; //教育基金
    public static final String LOGISTICE_MSG  = "B4";//物流消息
    public static final String PAY_DES = "m127";//退款提醒

    /**
     * m1201 and m1202 both begin with the characters of m120, so code that matched with startsWith
     * instead of equals could not tell COURSE_RECIPE apart from these two.
     */
    public static final String RECIPE = "m1202";//配方
    public static final String COURSE = "m1201";//课程
    public static final String COURSE_RECIPE = "m120";

    public static final String ADD_FAMILY = "m105";//亲友位置添加提醒
    public static final String YXQ_ADD_TIME = "m106";//亲友位置延迟提醒
    public static final String SYSTEM_NOTICE = "m108";//系统广播信息
    public static final String PICKUP_CONFIRM = "m110";//确认关系
    public static final String ACT_CANCEL = "m104";//活动取消
    public static final String PAY_DES_FOR_TEACHER = "m130";//学校代收费学生打赏

    public static final String PICKUP_REMIND = "m111";//宝宝接送权限提醒
    public static final String RETURN_DES = "m128";//退款原因提醒
    public static final String RETURN_MODIFIED_DES = "m129";//修改退款原因提醒
    public static final String TC_MESSAGE = "m150";//保健通消息
    public static final String PEROID_MSG = "m151";//照护周期提醒

    public static final String COUPON = "m125";//优惠券可用提醒
    public static final String VIDEO_CHARGE = "m152";//视频充值成功

    public static final String INVITE_VIDEO = "m126";//邀请更多家长拍视频信息
    public static final String LUCKY_DRAW = "m158";//大转盘抽奖信息

    public static final String COUPON_MSG = "m141";// 优惠券领取

    public static final String VIDEO = "m157";//录播课大咖视频push

    /**
     * 请假，销假审批不通过推送
     */
    public static final String DAYOFF_REVIEWED = "m147";

    /**
     * 补假，销假老师手动办理推送
     */
    public static final String DAYOFF_HAND_BY_TEACHER = "m148";

}
