/*
 * Defines the string keys used to read and write app parameters. They are grouped into nested
 * interfaces (SPKeys, TemporaryMemoryKeys, MemoryKeys and SPAndMemoryKeys), along with the store
 * name SP_APP_NAME that AppParams uses. The string value is the key, not the constant's name.
 * Renaming a constant changes nothing that is stored, but changing a value leaves earlier saved
 * entries under the old string.
 */
package com.bridarex.base.params;

/**
 * @desc 缓存key定义
 */
public class ParamsCacheKeys {

	/**
	 * This is the name given to the ParamsStore that AppParams builds.
	 */
	public static final String SP_APP_NAME = "sp_app";

	/**
	 * Interface fields are implicitly public static final, so each entry is a compile-time
	 * constant that callers may inline.
	 */
	public interface SPKeys {
		// SP 缓存 Key

        String IS_SHOW_OUT_DIALOG = "is_show_out_dialog";
        String CARD_NO = "card_no";
        //用户协议是否同意
		String IS_AGREE_PROTOCOL = "is_agree_protocol";
		//最近一次添加小孩的时间
		String LAST_ADD_BABY_CARD_TIME = "last_add_baby_card_time";
		//H5 url 帮助
		String KEY_H5_URL_HELP="help_h5_url";
		//H5 url 等级
		String KEY_H5_URL_LEVEL="ztLevel_url";
		//H5 url OTO 列表
		String KEY_H5_URL_OTO_ORDER_LIST="ztOtoOrderList_url";
		//H5 url OTO 生活
		String KEY_H5_URL_OTO_LIFE="ztOtoLife_url";
		/**
		 * Several values differ from their constant names, such as the mixed-case
		 * "sign_In_Button_Text". The exact spelling, case included, must be kept to match stored
		 * entries.
		 */
		String KEY_H5_SIGN_IN_BUTTON_TEXT="sign_In_Button_Text";
		//H5新版所需积分任务URL
		String KEY_H5URL_INTEGRAL_TASK="h5_url_integral_task";
		//H5新版积分排行列表
		String KEY_H5URL_INTEGRAL_RANK="h5_url_integral_rank";
		//H5新版积分商城
		String KEY_H5URL_INTEGRAL_SHOP="h5_url_integral_shop";
		//H5 钱包中银行列表
		String KEY_WALLET_BANK_LIST_URL="wallet_bank_List_Url";
		String KEY_H5FAMILY_INVITE_URL="h5_url_family_Invite_url";
		//H5 清除H5数据
		String KEY_H5_CLEAR_CACHE="h5_Clear_Cache";
		String AD_FILTER_NAMES = "ad_filter_names";
		String AD_FILTER_IDS = "ad_filter_ids";
		// 启动页广告
		String KEY_AD_INTERVALI_TIME = "bgIntervalTime";
		String KEY_SHARE_POP_COUNT="share_pop_count";
		String KEY_SHARE_POP_DATA="share_pop_data";
		String KEY_SHARE_POP_TIP="share_pop_tip";
		String MY_OUT_FAMILY_GROUP ="my_out_family_group";

        String AUTO_PLAY_MUSIC_ALBUM = "auto_play_music_album";

        String LIFE_RECORD_USE_LABEL = "life_record_use_label";
        /**
         * The ad layout keys drop the "ad_" prefix in their values, so they are stored as
         * "root_layout_width" and "root_layout_height".
         */
        String AD_ROOT_LAYOUT_WIDTH = "root_layout_width";
        String AD_ROOT_LAYOUT_HEIGHT = "root_layout_height";
        //启动页广告 最大显示次数
        String AD_LAUNCH_MAXTIMES="ad_launch_maxtimes";
        String MAX_FAMILY_NUM="maxFamilyNum";
        String VIDEOLIVE_INDEX="videolive_index";
        String CHAT_DAYOFF_NEW_FLAG="chat_day_off_new_flag";
		//充值比例说明
		String ZT_CION_RECHARGE_RATIO_PROMPT = "zt_cion_recharge_ratio_prompt";
		String SEARCH_HISTORY_MEMBER = "search_history_member";
		String SEARCH_HISTORY_ADDRESSBOOK = "search_history_addressbook";
		String SEARCH_HISTORY_CHAT_MEMBER = "search_history_chat_member";
		//IM清除聊天记录的时间key
		String KEY_IM_CLEAR_MSG_TIME = "clear_msg_record_time";
		String ALLOW_BIND = "allow_bind";
		String HAS_GET_PET = "has_get_pet";
		String NEW_VERSION = "new_version";
		String HOME_GUIDE_BUBLE = "home_guide_buble";
		String RANK_HOMEGUIDE_BUBLE = "rank_homeguide_buble";
		String COMM_GUIDE_BUBLE = "comm_guide_buble";
		String RANK_MEGUIDE_BUBLE = "rank_meguide_buble";
		String COMM_TIMEGUIDE_BUBLE = "comm_timeguide_buble";
		/**
		 * "FEED_INIT_DATA", the install keys and the tab-dot keys below use uppercase values,
		 * unlike most keys here. Lookups are exact, so the case matters.
		 */
		String FEED_INIT_DATA = "FEED_INIT_DATA";
		String KEY_COMPRESS_CONFIG = "compress_config";
		//新版本标识
		String IS_NEW_INSTALL_VERSION = "IS_NEW_INSTALL_VERSION";
        //新版本标识上传使用
        String IS_NEW_INSTALL = "IS_NEW_INSTALL";
		// 发现首页tab红点
		String FIND_BABY_TAB_DOT = "FIND_BABY_TAB_DOT";
		String FIND_PARENT_TAB_DOT = "FIND_PARENT_TAB_DOT";
        String RES_ZIP_VIERSION = "res_zip_viersion";
        String RES_ZIP_LEVEL = "res_zip_level";

        String KEY_NEW_BABY_LIST_HAS_SHOW_DIALOG = "key_new_baby_list_has_show_dialog";
		String SPKEY_BUS_ID = "ztjy_p_xc_bid";
        /**
         * ORDER_POINT_SOURCE_ID is a key name, while the ORDER_POINT_SOURCE_* constants after it
         * hold numeric strings instead of snake_case names, even though they sit in SPKeys.
         */
        String ORDER_POINT_SOURCE_ID="order_point_source_id";
        String ORDER_POINT_SOURCE_COOPEN = "100";
        String ORDER_POINT_SOURCE_DISCOVERY_BANNER = "201";
        String ORDER_POINT_SOURCE_DISCOVERY_O2O = "202";
        String ORDER_POINT_SOURCE_DISCOVERY_BLASTING = "203";
        String ORDER_POINT_SOURCE_MINE = "401";
        String ORDER_POINT_SOURCE_MESSAGE_CITY = "501";
        String ORDER_POINT_SOURCE_MESSAGE_NEARBY = "502";
        // 刷脸人脸部分
        String SHOW_FACE_RED_DOT = "show_face_red_dot";

        String GUIDE_FIND = "guide_find";
        String GUIDE_SCHOOL = "guide_school";
        String GUIDE_HOME = "guide_home";

        String KEY_CB_GUIDE = "cb_guide";
        String KEY_CONTENTID_NEARBY = "contentid_nearby";
        String KEY_USERID_CITYWIDE_NEARBY = "key_userId_citywide_nearby";
        String KEY_CONTENTID_ZTJY="contentid_ztjy";
        /**
         * KEY_USER_ID_ZTJY is stored under "contentid_ztjy_user_id", which shares the
         * "contentid_ztjy" prefix with the key above.
         */
        String KEY_USER_ID_ZTJY="contentid_ztjy_user_id";
        String KEY_CONTENTID_CITYWIDE ="contentid_city_wide";

        String KEY_H5URL_LIVE_NEARBY = "h5_url_live_nearby";
        String KEY_H5URL_LIVE_CITYWIDE = "h5_url_live_city_wide";
        String KEY_H5URL_LIVE_FEEDBACK = "h5_url_live_feed_back";
        String KEY_H5NAME_LIVE_NEARBY = "h5_name_live_nearby";
        String KEY_H5NAME_LIVE_CITYWIDE = "h5_name_live_city_wide";
        String KEY_H5ICON_LIVE_NEARBY = "h5_icon_live_nearby";
        String KEY_H5ICON_LIVE_CITYWIDE = "h5_icon_live_city_wide";
        String KEY_H5URL_LIVE_ZTJY = "h5_url_live_ztjy";
        String KEY_H5NAME_LIVE_ZTJY = "h5_name_live_ztjy";
        String KEY_H5ICON_LIVE_ZTJY = "h5_icon_live_ztjy";
        String KEY_AB_LAND_PAGE = "key_ab_land_page";
        String KEY_REPORT = "key_report";
        String KEY_REPORT_LIST = "key_report_list";
        
        String IM_CHAT_PUSH = "im_chat_push";
        
     // im聊天
        String KEY_IM_REPLY_GUIDE = "im_reply_guide";

        String UA="ua";

        //证件照人脸照片
        String KEY_FACE_IMAGE="key_face_image";

        String KEY_FACE_VALID_TIME_TIP="key_face_valid_time_tip";

        String FRAMERATE = "FrameRate";

        String KEY_CHILD_TASK_NEW_LOGO = "key_child_task_new_logo";

    }

	/**
	 * These values are mostly snake_case but include one camelCase entry,
	 * commonActivityPushFragment. A key must match its string exactly.
	 */
	public interface TemporaryMemoryKeys {

		String IM_MEMBER_SEARCH = "im_member_search";
		String ALBUM_DETAIL = "album_detail";
		String ALBUM_LIST = "album_list";
		String IM_TEACHER_MEMBER = "im_teacher_member";
		String MEDICINE_DETAIL = "medicine_detail";
		String WEB_DATA = "web_data";
		String MAIN_CURRENT_TAB = "main_current_tab";
		String MAIN_DEFAULT_TAB = "main_default_tab";
		String FIND_CURRENT_TAB = "find_current_tab";
		String COMMON_ACTIVITY_PUSH_FRAGMENT = "commonActivityPushFragment";
		String USER_ID = "user_id";
	}

	/**
	 * AppParams writes IS_ACTIVE, WELCOM_UI, HOME_UI and AUTO_LOGIN from this group with
	 * putMemory, setting each one to true when the store is created.
	 */
	public interface MemoryKeys{
		//首次安装
		String FIRST_INSTALL = "firstInstall";

		//是否从后台进入前台标识
		String IS_ACTIVE = "is_active";

		String IS_NOCHILD = "is_nochild";
		/**
		 * SCHOOL_FOUCS_SHOW is stored under "school_banner_show", because the value, not the name,
		 * is what acts as the key.
		 */
		String SCHOOL_FOUCS_SHOW ="school_banner_show";
		String NEW_BABY_POPUP ="new_baby_popup";
		//自动登录标示
		String AUTO_LOGIN  = "auto_login";
		String TRANSACTION_INDEX  = "transactionIndex";
		String LABEL_LSIT  = "label_list";
        //打开app时间
        String START_APP_TIME = "startappTime";
		//摄像头直播相关
		String CAMERALIVEINFO = "cameraLiveInfo";


        String NEW_BABY_HAS_SHOW_PROMPT = "new_baby_has_show_prompt";

        String FEED_SELECT_TAB = "feed_select_tab";
        //主页UI
        String WELCOM_UI = "welcome_ui";
        //新版主页UI
        String HOME_UI = "home_ui";
        String IS_REPORT_INVITEPHOTO_SHOW = "is_report_invite_photo_show";

        String CAN_4G_UPLOAD = "can_4g_upload";
        String PERMISSION_DOCUMENT = "permission_document";
        // 是否是新用户
        String IS_NEW_USER = "is_new_user";
    }

    /**
     * The group name pairs SP with memory, but the strings themselves carry no storage rule. Which
     * store holds each entry is decided by the code that reads or writes it.
     */
    public interface SPAndMemoryKeys {
        String SHOW_MINE_GUILD = "showMineGuild";

        //是否清除h5资源
        String CLEAR_H5_CACHE = "clear_h5_cache";
        /**
         * The stored key is "photo_group_switch", without the "NOT" in the constant name, so what
         * the stored flag means is decided by its callers.
         */
        String NOT_PHOTO_GROUP_SWITCH = "photo_group_switch";
        /**
         * This entry is stored under "find_tab", not under a name based on the constant.
         */
        String TAB_TITLE_CAHCHE_KEY="find_tab";
        //字体模式
        String FONT_MODE="font_mode";
    }
}
