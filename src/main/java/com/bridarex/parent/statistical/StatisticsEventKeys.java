/*
 * Holds string keys grouped by screen or feature, plus two int values. The first block is static
 * final, so javac inlines those literals into every class that uses them and they can serve as
 * switch case labels. The rest are plain public static fields, read at run time and reassignable
 * by any code. Several keys share a string with another key, so code comparing values cannot tell
 * those keys apart.
 */
package com.bridarex.parent.statistical;

// 统计事件的键
public class StatisticsEventKeys {
    /**
     * Compile-time constant: a change to its value takes effect in another class only after that
     * class is recompiled.
     */
    public final static  String SETTING_PHTOTO = "setting_phtoto"; // 设置头像

    /**
     * Its value "growthlable" differs from GROWTH_LABEL's "growth_label" and from
     * PAGE_GROWTH_LABEL, so the three are not interchangeable.
     */
    public final static  String GROWTH_LABLE = "growthlable";
    public final  static  String ALBUM_POSTER = "albumposter";

    public final  static String HOME_TOP_INVITE_GUIDE = "home_top_inviteguide"; // 首页顶部引导入口的点击

    /**
     * Distinct from ADD_BABY ("add_baby"); the two strings never compare equal.
     */
    public static  final  String ADD_BABY_CLICK = "add_baby_click";

    public final static String SETTING_FONT_SIZE = "setting_font_size";//页面字号调整点击

    public final static String FONT_FRAME_DISPLAY = "font_frame_display";//字号调整框展示

    /**
     * The face keys are final, like the block above, so their values are inlined wherever they are
     * used.
     */
    public final static String FACE_PHOTO_COLLECT = "face_photo_collect";
    public final static String FACE_UPLOAD_PHOTO = "face_upload_photo";
    public final static String FACE_UPLOAD_PHOTO_CLICK = "face_upload_photo_click";
    public final static String FACE_SET_SUC = "face_set_suc";
    public final static String FACE_RESULT = "face_result";

    // 学校类型
    public static  String AUDIO =  "audio";
    /**
     * From here on the fields are not final. Each value is read at every use, so a reassignment
     * anywhere changes what every later reader sees, and these names cannot appear as switch case
     * labels.
     */
    public static  String AUDIO_ALBUM =  "audioalbum"; // 音频相册
    public static  String VIDEO_ALBUM =  "videoalbum"; // 视频相册
    /**
     * BABY_LIVE_PAY extends BABY_LIVE's value with "_pay", so a startsWith check on "baby_live"
     * matches both.
     */
    public static  String BABY_LIVE =  "baby_live";
    public static  String BABY_LIVE_PAY =  "baby_live_pay";
    public static  String SCH_SCAN =  "sch_scan";
    /**
     * Same string as LAND_TAB_SCHOOL, so equals treats the two as one key.
     */
    public static  String SCHOOL =  "school";
    public static  String TOP_STUDENT =  "top_student";
    public static  String SCH_RECIPE =  "sch_recipe";
    public static  String SCH_COURSE =  "sch_course";
    public static  String SCH_INTRODUCTION =  "sch_introduction";
    public static  String SCH_BUS =  "sch_bus";
    public static  String SCH_HOMEWORK_LIST =  "sch_homework_list";
    public static  String KNOWLEDGE_PAGE =  "knowledge_page";
    public static  String TAB_PAGE =  "tab_page";
    public static  String SCH_HOMEWORK =  "sch_homework";
    public static  String SUBMIT_HOMEWORK =  "submit_homework";
    public static  String SUBMIT_HOMEWORK_PHOTO =  "submit_homework_photo";
    /**
     * Keys in this group are lowercase with underscores; string comparison is case-sensitive, so
     * the exact spelling matters.
     */
    public static  String FINISH_HOMEWORK_RECORD =  "finish_homework_record";
    // 作业页面(页面统计)
    public static  String PAGE_HOMEWORK_LIST =  "page_homework_list";
    /**
     * The four PAGE_HOMEWORK_ keys all start with "page_homework", so a prefix check on that
     * string matches all of them.
     */
    public static  String PAGE_HOMEWORK_DETAIL =  "page_homework_detail";
    /**
     * Differs from PAGE_HOMEWORK_DETAIL only by "sub_", and does not start with
     * "page_homework_detail", so a prefix check on that value matches the detail key alone.
     */
    public static  String PAGE_HOMEWORK_SUB_DETAIL =  "page_homework_sub_detail";
    public static  String PAGE_HOMEWORK_SUBMIT =  "page_homework_submit";
    // 草稿箱重新上传
    public static  String DRAFT_BOX_UPLOAD =  "draft_box_upload";
    public static  String SCH_NEWS_LIST =  "sch_news_list";
    public static  String SCH_NEWS =  "sch_news";
    public static  String SCH_PAY =  "sch_pay";
    public static  String SCH_NOTICE_LIST =  "sch_notice_list";
    public static  String SCH_NOTICE =  "sch_notice";
    public static  String SCH_ACTIVITY_LIST =  "sch_activity_list";
    public static  String SCH_ACTIVITY =  "sch_activity";
    // feed首页
    public static  String FOCUS =  "focus";
    public static  String ICON =  "icon";
    public static  String FEED =  "feed";
    /**
     * HOME, HOME_TAB and LAND_TAB_HOME all hold "home", so a value received as "home" cannot be
     * traced back to one of them.
     */
    public static  String HOME =  "home";
    public static  String DISCOVER =  "discover";
    public static  String COMMENT =  "comment";
    public static  String AUTHOR =  "author";
    public static  String AUTHOR_HOME =  "author_home";
    /**
     * DISCOVER_TOPIC_HOME and DISCOVER_TOPIC_LIST share "discover_topic_", while the plain
     * DISCOVER key is just "discover".
     */
    public static  String DISCOVER_TOPIC_HOME =  "discover_topic_home";
    public static  String DISCOVER_TOPIC_LIST =  "discover_topic_list";
    public static  String SEARCH_RESULT =  "search_result";
    //成长页面
    public static  String GROWTH =  "growth";
    // home page
    public static  String HOME_TAB =  "home";
    /**
     * Same string as LAND_TAB_MINE, so the two compare equal.
     */
    public static  String MINE =  "mine";
    /**
     * SEARCH ("search"), DISCOVER_SEARCH and PAGE_SEARCH are three different strings.
     */
    public static  String SEARCH =  "search";
    /** The search page when the feature switch is off (SearchBaseActivity counts it as "discover_search" too). */
    public static  String DISCOVER_SEARCH =  "discover_search";
    public static  String O2O =  "o2o";
    public static  String LOCALLIFE_HOME =  "locallife_home";
    public static  String SCH_ALLICON =  "sch_allicon";
    public static  String SCH_SIGN_PAY =  "sch_sign_pay";
    public static  String SCH_EVALUATE_LIST =  "sch_evaluate_list";
    public static  String SCH_BITE =  "sch_bite";
    // usersystem
    public static  String MODIFY_MOBILE =  "modify_mobile";
    public static  String MODIFY_PASSWORD =  "modify_password";
    public static  String PERSONAL_ARCHIVES =  "personal_archives";
    public static  String MINE_INTEGRAL =  "mine_integral";
    public static  String MINE_INTEGRAL_TASK =  "mine_integral_task";
    public static  String MINE_INTEGRAL_MARK =  "mine_integral_mark";
    public static  String FEEDBACK =  "feedback";
    public static  String SETTING =  "setting";
    public static  String MINE_INFORMATION =  "mine_information";
    public static  String MINE_ORDER =  "mine_order";
    public static  String MINE_TICKET =  "mine_ticket";
    public static  String MINE_WALLET =  "mine_wallet";
    public static  String MINE_COIN =  "mine_coin";
    public static  String RECHARGE =  "recharge";
    public static  String MINE_COLLECTION =  "mine_collection";
    public static  String MINE_HOMEPAGE =  "mine_homepage";
    public static  String MINE_FOLLOW =  "mine_follow";
    public static  String MINE_FANS =  "mine_fans";
    public static  String MINE_SCHOOL =  "mine_school";
    public static  String MINE_QA =  "mine_qa";
    public static  String MINE_DRAFT =  "mine_draft";
    // growth
    public static  String BABY_ARCHIVES =  "baby_archives";
    public static  String TOP_HOME =  "top_home";
    public static  String HOME_PHOTO_LIST =  "home_photo_list";
    // information
    public static  String INFORMATION =  "information";
    public static  String PUBLISH_GROWTH_VIDEO =  "publish_growth_video";
    /**
     * Mixed case: "info_teacherIM" is not equal to "info_teacherim", so any copy of this key must
     * keep the capitals.
     */
    public static  String INFO_TEACHER_IM =  "info_teacherIM";
    public static  String INFO_CLASS_IM = "info_classIM";
    public static  String INFO_SYSTEM_NEWS =  "info_system_news";
    public static  String INFO_LIVE_LIST =  "info_live_list";
    public static  String INFO_LIVE_DETAIL =  "info_live_detail";
    public static  String INFO_COUPON_NEWS =  "info_coupon_news";
    public static  String INFO_SECRETARY_LIST =  "info_secretary_list";
    public static  String INFO_SECRETARY_DETAIL =  "info_secretary_detail";
    public static  String INFO_EXPERT_AUTHOR_LIST =  "info_expert_author_list";
    public static  String INFO_EXPERT_CONTEN_LIST =  "info_expert_conten_list";
    public static  String INFO_EXPERT_FOLLOW =  "info_expert_follow";
    public static  String INFO_CITY_LIST =  "info_city_list";
    public static  String INFO_CITY_DETAIL =  "info_city_detail";
    public static  String INFO_NEAR_LIST =  "info_near_list";
    public static  String INFO_NEAR_DETAIL =  "info_near_detail";
    public static  String INFO_ARTICLE_NOTIC_LIST =  "info_article_notic_list";
    public static  String INFO_HOMEWORK_LIST =  "info_homework_list";
    public static  String INFO_COMMUNITY_NEWS =  "info_community_news";
    //video audio player
    public static  String VIDEO =  "video";
    public static  String VIDEOPLAYER =  "videoplayer";
    public static  String AUDIOPLAYER =  "audioplayer";
    public static  String DISCOVER_CLASS_LIST =  "discover_class_list";
    public static  String CONTENT_PAY =  "content_pay";
    public static  String MINE_CLASS_HISTORY =  "mine_class_history";
    public static  String MINE_CLASS_BUY =  "mine_class_buy";
    public static  String MINE_CLASS_COLLECTION =  "mine_class_collection";
    // invite
    public static  String INVITE_CELLPHONE =  "invite_cellphone";
    public static  String REGISTRATION_FORM =  "registration_form";
    public static  String ADD_SCHOOL =  "add_school";
    public static  String ADD_SCHOOL_APPLY =  "add_school_apply";
    public static  String ADD_BABY =  "add_baby";
    //login page
    public static  String LOGIN =  "login";
    public static  String LOGIN_CODE =  "login_code";
    public static  String FIND_PASSWORD =  "find_password";
    public static  String RESET_PASSWORD =  "reset_password";
    public static  String REGISTER_STEP1 =  "register_step1";
    public static  String REGISTER_STEP2 =  "register_step2";
    public static  String REGISTER_STEP3 =  "register_step3";
    public static  String REGISTER_SUCPAGE =  "register_sucpage";
    /**
     * Holds the same string as INFO_TEACHER_IM, so either field yields an equal value.
     */
    public static  String INFO_TEACHER_IM_2 =  "info_teacherIM";
    public static  String PARENT_IMGROUP_DETAIL = "parent_Imgroup_detail";
    // invite family
    public static String INVITE_FAMILY = "invitefamily";
    /**
     * INVITE_FAMILY and DELETE_FAMILY differ from the PARENT_ variants below, which add a
     * "parent_" prefix; they are separate keys.
     */
    public static String DELETE_FAMILY = "deletefamily";
    public static String PARENT_ADD_FAMILY = "parent_addfamily"; // 添加家庭成员
    public static String PARENT_INVITE_FAMILY = "parent_invitefamily"; // 邀请家庭成员
    public static String PARENT_DELETE_FAMILY = "parent_deletefamily"; // 删除家庭成员
    // growth
    public static  String GROWTH_LABEL = "growth_label";
    public static  String GROWTH_VIEW_PICTURE = "growth_view_picture";
    public static  String PUBLISH_GROWTH_EDIT = "publish_growth_edit";
    public static  String PUBLISH_HEIGHTGROWTH_EDIT = "publish_heightgrowth_edit";
    /**
     * MEDICINE_ADD, MEDICINE_INFO and MEDICINE_LIST share the "medicine_" prefix and differ only
     * in the suffix.
     */
    public static  String MEDICINE_ADD = "medicine_add";
    public static  String MEDICINE_INFO = "medicine_info";
    public static  String MEDICINE_LIST = "medicine_list";
    /**
     * An int, not a key string; 99999999 fits well within int's maximum of 2147483647. Like the
     * strings around it, it is not final.
     */
    public static  int LARGE_LIMIT = 99999999;
    public static  String PUBLISH_GROWTH_SELECT_PHOTO = "publish_growth_select_photo";
    public static  String PUBLISH_GROWTH_CEMERA = "publish_growth_cemera";
    public static  String PUBLISH_GROWTH_AUDIO = "publish_growth_audio";
    //absence
    public static  String ABSENCE_ADD = "absence_add";
    /**
     * ABSENCE_LIST, ABSENCE_INFO and ABSENCE_RECALL share the "absence_" prefix with ABSENCE_ADD.
     */
    public static  String ABSENCE_LIST = "absence_list";
    public static  String ABSENCE_INFO = "absence_info";
    public static  String ABSENCE_RECALL = "absence_recall";
    //mon
    public static  String MON_ATTEND_RECORD = "mon_attend_record";
    public static  String ATTENDANCE_CARD = "attendance_card";
    public static  String UPLOAD_FACE = "upload_face";
    public static  String PHOTO_FACE = "photo_face";
    public static  String PICKUP_SETTING = "pickup_setting";
    /**
     * CHECKUP_LIST and CHECKUP_INFO pair in the same way as the absence and medicine keys: same
     * prefix, different suffix.
     */
    public static  String CHECKUP_LIST = "checkup_list";
    public static  String CHECKUP_INFO = "checkup_info";
    public static  String GO_DAYOFF_APPLY = "go_dayoff_apply"; // 请假申请
    /**
     * The INVITE_CELLPHONE_ keys extend INVITE_CELLPHONE's "invite_cellphone" value, so a prefix
     * test on that string also matches them.
     */
    public static String INVITE_CELLPHONE_STEP1_DISPLAY = "invite_cellphone_step1_display";//手机邀请步骤一统计
    public static String INVITE_CELLPHONE_STEP2_WEIXIN_TRY = "invite_cellphone_step2_weixin_try";//微信邀请点击统计
    public static String INVITE_CELLPHONE_STEP2_WEIXIN_SUC = "invite_cellphone_step2_weixin_suc";//微信邀请成功统计
    /**
     * CALL_SMS_INVITE differs from EVENT_CALL_SMS_INVITE below, which adds an "event_" prefix.
     */
    public static String CALL_SMS_INVITE = "call_sms_invite";//短信邀请点击统计
    public static String INVITE_PHOTO_SHOW = "invite_photo_show";
    public static String INVITE_PHOTO_CLICK = "invite_photo_click";
    /**
     * Extends REGISTRATION_FORM's value, so a startsWith("registration_form") check matches both.
     */
    public static String REGISTRATION_FORM_SUC= "registration_form_suc";
    public static String INFO_ADDRESS_LIST= "info_address_list";
    public static String INFO_ADDRESS_ADD= "info_address_add";
    // 其他页面使用的统计编码(页面名与事件名)
    public static  String AD_SOURCE =  "ad_source";
    public static  String COURSE_CHANNEL =  "course_channel";
    /**
     * An int with value 0, and with LARGE_LIMIT the only non-string field; it is also non-final.
     */
    public static  int DEFAULT_PATH_ID = 0;
    /**
     * The EVENT_ keys add an "event_" prefix to the CALL_SMS_INVITE, INVITE_PHOTO_CLICK and
     * INVITE_PHOTO_SHOW values, so each pair holds different strings.
     */
    public static  String EVENT_CALL_SMS_INVITE =  "event_call_sms_invite";
    public static  String EVENT_INVITE_PHOTO_CLICK =  "event_invite_photo_click";
    public static  String EVENT_INVITE_PHOTO_SHOW =  "event_invite_photo_show";
    public static  String HOME_FEED =  "home_feed";
    /**
     * HOME_PAGE ("home_page") and PAGE_HOME ("page_home") reverse the same words and are different
     * strings.
     */
    public static  String HOME_PAGE =  "home_page";
    /**
     * The LAND_TAB_ values reuse strings held elsewhere: "home" (HOME, HOME_TAB), "mine" (MINE)
     * and "school" (SCHOOL). Only "find" and "message" appear nowhere else in this class.
     */
    public static  String LAND_TAB_FIND =  "find";
    public static  String LAND_TAB_HOME =  "home";
    public static  String LAND_TAB_MESSAGE =  "message";
    public static  String LAND_TAB_MINE =  "mine";
    public static  String LAND_TAB_SCHOOL =  "school";
    public static  String MINE_SERIES_CLASS_LIST =  "mine_series_class_list";
    /**
     * Differs from BABY_ARCHIVES only by the "page_" prefix; the two are separate keys.
     */
    public static  String PAGE_BABY_ARCHIVES =  "page_baby_archives";
    public static  String PAGE_CAMERA =  "page_camera";
    public static  String PAGE_CHANNEL =  "page_channel";
    public static  String PAGE_COLUMN =  "page_column";
    public static  String PAGE_CONTENT =  "page_content";
    public static  String PAGE_EVENT =  "page_event";
    public static  String PAGE_FEED =  "page_feed";
    public static  String PAGE_FIND =  "page_find";
    public static  String PAGE_FIND_BABY =  "page_find_baby";
    public static  String PAGE_GROWTH_EDIT =  "page_growth_edit";
    /**
     * "page_growth_label" is a third growth label key, beside GROWTH_LABEL and GROWTH_LABLE.
     */
    public static  String PAGE_GROWTH_LABEL =  "page_growth_label";
    public static  String PAGE_HEIGHT_EDIT =  "page_height_edit";
    public static  String PAGE_HOME =  "page_home";
    public static  String PAGE_HOME_PHOTO_LIST =  "page_home_photo_list";
    public static  String PAGE_HOME_TOP =  "page_home_top";
    public static  String PAGE_INFORMATION =  "page_information";
    public static  String PAGE_INVITE_FRIENDS =  "page_invite_friends";
    public static  String PAGE_LIST =  "page_list";
    public static  String PAGE_LIST_DETAIL =  "page_list_detail";
    public static  String PAGE_PICTURE =  "page_picture";
    public static  String PAGE_SCHOOL_CONTENT =  "page_school_content";
    public static  String PAGE_SCHOOL_SEARCH =  "page_school_search";
    public static  String PAGE_SEARCH =  "page_search";
    public static  String PAGE_SECTION =  "page_section";
    public static  String PAGE_SELECT_GRADE =  "page_select_grade";
    public static  String PAGE_SELECT_PHOTO =  "page_select_photo";
    public static  String PAGE_SETTING =  "page_setting";
    public static  String PAGE_SUBMIT_PHOTO =  "page_submit_photo";
    public static  String PAGE_TOPIC_DETAIL =  "page_topic_detail";
    public static  String PAGE_VIDEO =  "page_video";
    public static  String PAGE_VIEW_PICTURE =  "page_view_picture";
    /**
     * PATH_VIDEO ("path_video") and PAGE_VIDEO ("page_video") differ by one word, so picking the
     * wrong name silently changes the key.
     */
    public static  String PATH_VIDEO =  "path_video";
    public static  String PV_PAGE =  "pv_page";
    /**
     * Unlike the others, its value is uppercase and equals the field's own name.
     */
    public static  String TYPE_GROWTH_VIDEO =  "TYPE_GROWTH_VIDEO"; // 成长视频 page type (SingleVideoFragment vv/pv reports)
}
