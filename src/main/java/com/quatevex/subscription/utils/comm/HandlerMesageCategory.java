/*
 * Holds string identifiers for message types, each one a lowercase or mixed-case text value held
 * in a named constant. The value, not the field name, is the identifier, and the comments here
 * flag where the two differ or where values could be confused. Each value appears once in the
 * interface.
 */
package com.quatevex.subscription.utils.comm;

/**
 * Handler type
 * 
 */
public interface HandlerMesageCategory {

	/**
	 * Fields in an interface are implicitly final, so each is a compile-time constant that is
	 * copied into every class reading it, and a changed value takes effect only in callers that
	 * are recompiled.
	 */
	public static String CHANGE_PUSHEXCELLENT_STATUS = "change_pushexcellent_status";
	/*发送验证码计时器*/
	public static String SEND_COUNP = "send_croup";
	
	/*登陆界面*/
	public static String LOGIN_CON = "login_con";
	
	/*登陆界面转跳到注册界面*/
	public static String  JUMPPAGE = "jumppage";
	
	public static String UPDATE_BEANNUM = "update_beannum";
	

	/**
	 * The name says UPDATA but the value is "update_allbus".
	 */
	public static String UPDATA_ALLBUS = "update_allbus";
	public static String UPDATA_CURRENTBUS = "update_currentbus";
	
	/*刷新所有个人信息界面*/
	public static String UPDATE_USERINFO = "update_userinfo";
	
	public static String UPDATE_PARENT = "update_parent";
	
	public static String UPDATE_BABY = "update_baby";
	
	public static String UPDATE_LOCATION="update_location";
	
	/*重新获取银行卡列表*/
	public static String UPDATE_BANKLIST="update_banklist";
	
	/**
	 * String.equals is case-sensitive, so only the exact mixed-case text "OrderListNotice"
	 * matches.
	 */
	public static String ORDERLISTNOTICE="OrderListNotice";

	/*即时通讯*/
	public static String UPDATE_IM = "update_im";
	
	/**
	 * Mixed case like ORDERLISTNOTICE, so the text must be matched exactly as written.
	 */
	public static String IM_MEMBER_GROUP_CLASS = "IM_loadMemberClassGroup";
	
	/*充值*/
	public static String UPDATE_RECHARGE = "update_recharge";
	
	/*刷新成长记录*/
	public static String UPDATE_PHOTO = "update_photo";
	
	/*更新云相册*/
	public static String UPDATE_CLOUTDPHOTO = "update_cloudphoto";
	
	/*更新云视频*/
	public static String UPDATE_VIDEO = "update_video";
	
	public static String UPDATE_SHARE = "update_share";
	
	public static String FIRST_INSTALL = "first_install";
	
	/*跟新跳转页面*/
	public static String UPDATE_PAGE_INFO = "update_page_info";

	/*刷新成长记录列表*/
	public static String UPDATE_PHOTO_LIST = "update_photo_list";
	
	public static String UPDATE_CHANGEBABY = "update_changebaby";
	
	/*设置topbar的背景*/
	public static String UPDATE_BACKGROUNDPIC = "update_backgroundpic";

	/* 系统消息  */
	public static String SYSTEM_MSG = "system_msg";
	/**
	 * The constants from here to CHANGEDEMONOTICE are grouped under the system message heading.
	 */
	public static String BABY_RECORD_MSG = "baby_record_msg";
	public static String NEW_COMMUNITY_MSG = "new_community_msg";
	public static String NEW_COMMUNITYACTIVITY_MSG = "new_communityactivity_msg";
	public static String NEW_QUESTION_MSG = "new_question_msg";
	public static String VIDEO_REMIND = "baby_video_remind";
	public static String BF_NOTICE = "bf_notice";
	public static String XM_NOTICE = "xm_notice";
	public static String SYSTEM_NOTICE = "system_notice";  /* 系统消息 */
	public static String XM_PERIOD = "xm_period";
	public static String NEARBY_MSG = "nearby_msg";
	public static String JUMP_TO_MALL_MSG = "jump_to_mall_msg";
	public static String PAY_RELEATE_MSG = "pay_releate_msg";
	/**
	 * LOGIN_CON's value "login_con" is a prefix of this one, so equals tells them apart where
	 * startsWith("login_con") would match both.
	 */
	public static String LOGIN_CON_SOCIAL = "login_con_social";  // 来自第三方登录
	public static String CHANGEDEMO = "changedemo";
	/**
	 * "changedemo" is a prefix of this value, with the same prefix caveat as LOGIN_CON_SOCIAL.
	 */
	public static String CHANGEDEMONOTICE= "changedemonotice";

	/*宝宝记录消息推送  update_babyinfo*/
	public static String UPDATE_BABAYINFO = "update_babyinfo";
	public static String LIFERECORD = "life_record_push";

	/*跳转页面*/
	public static String YUER_TAB_JUMP_INFO = "yuer_tab_jump_info";
	public static String YUER_TAB_JUMP_MSG = "yuer_tab_jump_msg";

	/*发送记录发送成功*/
	public static String SEND_LIFERECORD_OK = "send_liferecord_ok";

	public static String COURSE_RECIPE = "course_recipe";

	public static String POST_COUPON="post_coupon";

	public static String SEND_LIFERECORD_SHOW_INVITE_DIALOG="send_liferecord_show_invite_dialog";

	public static String ADD_PARENT = "add_parent";

	/**
	 * The value "baby_sing" differs from the field name; a received value must match this text,
	 * not the name.
	 */
	public static String BABY_SIGN = "baby_sing";

	public static String NEW_LIFE_RECORD = "new_life_record";

	public static String DAYOFF_NOTICE = "dayoff_reviewed_notice";

	public static String No_ChildList = "no_child_list";  // 宝宝信息为空

	public static String ADD_BABY_ADD_PARENT = "add_baby_add_parent";

	/**
	 * The value keeps the mixed case of the field name, unlike most constants here.
	 */
	public static String Update_TeacherMsg = "Update_TeacherMsg";

	public static String MY_SCHOOL_CHANGE_BABY = "my_school_change_baby";  // 我的学校切换宝宝
	public static String AUTO_SWITCH_BABY = "auto_switch_baby";
	public static String WHAT_SWITCH_BABY = "what_switch_baby";  // 切换宝宝更新界面
	public static String CHANGBABYBYSCHOOLR = "change_baby_by_school";
	/**
	 * "change_baby_by_school" is a prefix of this value, so matching must be exact.
	 */
	public static String CHANGBABYBYSCHOOLRLAODING = "change_baby_by_school_loading";

	public static String ADD_POST_PUBLISHTASK = "add_post_publishtask";
	public static String DELETE_POST_INFO = "delete_post_info";
	
	public static String  SET_INVITE_DIALOG_SHOW = "set_invite_dialog_show";
	public static String  SET_JOIN_REMOVE_DIALOG_SHOW = "set_join_remove_show";
	public static String  UPDATE_POSTINFO = "update_post_info";
	/**
	 * "update_post_info" is a prefix of this value, so matching must be exact.
	 */
	public static String  UPDATE_POSTINFO_ZAN = "update_post_info_zan";



	/* tab 刷新  */
	public static String WHAT_TRANSFER_TAB = "what_transfer_tab";
	public static String WHAT_TRANSFER_HOME = "what_transfer_home";
	public static String WHAT_TRANSFER_MESSAGE = "what_transfer_message";
	public static String WHAT_TRANSFER_PERSON = "what_transfer_person";
	public static String WHAT_TRANSFER_COMMNUNITY = "what_transfer_commnunity";
	public static String WHAT_TRANSFER_QUESTIONMSG = "what_transfer_question";
	public static String WHAT_TRANSFER_SELECT = "what_transfer_select";
	public static String WHAT_TRANSFER_SCHOOL = "what_transfer_school";
	/**
	 * The value is "what_transfer_schoo_demo", so it cannot be built by appending "_demo" to
	 * WHAT_TRANSFER_SCHOOL.
	 */
	public static String WHAT_TRANSFER_SCHOOL_DEMO = "what_transfer_schoo_demo";
	public static String PERSONAL_TRANSFER_TAB = "personal_transfer_tab";
	public static String CLOSE_RECORDACTVITIY = "close_recordactivi";
	public static String CLEAR_NEWS_MESSAGE = "clear_news_msg";
	public static String CLEAR_NOTICE_MESSAGE = "clear_notice_msg";
	public static String STOP_RECORD_VOICE = "stop_record_voice";
	public static String MUSIC_SERVICE_BIND_SUCCESS = "music_service_bind_success";

	public static String ADD_PUBLISHTASK = "add_publishtask";

	public static String ADD_ARTICLE_INFO = "add_article_info";
	public static String DELETE_ARTICLE_INFO = "delete_article_info";
	public static String UNCOLLECT_ARTICLE_INFO = "uncollect_article_info";
	
	public static String CLOSE_GLOBALACTIVITY = "close_globalactivity";
	
	public static String DING = "ding";

	/**
	 * Unlike most constants, the value is the field name in upper case.
	 */
	public static String INVITE_FAMILY_SUCCESS_TO_BABY_SIGN = "INVITE_FAMILY_SUCCESS_TO_BABY_SIGN";
	public static String INVITE_FAMILY_SUCCESS_TO_PICK_UP_SETTING = "INVITE_FAMILY_SUCCESS_TO_PICK_UP_SETTING";

	/*关闭退出导览*/
	public static String CLOSE_GUIDE_TRIP = "close_guide_trip";

	public static String updateVoiceInfo = "updatevoiceinfo";

	public static String PAY_MY_WALLET = "pay_my_wallet";

	/*刷新我的h5*/
	public static String REFRESH_H5 = "refresh_h5";
	/*关闭我的h5*/
	public static String CLOSE_H5 = "close_h5";
	public static String CLOSE_DIALOG = "close_dialog";


	/**
	 * The value starts with an upper-case L and must be matched exactly.
	 */
	public static String LOGISTICE_MSG = "Logistice_msg";

	public static String INSURANCE = "insurance";//保险
	public static String EDUCATION = "education";//学历
	/*刷新baby信息*/
	public static String UPDATE_BABYLIST = "update_babylist";

	/*刷新优惠券的部分状态*/
	public static String UPDATA_COUPON = "update_coupon";
	/*推送刷新优惠券列表*/
	public static String UPDATE_COUPON_CHANGE = "update_coupon_change";
	/*推送刷新优惠券列表*/
	public static String UPDATE_COUPON_ADD = "update_coupon_add";
	/*推送刷新优惠券列表*/
	public static String UPDATE_COUPON_REMOVE = "update_coupon_remove";

	/**
	 * Shares the "update_coupon" prefix with UPDATA_COUPON and the change, add, remove and tab
	 * constants, so only exact matching separates them.
	 */
	public static String UPDATE_COUPON_REFRESH = "update_coupon_refresh";
	/*推送刷新优惠券TAB*/
	public static String UPDATE_COUPON_TAB = "update_coupon_tab";
	public static String UPDATE_ANSWER_PAY_STATUS = "update_answer_pay_status";
	public static String UPDATE_QA_PAY_STATUS = "update_qa_pay_status";//问答刷新
	public static String UPDATE_EVENT_LIST = "update_event_list";//更新活动列表页

	public static String  UPDATE_TOPIC_FOLLOW = "update_topic_follow";

	public static String  UPDATE_FOLLOW_USER_STATUS = "update_follow_user_status";
	public static String  VIDEO_LIVING = "baby_video_living";// 宝宝直播消息
	public static String  REVOKE_JOIN_SCHOOL = "revoke_join_school";// 撤销加入学校
	public static String  SEND_JOIN_SCHOOL_APPLY = "send_join_school_apply";// 申请加入学校

	public static String  UPDATE_PARENTING_TAB = "update_parenting_tab";
	public static String  UPDATE_PERSONAL_DYNAMICTAB = "update_personal_dynamictab";
	public static String PARENTSCHOOL_UPDATE_MSG = "update_parent_school";
	/**
	 * This value is a suffix of PARENTSCHOOL_UNSUBSCRIPTION's, so endsWith or contains checks
	 * would match both, while equals does not.
	 */
	public static String PARENTSCHOOL_SUBSCRIPTION = "subscription_parent_school";// 订阅parentschool消息
	public static String PARENTSCHOOL_UNSUBSCRIPTION = "unsubscription_parent_school";// 取消订阅parentschool消息
	/**
	 * The value text, "tongcheng_msg", is longer than the field name.
	 */
	public static String TC_MSG = "tongcheng_msg";
	
}
