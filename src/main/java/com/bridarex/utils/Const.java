/*
 * Holds the app's shared constants: server hosts for several environments, and numeric codes for
 * push, jump, message and status types. It also holds string error codes, H5 page URLs, storage
 * keys, statistics keys and pixel sizes. Most members are literal finals. The two salts and every
 * pixel size are computed once, when the class is first initialized. The eight current* hosts are
 * mutable statics that any code can reassign. Nested classes and interfaces group the status
 * codes, intent extras, saved keys, document codes and home-tab statistics keys.
 */
package com.bridarex.utils;

import android.content.res.Resources;

import com.quatevex.common.utils.DisplayUtils2;

/**
 * Every static final String or int set from a literal is a compile-time constant, which Java
 * copies into each class that reads it. Changing such a value therefore takes effect only in
 * classes recompiled against the new one.
 */
public class Const {
    /**
     * The salts of the payment answer's signature (PayBaseActivity, PayManager, the shopping order screens) are in
     * no file. A value drawn at random at each start stands in for each: no one holds it, so no answer's signature
     * verifies and every payment answer reads as not confirmed, as a billing stand-in answers.
     */
    public static final String SIGN_SALT = new java.math.BigInteger(130, new java.security.SecureRandom()).toString(32);
    /**
     * Drawn independently of SIGN_SALT. Each salt is 130 random bits written in base 32, so it has
     * at most 26 digits (32^26 = 2^130), and fewer when the top bits are zero. Both salts stay
     * fixed for the life of the process and change at every restart, so nothing signed with them
     * stays verifiable across a restart.
     */
    public static final String PAY_SIGN_SALT = new java.math.BigInteger(130, new java.security.SecureRandom()).toString(32);

    /**
     * Side in px of a requested avatar thumbnail (?imageView2/2/w/N/h/N): 100 dp, the avatar size
     * com.elraro.util.Const.avatarSize gives the older screens.
     */
    public static final int AVATAR_SIZE = (int) (100 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    /**
     * The avatar thumbnails' sizes under the names their screens read (values in no file): each is
     * the avatar thumbnail side above, the one the older screens take from
     * com.elraro.util.Const.avatarSize (OutboxAdapter also asks the drafts' video frame at that
     * width, hence VIDEO_COVER_WIDTH).
     */
    public static final int HEADER_WIDTH = AVATAR_SIZE;
    /**
     * These aliases copy AVATAR_SIZE at class initialization and are not compile-time constants,
     * so readers pick up the value at run time. With a density of 2.75, 100 * 2.75 + 0.5 = 275.5
     * truncates to 275 px, and every alias is 275.
     */
    public static final int HEADER_IMAGE_SIZE = AVATAR_SIZE;
    public static final int HEAD_IMAGE_SIZE = AVATAR_SIZE;
    public static final int HEAD_IMAGE_WIDTH = AVATAR_SIZE;
    public static final int HEAD_IMAGE_HEIGHT = AVATAR_SIZE;
    public static final int AVATAR_IMAGE_SIZE = AVATAR_SIZE;
    public static final int AVATAR_THUMB_SIZE = AVATAR_SIZE;
    public static final int COMMENT_AVATAR_SIZE = AVATAR_SIZE;
    public static final int IMAGE_WIDTH = AVATAR_SIZE;
    /**
     * The same side as text: a density of 3 gives 300.5, truncated to 300, so THUMB_SIZE is "300".
     */
    public static final String THUMB_SIZE = String.valueOf(AVATAR_SIZE);
    public static final int VIDEO_COVER_WIDTH = AVATAR_SIZE;
    /** The avatar size under its obfuscated name (comment holders: getHeaderUrl(pic, Const.ci)). */
    public static final int ci = AVATAR_SIZE;
    /** reqcodeversion of the protocol header (CommProtocol), as the common protocol's. */
    public static final String req_server_version = com.quatevex.common.constant.Constant.REQ_CODE_VERSION;
    /**
     * These host constants can't be reassigned; only the current* fields further down can change
     * while the app runs.
     */
    public final static String PUSH_TEST_HOST = "";// 推送测试
    public final static String PUSH_HOST = "";
    public final static String API_HOST = "";
    public static final String UPLOAD_HOST = "";
    public static final String H5_HOST = "";
    public static final String IMAGE_HOST = "";
    public static final String VIDEO_HOST = "";
    public static final String LIVE_HOST = "";
    public static final String STAT_HOST = "";
    public static final String LOG_HOST = "";


    public static final String PRE_API_HOST = "";
    public static final String PRE_UPLOAD_HOST = "";
    public static final String PRE_H5_HOST = "";
    public static final String PRE_IMAGE_HOST = "";
    public static final String PRE_VIDEO_HOST = "";
    public static final String PRE_LIVE_HOST = "";
    public static final String PRE_STAT_HOST = "";
    public static final String PRE_LOG_HOST = "";
    public static final String TEST_API_HOST = "";
    public static final String TEST_LIVE_HOST = "";
    public static final String TEST_UPLOAD_HOST = "";
    public static final String UAT_HOST = "";// UAT
    public static final String TEST_H5_HOST = "";
    public static final String TEST_STAT_HOST = "";
    public static final String STAGING_API_HOST = "";// 预发
    public static final String STAGING_H5_HOST = "";// 预发
    public static final String DEV_API_HOST = "";
    public static final String DEV_UPLOAD_HOST = "";
    public static final String DEV_H5_HOST = "";
    public static final String DEV_LIVE_HOST = "";
    public static final String UPGRADE_HOST = "";// 升级
    public static final String CALLBACK_HOST = "";// 回调
    public final static String SHARE_HOST = "";
    public final static String MALL_HOST = "";
    public final static String PAY_HOST = "";
    public final static String HEALTH_HOST = "";
    public final static String COURSE_HOST = "";
    public final static String CIRCLE_HOST = "";
    public final static String FACE_HOST = "";
    public final static int FACE_ENABLED = 1;
    public final static String FACE_GROUP = "";
    /**
     * Login types skip 2: only phone (1) and WeChat (3) have names, so a login type of 2 matches
     * none of these constants.
     */
    public final static int LOGIN_TYPE_PHONE = 1;
    public final static int LOGIN_TYPE_WECHAT = 3;
    public final static int ROLE_PARENT = 1;

    /**
     * Push-type codes are listed in ascending order but are not contiguous: 4, 5, 18, 20 and many
     * others up to 70 have no constant. A switch over them needs a default branch for the unnamed
     * codes.
     */
    public final static int PUSH_TYPE_NOTICE = 1;
    public final static int PUSH_TYPE_SCHOOL_NOTICE = 2;
    public final static int PUSH_TYPE_CLASS_NOTICE = 3;

    public final static int PUSH_TYPE_ACTIVITY = 6;
    public final static int PUSH_TYPE_WEB = 7;
    public final static int PUSH_TYPE_MESSAGE = 8;
    public final static int PUSH_TYPE_TOPIC_LIKED = 9;         //家校圈-发表话题点赞-被赞消息
    public final static int PUSH_TYPE_SHARE_LESSON = 10;        //单微课分享
    public final static int PUSH_TYPE_SHARE_LESSONS = 11;       //多微课分享
    public final static int PUSH_TYPE_CLASS_NEWS = 12;       //班级资讯(运营资讯)
    public final static int PUSH_TYPE_CLASS_DYNAMIC = 13;       //班级动态
    public final static int PUSH_TYPE_CLASS_NEWS_COMMENT = 14;       //班级资讯下的评论
    public final static int PUSH_TYPE_LOW_ACHIEVEMENT = 15;       //用户成就值低于1200

    public final static int PUSH_TYPE_COMMENT_LIKED = 16;       //家校圈-评论点赞-被赞消息
    public final static int PUSH_TYPE_CIRCLE_TOPIC = 17;       //家校圈-话题
    public final static int PUSH_TYPE_FORWARD_LESSON = 19;       //家校圈-转发微课
    public final static int PUSH_TYPE_COMMENT_LESSON = 21;       //家校圈-评论微课
    public final static int PUSH_TYPE_RECORDED_COURSE_PROMO = 26;       // 远程录播 课程宣传页面打开
    public final static int PUSH_TYPE_RECORDED_COURSE_LIST = 31;       // 远程录播 课程列表页面打开
    public final static int PUSH_TYPE_SHARE_IMAGE = 37;       //单张图片分享
    public final static int PUSH_TYPE_SHARE_IMAGES = 38;       //多张图片分享
    public final static int PUSH_TYPE_SHARE_SINGLE_VIDEO = 39;       //单个视频分享
    public final static int PUSH_TYPE_SHARE_VIDEO = 41;       //视频分享

    public final static int PUSH_TYPE_MATERIAL_HOME = 44;       // 素材库-首页打开
    public final static int PUSH_TYPE_FILL_GAPS = 45;       // 查漏补缺
    public final static int PUSH_TYPE_HABIT_REMINDER = 50;       //养成系列提醒消息打开
    public final static int PUSH_TYPE_NEWCOMER_TASK = 51;       //新人任务/老师端每月5号24号
    public final static int PUSH_TYPE_CLASS_NOTICE_OPERATION = 55;       //班级通知运营消息
    public final static int PUSH_TYPE_NEW_RULE = 57;       //新规则提醒
    public final static int PUSH_TYPE_TOPIC_LIKE = 60;       //话题点赞
    public final static int PUSH_TYPE_CLASS_DYNAMIC_LIKE = 61;       //班级动态点赞
    public final static int PUSH_TYPE_WEIBO_REPLY = 68;       //微博h5回复
    public final static int PUSH_TYPE_CLASS_DAILY = 69;       //班级日报
    public final static int PUSH_TYPE_SOS = 70;       //sos 求助广播
    /**
     * Jump types form their own number space. Their values 1 to 6 coincide with the low push and
     * message codes, so a raw int means nothing without knowing which family it came from.
     * JUMP_TYPE_HOME is the only negative value.
     */
    public final static int JUMP_TYPE_VOTE = 1;        //功能/关键词类型跳转 - 投票
    public final static int JUMP_TYPE_VIDEO = 2;        //功能/关键词类型跳转 - 视频
    public final static int JUMP_TYPE_ARTICLE = 3;        //功能/关键词类型跳转 - 文章
    public final static int JUMP_TYPE_ALBUM = 4;       //功能/关键词类型跳转 - 相册
    public final static int JUMP_TYPE_FUNCTION = 5;       //功能/关键词类型跳转
    public final static int JUMP_TYPE_APP = 6;       //功能/关键词类型跳转 - APP
    public final static int JUMP_TYPE_HOME = -1;       //功能/关键词类型跳转 -  home
    /**
     * Message types are not in value order: SCHOOL_NOTICE (6) and STATUS (16) come after the codes
     * 1003 and 1006, and 9 and 15 have no name. The values 1 and 2 are shared with
     * SOS_BROADCAST_SELF and SOS_BROADCAST_SCHOOL.
     */
    public final static int MSG_TYPE_BROADCAST_SELF = 1;        //广播（自己发的）
    public final static int MSG_TYPE_BROADCAST_SCHOOL = 2;        //广播（幼儿园发）
    public final static int MSG_TYPE_CLASS_HOLIDAY_BROADCAST = 3;        //班级假期广播
    public final static int MSG_TYPE_OFFICIAL_ACCOUNT = 4;        //公众号未成套消息
    public final static int MSG_TYPE_VIDEO = 5;	  //视频的消息
    public final static int MSG_TYPE_HOLIDAY_NOTICE = 7;	  //放假的班级通知和幼儿园通知中的通知
    public static final int MSG_TYPE_SINGLE_LIKE = 8;        //单条赞的消息
    public final static int MSG_TYPE_PICTURE_PRAISE = 10;       //冰点图片/真的太美了
    public final static int MSG_TYPE_PICTURE_WECHAT_ACCOUNT = 11;       //冰点图片/微信的公众号消息
    public final static int MSG_TYPE_PICTURE_WECHAT = 12;       //冰点图片/微信
    public final static int MSG_TYPE_PICTURE_NEW_NOTICE = 13;       //冰点图片/新通知
    public final static int MSG_TYPE_PICTURES_PRAISE = 14;       //冰点图片(多盘)/真的太美了
    public final static int MSG_TYPE_WECHAT_BOUND = 1003;        //微信H5打开，账号已绑定  标志信息
    public final static int MSG_TYPE_WECHAT_UNBIND = 1006;    //微信解绑。
    public final static int MSG_TYPE_SCHOOL_NOTICE = 6;
    /**
     * Per their own comments, the StatusCodes values below are the status carried in a type-16
     * message as {"status":N}; this constant is that 16.
     */
    public final static int MSG_TYPE_STATUS = 16;
    public final static int SOS_BROADCAST_SELF = 1;//要打开SOS提示的广播
    public final static int SOS_BROADCAST_SCHOOL = 2;//要打开SOS提示的广播
    public static final String MESSAGE_TYPE_KEY = "";
    /**
     * The URL_ strings are fixed and none is built from a host field here, so reassigning
     * currentH5Host leaves them unchanged.
     */
    public final static String URL_HELP = "";
    public final static String URL_ABOUT = "";
    public final static String URL_AGREEMENT = "";
    public final static String URL_PRIVACY = "";
    public final static String URL_FEEDBACK = "";
    public final static String URL_FAQ = "";
    public final static String URL_MALL = "";
    public final static String URL_SIGN_IN = "";
    public final static String URL_CHANGE_PASSWORD = "";// 修改密码h5
    public final static String URL_STG = "";
    public final static String URL_LESSON_SIGN_DETAIL = "";     // 优秀微课签到打开详情(番号)
    public final static String URL_PROMOTION = "";          // 推广活动打开
    public static final String URL_LESSON_HOME = "";
    public static final String URL_MORE_LESSONS = "";     // 遇见更多-优秀微课
    public static final String URL_HK_PURCHASE = "";     //香港购买地址
    public static final String URL_COMPLETE_PROFILE = ""; //个人资料完善
    public static final String URL_PARENT_CHANGE_PASSWORD = ""; //家长修改密码
    public static final String URL_INVITE_PARENT = ""; // 老师用  邀请新家长1
    public static final String URL_INVITE_NEW_PARENT = ""; // 老师用 邀请新家长2

    public static final String URL_REGISTER = "";
    public static final String URL_LOGIN_HELP = "";
    public static final String URL_OPERATION_SWITCH_ROLE = "";//运营层切换角色的时候，有个H5
    public static final String URL_SWITCH_SCHOOL_ROLE = "";// 个人学校角色切换。
    public static final String URL_TEACHER_INVITE_DIRECT = "";// 老师用  不走H5
    public static final String URL_TEACHER_ADD_PARENT_DIRECT = "";// 老师用 不走H5
    public static final String URL_ACTIVATE = "";
    /**
     * Server codes are Strings, not ints, so compare them with equals. With ==, a code read from a
     * response compares references and can fail even when the text matches.
     */
    public static final String CODE_WX_BIND_CONFLICT = "";     // wx绑定冲突码
    public static final String CODE_ACCOUNT_NOT_ACTIVATED = "";// 账号未激活
    public static final String CODE_CHILD_LOCK_NOT_SYNC = "";// 童锁不同步
    public static final String CODE_SETTING_KEYS = "";//设置的所有键值
    public static final String CODE_SERVER_TIME_ERROR = "";// 与服务器时间异常
    public static final String CODE_LOGIN_CONFLICT = "";// 其他登录冲突码
    public static final String CODE_ACCOUNT_BANNED = "";// 账号被封码
    public static final String CODE_LOCK_PASSWORD_NOT_SYNC = "";// 锁屏密码不同步码
    public static final String CODE_TEACHER_OFFLINE = "";// 老师默认下线动态码
    public static final String CODE_FACE_LIST_VERSION_ERROR = "";// 人脸列表版本错误码
    public static final String CODE_FACE_GROUP_NUMBER_MISSING = "";// 人脸组号不存在
    public static final String CODE_NO_FACE_INFO = "";// 无人脸信息
    public static final String CODE_ACCOUNT_DISABLED = "";// 账号已停用
    public static final String CODE_ACCOUNT_DELETED = "";// 账号已删除
    public static final String CODE_LOGGED_IN_ELSEWHERE = "";// 账号在其他地方登录

    public static final String CODE_ACCOUNT_NOT_EXIST = "";//账号不存在。

    public static final String CODE_TEACHER_NOTICE_STATUS = "";// 老师通知-状态码（16）
    public static final String CODE_TEACHER_NOTICE = "";

    public static final String CODE_FORBIDDEN = "";

    public static final String CODE_TOKEN_EXPIRED = "";

    public static final String CODE_HEALTH_TOKEN_EXPIRED = ""; //健康接口刷新token过期的问题

    public static final String CODE_SERVER_ERROR = ""; //后台错误码

    public static final String CODE_USER_NOT_EXIST = ""; //用户不存在的错误码

    /**
     * CODE_USER_NOT_EXIST and CODE_USER_MISSING carry the same description but are separate
     * constants, so a check for a missing user may need to test both.
     */
    public static final String CODE_USER_MISSING = ""; //用户不存在的错误码

    public static final String CODE_KICKED_OUT = ""; //被踢code

    public static final String CODE_INFANT_RELOGIN = ""; //婴幼儿主模块二次登录code

    public static final String CODE_LESSON_PLAY_UNAUTHORIZED = ""; //班级微课课程播放授权失败

    public static final String CODE_CONTEXT_MISMATCH = ""; //艾比当前请求上下午不一致或者微课播放授权失败

    public static final String CODE_ACCOUNT_LOCKED = "";//账号锁定码

    public static final String CODE_ACCOUNT_ACTIVATION = ""; //账号激活码

    public static final String CODE_CALLBACK_WRAPPED = ""; //封装的回调
    public static final String CODE_FACE_GROUP_NOT_EXIST = "";// 人脸组不存在

    public static final String CODE_FACE_RETRY = "";// 人脸接口防4000,30005错误码

    public static final String CODE_FACE_NOT_LOGGED_IN = ""; //人脸未登陆

    public final static int PAGE_SIZE = 20;
    public final static int PREVIEW_IMAGE_COUNT = 6;
    public final static String PLACEHOLDER_IMAGE_SIZE = "";// 垫图尺寸
    public final static String IMAGE_SIZE_SUFFIX_FLAG = "";// 图片尺寸后缀标识
    public final static String QINIU_ID_CARD_PHOTO = ""; // 七牛绑定身份证照片
    public final static int SLOW_OPERATION_THRESHOLD = 50; // 耗时操作时间阀值
    public final static String REAL_URL_FLAG = "";// 真实URL标识
    public final static String CIRCLE_POST_KEY = "";// 家校圈发帖key
    public final static String OFFICIAL_ACCOUNT = "";// 公众号
    public final static String CONVERTED_IMAGE_SIZE = "";// 转过来的图片尺寸，服务器限制大小。
    public final static String REGISTER_H5_ADAPT = "";// 注册H5自适应。
    public final static String PERSONAL_H5_ADAPT = "";// 个人H5自适应。
    /**
     * 1248 is a plain literal, so unlike the dp-derived sizes below it does not scale with screen
     * density.
     */
    public final static int MAX_IMAGE_WIDTH = 1248;
    /**
     * Short keys "lat" and "lon". Renaming these constants is harmless, but changing the strings
     * changes the key itself.
     */
    public static final String LATITUDE = "lat";
    public static final String LONGITUDE = "lon";
    /**
     * Computed once through DisplayUtils2 when Const is initialized, so a later change of display
     * density is not reflected. These fields are not compile-time constants, so readers see the
     * value computed at that moment.
     */
    public static final int SIZE_80_DP = DisplayUtils2.dpToPx(80f);
    public static final int SIZE_31_DP = DisplayUtils2.dpToPx(31f);
    public static final int SIZE_45_DP = DisplayUtils2.dpToPx(45f);
    public static final int SIZE_100_DP = DisplayUtils2.dpToPx(100f);
    public static final String DECODE_JS = "";// 教解码js


    public static final String JS_BRIDGE_NAME = "";

    public static final String JS_CALLBACK_NAME = "";
    public static final String DEV_PUSH_HOST = "";// 开发
    public static final String DEV_IMAGE_HOST = "";// 开发

    public static final String DEV_STAT_HOST = "";// 开发
    public static final String DEV_LOG_HOST = "";// 开发
    public static final String SOCKET_HOST = "";
    public static final String SOCKET_PATH = "";
    public static final String SOCKET_PROTOCOL = "";
    /**
     * Unlike the final hosts above, these eight are plain mutable statics shared by the whole
     * process. Any class can assign them, and readers get the last value assigned.
     */
    public static  String currentApiHost = "";
    public static  String currentH5Host = "";
    public static  String currentUploadHost = "";
    public static  String currentImageHost = "";
    public static  String currentPushHost = "";
    public static  String currentStatHost = "";
    public static  String currentLogHost = "";
    public static  String currentHealthHost = "";
    // school: model codes (ModelInfoManager.hasModel) and task types, by own name
    public static final String MODEL_FACE_RECOGNITION = "MODEL_FACE_RECOGNITION";
    /**
     * Each value equals its own constant name, so keep the two identical when adding a code; a
     * mismatch would break lookups by the written string.
     */
    public static final String MODEL_CLOUD_ALBUM_UPLOAD = "MODEL_CLOUD_ALBUM_UPLOAD";
    public static final String MODEL_PERMISSION_SETTING = "MODEL_PERMISSION_SETTING";
    public static final String MODEL_REMOVE_FAMILY = "MODEL_REMOVE_FAMILY";
    public static final String USERPERMISSION = "USERPERMISSION";
    public static final String TASK_BABY_INFO = "TASK_BABY_INFO";
    public static final String TODO_TASK_ARCHIVE = "TODO_TASK_ARCHIVE";
    // parent: the publish-imprint (growth record) model and the baby-info editing model, by own name
    public static final String MODEL_IMPRINT = "MODEL_IMPRINT";
    /**
     * Uses the MODULE_ prefix where the others use MODEL_, but its value still matches its name
     * exactly.
     */
    public static final String MODULE_BABY_INFO = "MODULE_BABY_INFO";

    /**
     * The status numbers run from 15 to 72 with gaps. Two pairs describe the same event under
     * different values: 25 and 32 for an added family-circle comment, and 27 and 33 for a sent
     * picture. Code reacting to one value of a pair may need to handle the other too.
     */
    public static class StatusCodes{
        public static final String KEY_STATUS = "";
        public static final String KEY_DATA = "";
        public static final int STATUS_UNREAD_CHANGED = 15;
        public static final int STATUS_CLASS_MEMBER_JOINED = 23;//校讯通加入班级成员16(通知参数是"{\"status\":23}"，用于发送公众号以及学校首页刷新)，
        public static final int STATUS_CIRCLE_LIKE = 24;//家校圈点赞16（参数{\"status\":24}）
        public static final int STATUS_CIRCLE_COMMENT = 25;//家校圈添加评论16（参数{\"status\":25}）
        public static final int STATUS_PICTURE_WECHAT = 26;//冰点图片/微信16（参数{\"status\":26}）
        public static final int STATUS_PICTURE_SENT = 27;//冰点图片/发送图片16（参数{\"status\":27}）
        public static final int STATUS_LESSON_SUCCESS = 29;//微课状态成功16（参数{\"status\":29}）
        public static final int STATUS_LESSON_FAILED = 30;//微课状态失败16（参数{\"status\":30}）
        public static final int STATUS_LESSON_UPLOAD_START = 31;//微课状态上传开始16（参数{\"status\":31}）
        public static final int STATUS_CIRCLE_COMMENT_ADDED = 32;//家校圈添加评论16（参数{\"status\":32}）
        public static final int STATUS_PICTURES_SENT = 33;//冰点图片/发送图片16（参数{\"status\":33}）
        public static final int STATUS_CIRCLE_FORWARD_LESSON = 34; //家校圈转发微课16（参数{\"status\":34}）
        public static final int STATUS_CIRCLE_COMMENT_LESSON = 35; //家校圈评论微课16（参数{\"status\":35}）

        public static final int STATUS_OFFICIAL_DETAIL_SUCCESS = 51;//公众号详情成功16
        public static final int STATUS_OFFICIAL_DETAIL_UNLIKE = 54;//公众号详情取消赞成功16
        public static final int STATUS_PICTURE_BOOK_SHARE = 58;//自制绘本乐享绘本消息16
        public static final int STATUS_PICTURE_BOOK_READ_RESULT = 60;//自制绘本(新跟读评测结果监听)16
        public static final int STATUS_ACTIVITY_RESULT = 62;//各种活动通知刷新(活动或者抽奖结果的通知)16
        public static final int STATUS_MY_INTERACTION_COMMENT = 65;//家校圈添加评论16（我的互动）
        public static final int STATUS_MY_INTERACTION_LIKE = 68;//家校圈赞16（我的互动）
        public static final int STATUS_FILL_GAPS_DETAIL = 70;//查漏补缺下载-点击详情事件的刷新
        public static final int STATUS_FILL_GAPS_ALBUM_DONE = 71;//查漏补缺下载整个专辑完成后的刷新事件
        public static final int STATUS_FILL_GAPS_REFRESH = 72;//查漏补缺数据刷新事件
    }

    public static class ExtraKeys{
        public static final String EXTRA_TYPE = "";
        public static final String EXTRA_DATA = "";
    }

    /*本地保存键值*/
    public static class StringKeys{
        /**
         * Stored data is identified by each key's string value, not by the constant's name, so
         * changing a value strands whatever was saved under the old one.
         */
        public static final String KEY_USER_ID = "";
        public static final String KEY_TOKEN = "";
        public static final String KEY_USER_NAME = "";
        public static final String KEY_USER_PHONE = "";
        public static final String KEY_USER_AVATAR = "";
        public static final String KEY_SCHOOL_ID = "";
        public static final String KEY_SCHOOL_NAME = "";
        public static final String KEY_CLASS_ID = "";
        public static final String KEY_CLASS_NAME = "";
        public static final String KEY_BABY_ID = "";
        public static final String KEY_BABY_NAME = "";
        public static final String KEY_BABY_AVATAR = "";
        public static final String KEY_BABY_BIRTHDAY = "";
        public static final String KEY_BABY_SEX = "";
        public static final String KEY_PARENT_ID = "";
        public static final String KEY_PARENT_NAME = "";
        public static final String KEY_ROLE = "";
        public static final String KEY_ACCOUNT = "";
        public static final String KEY_LOGIN_TYPE = "";
        public static final String KEY_SALES_NAME = "";// 销售人员名字
        public static final String KEY_SALES_PHONE = "";
        public static final String KEY_CITY = "";
        public static final String KEY_LATITUDE = "";
        public static final String KEY_LONGITUDE = "";
        public static final String KEY_DEVICE_ID = "";
        public static final String KEY_PUSH_ID = "";
        public static final String KEY_VERSION = "";
        public static final String KEY_FIRST_LAUNCH = "";
        public static final String KEY_GUIDE_SHOWN = "";
        public static final String KEY_LOCK_PASSWORD = "";
        public static final String KEY_CHILD_LOCK = "";
        public static final String KEY_LAST_LOGIN_TIME = "";
        public static final String KEY_DOWNLOAD_HOST = "";
        public static final String KEY_UPLOAD_HOST = "";
        public static final String KEY_UPLOAD_TOKEN = "";
        public static final String KEY_IMAGE_HOST = "";
        public static final String KEY_VIDEO_HOST = "";
        public static final String KEY_H5_HOST = "";
        public static final String KEY_API_HOST = "";
        public static final String KEY_SERVER_TIME = "";
        public static final String KEY_TIME_OFFSET = "";
        public static final String KEY_FACE_VERSION = "";
        public static final String KEY_FACE_GROUP = "";
        public static final String KEY_NOTICE_UNREAD = "";
        public static final String KEY_MESSAGE_UNREAD = "";
        public static final String KEY_CIRCLE_UNREAD = "";
        public static final String KEY_SPLASH_IMAGE = "";
        public static final String KEY_SPLASH_URL = "";
        public static final String KEY_HOME_TABS = "";
        public static final String KEY_SETTINGS = "";
        public static final String KEY_WECHAT_BOUND = "";
        public static final String KEY_OFFICIAL_ACCOUNTS = "";
    }

    /*老师的通知，隐藏部分页面都是根据文档类型区分的*/
    public interface DocumentInviteFamily {
        /**
         * Interface fields are implicitly public, static and final, so these codes need no
         * modifiers and can't be reassigned.
         */
        String SJDRA0001 = "";
        String SJDRA0002 = "";
        String SJDRA0003 = "";
        String SMSA0024 = "";
        String SMSA0025 = "";
        String YQJRA0003 = "";
        String YQJRA0004 = "";
        String YQJRA0053 = "";
        String YQJRA0054 = "";
        String YQJRA0055 = "";
        String YQJRA0056 = "";
        String YQJRA0067 = "";
        String YQJRA0068 = "";
        String YQJRA0069 = "";
        String YQJRA0070 = "";
    }

    /*
    * Home的各个模块的点击用户统计
    * */
    public interface ParentInterface {

        /**
         * One statistics key per home-tab relation label; like DocumentInviteFamily, these are
         * implicit constants.
         */
        String HOME_TAB_JIEJIE = "";
        String HOME_TAB_BF = "";
        String HOME_TAB_BM = "";
        String HOME_TAB_MOM = "";/*校讯通首页-妈妈*/
        String HOME_TAB_JJ = "";
        String HOME_TAB_SS = "";
        String HOME_TAB_YF = "";/*校讯通首页-姨父*/
        String HOME_TAB_YM = "";/*校讯通首页-姨妈*/
        String HOME_TAB_CUSTOM = "";/*校讯通首页-自定义*/
        String HOME_TAB_DAD = "";/*校讯通首页-爸爸*/
        String HOME_TAB_GF = "";
        String HOME_TAB_GG = "";
        String HOME_TAB_GM = "";
        String HOME_TAB_JM = "";/*校讯通首页-舅妈*/
        String HOME_TAB_LY = "";
        String HOME_TAB_LL = "";
        String HOME_TAB_SAOSAO = "";
        String HOME_TAB_SHENS = "";/*校讯通首页-婶子*/
        String HOME_TAB_OTHERPEPOPLE = "";/*校讯通首页-其他关联人*/
        String HOME_TAB_GRANDPA = "";/*校讯通首页-其他关联人爷爷*/
        String HOME_TAB_GRANDMA = "";/*校讯通首页-其他关联人奶奶*/

    }
}
