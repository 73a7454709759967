/*
 * Holds string constants used as names and keys, grouped into nested interfaces whose fields are
 * implicitly public static final. Because these are compile-time constants, callers get the values
 * inlined, so changing one needs its callers rebuilt, and any data already stored under the old
 * string is no longer found under the new one.
 */
package com.quatevex.common.utils.params;

/**
 * 功能描述：存放跟网络接口参数传参相关的存储参数key
 */

public class CommonParamsCacheKeys {
    public static final String SP_HTTPDNS_NAME = "sp_httpdns";
    public static final String SP_COMMON_NAME = "sp_common";

    /**
     * 内存和本地存储key
     */
    public interface SPAndMemoryKeys {
        /**
         * DEVICEID and DEVICEIDNEW are separate strings, so a value kept under one is not visible
         * under the other.
         */
        String DEVICEID = "deviceid";
        String DEVICEIDNEW = "deviceidnew";
        String USER_AGENT = "user_agent";
        String SESSIONID = "sessionid";
        String MODEL_LISI = "model_list";
        String USE_HTTPS = "use_https_host";
        String FIND_CACHE_USER_ID = "findCacheUserId";//存储进入发现时的全局用户id
    }

    /**
     * 内存时效性参数key
     */
    public interface TemporaryMemoryKeys {
        /**
         * Same string as SPKeys.USER_ID, so both name one entry when used on the same ParamsStore,
         * whose memory and preference reads share a key.
         */
        String USER_ID = "user_id";

    }

    /**
     * 本地存储key
     */
    public interface SPKeys {
        String USER_ID = "user_id";
        String BABY_ID = "baby_id";
        String USER_ACCOUNT = "user_account";
        /**
         * Deprecated but still usable; the string itself is unchanged, so values already stored
         * under it stay readable.
         */
        @Deprecated
        String SOCIAL_CONFIG = "social_config";
        String OPENDNS = "opendns";
        String LOCAL_ = "local_";
        String HTTPDNS_ = "httpdns_";
        String HTTPDNSIPS_ = "httpdnsips_";
        String TIME_ = "time_";
        String FIRST_INSTALL = "first_install";
        String APP_START_TIMES = "app_start_times";
        /**
         * Keys are case-sensitive, so this upper-case value is distinct from any lower-case
         * spelling.
         */
        String HAS_SHOW_FIRST_START = "HAS_SHOW_FIRST_START";
        String FACE_SO_IS_ACTIVED = "face_so_is_actived";
        String IS_ADD_BABY_NEED_SHOW_DIALOG = "is_add_baby_need_show_dialog";
        String DOWNLOAD_FACE_SO_FILE = "download_face_so_file";
        String IS_REGISTER_ADD_BABY = "is_register_add_baby";//注册流程添加宝宝信息
        String APK_INSTALL_NEW = "apk_install_new";
        String CHANGE_NET = "change_net";
        String UPDATE_DEVKEY_RET = "update_devkey_ret";
        String UPDATE_DEVKEY_RET_651 = "update_devkey_ret_651";
        String HAS_USE_ALBUM_FISTR_ORDER = "has_use_album_fistr_order";
        String ME_IS_CLICK_INTEGRAL_RED_POINT = "me_is_click_integral_red_point";//存储"我"tab下,积分,等级是否显示红点状态
        String ME_RED_POINT_LATE_TIME = "me_red_point_late_time";//进入我,tab,时间,

        //会话缓存
        String SUB_LAST_MSG_PUSH_TIME = "sub_lastMsgPushTime";//最后的消息时间
        String SUB_LAST_VIEW_TIME = "sub_lastViewTime";//最后的可见时间
        String SUB_LAST_MSG_TITLE = "sub_lastTitle";// 最后消息内容
        String SUB_LAST_MSG_FORMAT_TIME = "sub_lastMsgFormatTime";// 最后消息时间
    }

    /**
     * 内存（一次性，无时效性）key
     */
    public interface MemoryKeys {
        String IS_PARENT_APP = "isParentApp";
        String APP_NAME_EN = "app_name_en";
        String APPICON_IN_QINIU = "appIcon_in_qiniu";
        String MAXTEXTURE = "maxTexture";
        String VACATION_STATE = "VacationState";
        String IS_GOTO_SEE = "is_goto_see"; //表面是否可以跳转观察，1，表示可以跳转观察 ，否则弹窗提示
    }


}
