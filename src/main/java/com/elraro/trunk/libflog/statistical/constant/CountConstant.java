/*
 * Central string keys and codes for the count code: group and type names, stored-setting keys,
 * result texts, and one nested interface of map keys per count kind. Interface fields are
 * implicitly public static final, so these strings are compile-time constants that are copied into
 * the code that uses them. The bean classes build their maps from PvCount, VvCount and
 * StartUpCount, and several interfaces reuse the same key text, such as status and f_page.
 */
package com.elraro.trunk.libflog.statistical.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


public class CountConstant {

    public static final String COUNT_GROUP_NAME = "count";
    /**
     * Snake_case type names; LogstoreBean has a field spelled the same way for each of these
     * seven.
     */
    public static final String COUNT_TYPE_PV = "sdo_bfn_pv";
    public static final String COUNT_TYPE_VV = "sdo_bfn_vv";
    public static final String COUNT_TYPE_STARTUP = "sdo_bfn_startup";
    public static final String COUNT_TYPE_EVENT = "sdo_bfn_event";
    public static final String COUNT_TYPE_PAY = "sdo_bfn_pay";
    public static final String COUNT_TYPE_PUSH = "sdo_bfn_push";
    public static final String COUNT_TYPE_ADV = "sdo_bfn_adv";
    /**
     * The same seven types in camelCase, for example sdo_bfn_pv and sdoBfnPv; this class holds no
     * mapping between the two spellings.
     */
    public static final String COUNT_TYPE_PV_2 = "sdoBfnPv";
    public static final String COUNT_TYPE_VV_2 = "sdoBfnVv";
    public static final String COUNT_TYPE_STARTUP_2 = "sdoBfnStartup";
    public static final String COUNT_TYPE_EVENT_2 = "sdoBfnEvent";
    public static final String COUNT_TYPE_PAY_2 = "sdoBfnPay";
    public static final String COUNT_TYPE_PUSH_2 = "sdoBfnPush";
    public static final String COUNT_TYPE_ADV_2 = "sdoBfnAdv";

    public static final String SP_LOG_COUNTONCE = "logcountonce";
    public static final String SP_LOG_INTERVAL = "loginterval";
    /**
     * Request ids are the strings "0" and "1", so they are compared with equals, not as numbers.
     */
    public static final String REQUEST_ID_0 = "0";
    public static final String REQUEST_ID_1 = "1";
    public static final String RESULT_COUDE_ERROR_NULL = "ClientIsNull";
    public static final String RESULT_COUDE_UNAUTHORIZED = "Unauthorized";
    public static final String RESULT_COUDE_SUCCEED = "succeed";

    public static final int UPLOAD_COUNT_RETRY = 3;


    /**
     * SOURCE retention drops this annotation at compile time, so it leaves nothing in bytecode or
     * at run time; it declares no members and has no value set attached to it here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CountStage {
    }

    /**
     * String keys are case-sensitive, so LOGSTORE's "Logstore" does not match a lowercase
     * "logstore".
     */
    public interface SpKey {
        String LOCATION = "location";
        String USER = "user";
        String SYSTEM = "system";
        String LOGSTORE = "Logstore";

    }


    public interface Scene {
        String PROVINCE = "province";
        String COUNTRY = "country";
        String COUNTY = "county";
        String CITY  = "city";
        String IP  = "ip";
        String LOGTIME = "logtime";
        String NET = "net";
        String COORDINATE = "coordinate";
        String AD_CODE = "adcode";
        String DS = "ds";
    }


    /**
     * Inside CountConstant, and wherever this nested type is imported, the simple name System
     * means this interface, so java.lang.System has to be written out in full there.
     */
    public interface System {
        String ADID = "adid";
        String IMEI = "imei";
        String DEV_ID = "dev_id";
        String MAC = "mac";
        String OS = "os";
        String OS_VER = "os_ver";
        String MTYPE = "mtype";
        String APP_GID = "app_gid";
        String APP_VER = "app_ver";
        String PLATF = "platf";
    }


    public interface User {
        String USER_ID = "user_id";
        String ROLE = "role";
        String LOGIN_STATUS = "login_status";
        String STUDENT_ID = "student_id";
        String SCHOOL_ID = "school_id";
        String BABY_ID = "baby_id";
        String PAY_STATE = "pay_state";
    }


    /**
     * Keys read by PvBean.getMap, one for each of its eleven fields; a key added here reaches that
     * map only if PvBean also puts it.
     */
    public interface PvCount {
        String STATUS = "status";
        String STAY_TIME = "stay_time";
        String TRIAL = "trial";
        String PROGRESS = "progress";
        String PAGE_CATEGORY = "page_category";
        String PAGE = "page";
        String PAGE_ID = "page_id";
        String PARM = "parm";
        String F_PAGE = "f_page";
        String F_PAGE_ID = "f_page_id";
        String F_PAGE_LOCATION = "f_page_location";
    }

    /**
     * Keys for VvBean.getMap; STATUS, TRIAL, STAY_TIME and the three F_PAGE keys have the same
     * text as in PvCount.
     */
    public interface VvCount {
        String PLAY_TYPE = "play_type";
        String STATUS = "status";
        String TRIAL = "trial";
        String END_TYPE = "end_type";
        String STAY_TIME = "stay_time";

        String RETRY = "retry";
        String STALL = "stall";
        String STALL_TIME = "stall_time";
        String ERROR_CODE = "error_code";
        String CONTENT_TYPE = "content_type";
        String CONTENT_ID = "content_id";
        String ALBUM_ID = "album_id";

        String F_PAGE = "f_page";
        String F_PAGE_ID = "f_page_id";
        String F_PAGE_LOCATION = "f_page_location";
    }

    public interface StartUpCount {
        String STATUS = "status";

        String STAY_TIME = "stay_time";
        String ACTIVE_FROM = "active_from";
        String CALL_FROM = "call_from";
    }

    /**
     * Unlike the other count groups, EventCount has no STATUS key.
     */
    public interface EventCount {

        String EVENT_ID = "event_id";
        String OBJ_ID = "obj_id";
        String OBJ_TYPE = "obj_type";
        String F_PAGE = "f_page";
        String F_PAGE_ID = "f_page_id";
        String F_PAGE_LOCATION = "f_page_location";
        String PARM = "parm";

    }

    public interface PushCount {
        String STATUS = "status";
        String PUSH_ID = "push_id";
        String PUSH_TYPE = "push_type";

    }

    public interface PayCount {
        String STATUS = "status";
        String PAYMENT_METHOD = "payment_method";
        String INITIATOR = "initiator";

        String ORDER_TYPE = "order_type";

        String ORDER_ID = "order_id";
        String ORDER_PRICE = "order_price";

        String ERROR_CODE = "error_code";

        String STEP_10 = "step_10";
        String STEP_20 = "step_20";
        String STEP_30 = "step_30";
        String STEP_40 = "step_40";

    }

    /**
     * Shares STATUS, STAY_TIME and the three F_PAGE keys with other groups and adds four ad keys
     * of its own.
     */
    public interface AdvCount {
        String STATUS = "status";
        String AD_ID = "ad_id";
        String SPACE_ID = "space_id";
        String AD_PLATFORM = "ad_platform";
        String STAY_TIME = "stay_time";
        String AD_LOCATION = "ad_location";

        String F_PAGE = "f_page";
        String F_PAGE_ID = "f_page_id";
        String F_PAGE_LOCATION = "f_page_location";

    }
}
