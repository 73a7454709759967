/*
 * Defines string identifiers for message categories, covering baby records and switching, notices,
 * coupons, buses, school joining, family invites, camera live info and navigation. Each constant
 * is implicitly public static final, and it is the value, not the name, that any comparison sees.
 * Several values are spelled differently from their names, and the strings are case-sensitive, so
 * a sender and a receiver must use the same constant rather than retyping the text.
 */
package com.bridarex.utils.comm;

public interface HandlerMesageCategory {
    /**
     * The value is send_croup, spelled differently from the constant name, and any match has to
     * use that exact text.
     */
    String SEND_COUNP = "send_croup";
    String BABY_RECORD_MSG = "baby_record_msg";
    String MESSAGES_NEW = "message_new";
    String BABY_VIDEO_VISIABLE = "baby_video_visiable";

    String TC_MSG = "tongcheng_msg";

    String NEARBY_MSG = "nearby_msg";

    String ADD_PARENT = "add_parent";

    String UPDATE_EVENT_LIST = "update_event_list";
    String UPDATE_PHOTO = "update_photo";
    String UPDATE_VIDEO = "update_video";

    String CHANGEDEMONOTICE = "changedemonotice";

    String DAYOFF_NOTICE="dayoff_reviewed_notice";

    String WHAT_SWITCH_BABY = "what_switch_baby";

    String LOGIN_CON = "login_con";
    String NEW_LIFE_RECORD = "new_life_record";

    String UPDATE_BABY = "update_baby";
    String UPDATE_BEANNUM = "update_beannum";
    String UPDATE_USERINFO = "update_userinfo";
    String UPDATE_PARENT = "update_parent";
    String UPDATE_RECHARGE = "update_recharge";
    String UPDATE_SHARE = "update_share";
    String UPDATE_LOCATION = "update_location";
    String XM_NOTICE = "xm_notice";

    String SEND_JOIN_SCHOOL_SUCCESS = "send_join_school_success";       //发送加入园所成功
    String SEND_JOIN_SCHOOL_FAILED = "send_join_school_failed";         //发送加入园所失败

    String SYSTEM_NOTICE = "system_notice";
    String SYSTEM_MSG = "system_msg";
    String ON_GET_CAMERA_LIVE_INFO = "on_get_camera_live_info";
    String DATA_RETURN_CODE = "data_return_code";
    String DATA_RETURN_MSG = "data_return_msg";
    String DATA_CAMERA_LIVE_INFO = "data_camera_live_info";

    /**
     * The UPDATA_ names carry update_ in their values, so both spellings lead to the same prefix.
     */
    String UPDATA_ALLBUS = "update_allbus";
    String UPDATA_CURRENTBUS = "update_currentbus";
    String ADD_BABY_ADD_PARENT = "add_baby_add_parent";
    String UPDATE_BABAYINFO = "update_babyinfo";
    /**
     * The value is mixed-case, unlike most of its neighbours, and only matches with exactly this
     * casing.
     */
    String ORDERLISTNOTICE = "OrderListNotice";

    String UPDATE_CHANGEBABY = "update_changebaby";
    String UPDATE_COUPON_TAB = "update_coupon_tab";
    String UPDATE_COUPON_CHANGE = "update_coupon_change";
    String UPDATE_COUPON_REMOVE = "update_coupon_remove";
    String UPDATE_COUPON_ADD = "update_coupon_add";
    String UPDATE_COUPON_REFRESH = "update_coupon_refresh";
    String UPDATA_COUPON = "update_coupon";
    String FAMILY_KICK_OUT = "family_kick_out";

    /**
     * This value, like INVITE_FAMILY_SUCCESS_TO_BABY_SIGN below, is an upper-case copy of its
     * constant name.
     */
    String INVITE_FAMILY_SUCCESS_TO_PICK_UP_SETTING = "INVITE_FAMILY_SUCCESS_TO_PICK_UP_SETTING";


    String CLOSE_GUIDE_TRIP = "close_guide_trip";
    /**
     * The value is baby_sing, not the constant's spelling.
     */
    String BABY_SIGN = "baby_sing";
    String INVITE_FAMILY_SUCCESS_TO_BABY_SIGN = "INVITE_FAMILY_SUCCESS_TO_BABY_SIGN";

    String CLOSE_BABY_ALBUM_PICKER_ACTIVITY = "close_albumpickeractivity";
    String CLOSE_DIALOG = "close_dialog";
    String REVOKE_JOIN_SCHOOL = "revoke_join_school";

    String COURSE_RECIPE = "course_recipe";

    String AUTO_SWITCH_BABY = "auto_switch_baby";

    String JUMP_CHANGEBABY = "jump_changebaby";
    String MY_SCHOOL_CHANGE_BABY = "my_school_change_baby";
    String No_ChildList = "no_child_list";

	String JUMPPAGE = "jumppage";
    String WHAT_TRANSFER_TAB = "what_transfer_tab";
    String LIVESTART = "live_start";
    String SET_JOIN_REMOVE_DIALOG_SHOW = "set_join_remove_show";
}
