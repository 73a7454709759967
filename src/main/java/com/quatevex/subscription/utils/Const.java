/*
 * Shared constants: request codes for activity results, event codes, role and gender strings,
 * preference keys, paging and retry limits, and list state codes. One value, VERSION_NAME, is a
 * mutable static rather than a final constant, so any code can reassign it at run time.
 */
package com.quatevex.subscription.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Const {

    /**
     * Request codes stay distinct so a returning result can be matched to the screen that was
     * opened; 1004 and 1005 are not used here.
     */
    public static final int REQUEST_LOGIN = 1001;//跳转登录时使用
    public static final int REQUEST_REGISTER = 1002;//跳转注册
    public static final int REQUEST_PERSONAL_EDIT = 1003;//编辑个人信息
    public static final int REQUEST_SELECT_BABY = 1006;//选择宝宝


    /**
     * Event codes run from 10001 to 10004, outside the request-code range of 1001 to 1006.
     */
    public static final int EVENT_REFRESH_FEED = 10001;
    public static final int EVENT_REFRESH_FOLLOW = 10002;
    public static final int EVENT_UPDATE_PROFILE = 10003;
    public static final int EVENT_LOGOUT = 10004;

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String ROLE_TEACHER = "teacher";
    public static final String ROLE_LEADER = "leader";
    public static final String ROLE_PARENT = "parent";
    public static final String ROLE_BABY = "baby";

    public static final int PAGE_SIZE = 20;
    public static final String KEY_LOCAL_SCHOOL_RED_POINT = "local_parent_school_red_point";
    public static final String IMAGE_BASE_URL = "http://images.example/Fp10jUlilmo9En8oAeZCcOrGu7-9";

    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_MALE = "male";
    public static final String KEY_WEBVIEW_USER_AGENT = "webview_ua";
    public static final String PROTOCOL_VERSION = "7";
    public static final String KEY_NET_CHANGE = "change_net";

    public static final String KEY_USE_HTTPS_HOST = "use_https_host";
    public static final String KEY_SOCIAL_CONFIG = "parent_socialConfig";
    public static final String KEY_LOGIN_DATE = "user_login_date";


    public static final String KEY_BABY_ID = "Key_Babyid";
    public static final String KEY_USER_ID = "Key_Userid";
    public static final int MAX_RETRY_COUNT = 3;
    public static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * Not final, unlike its neighbours, so read it where it is needed rather than keeping a copy
     * that a later assignment would leave stale.
     */
    public static String VERSION_NAME = "5.3";

    /**
     * -1, the same number as CellItemType.TYPE_DEFAULT.
     */
    public static final int VALUE_INVALID = -1;


    /**
     * 一般状态
     */
    public static final int STATE_NORMAL = 1;
    /**
     * 载入中... 状态
     */
    public static final int STATE_LOADING = 2;
    /**
     * 列表为空数据
     */
    public static final int STATE_EMPTY = 3;
    /**
     * 错误
     */
    public static final int STATE_ERROR = 4;
    /**
     * 加载完成
     */
    public static final int STATE_LOADED = 5;
    /**
     * 列表禁用
     */
    public static final int STATE_DISABLED = 6;
    /**
     * 失败
     */
    public static final int STATE_FAILED = 7;
    /**
     * 重试
     */
    public static final int STATE_RETRY = 8;



    public static final int LIMIT_TEN = 10;
    public static final int LIMIT_ELEVEN = 11;
    public static final int LIMIT_TWELVE = 12;
    public static final int LIMIT_THIRTEEN = 13;

    /**
     * Source-retention annotation with no body and no list of allowed values, so it is dropped at
     * compile time and, as declared, adds no checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }







}
