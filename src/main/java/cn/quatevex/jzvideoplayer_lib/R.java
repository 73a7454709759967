package cn.quatevex.jzvideoplayer_lib;

public final class R {

    public static final class anim {
        public static final int quit_fullscreen = 2131034205;
        public static final int start_fullscreen = 2131034221;
    }

    public static final class color {
        public static final int black_70_transparent = 2131689632;
        public static final int color_1c1c1c_90 = 2131689727;
        public static final int color_333333 = 2131689736;
        public static final int color_80_333333 = 2131689752;
        public static final int color_d4dce8 = 2131689805;
        public static final int color_ff5e68 = 2131689824;
        public static final int white = 2131690016;
    }

    public static final class dimen {
        public static final int jz_start_button_w_h_fullscreen = 2131428109;
        public static final int jz_start_button_w_h_normal = 2131428110;
    }

    public static final class drawable {
        public static final int bg_blue_radius_40 = 2130838063;
        public static final int bg_corners_white = 2130838087;
        public static final int bg_round_corner_bg_share = 2130838196;
        public static final int bg_share_bottom = 2130838218;
        public static final int bg_share_top = 2130838219;
        public static final int icon_retry_play = 2130839289;
        public static final int icon_share_circle = 2130839333;
        public static final int icon_share_friend = 2130839335;
        public static final int icon_video_bottom_pause = 2130839383;
        public static final int icon_video_bottom_strat = 2130839384;
        public static final int icon_video_detail_back = 2130839385;
        public static final int icon_video_detail_collection = 2130839386;
        public static final int icon_video_detail_collections = 2130839387;
        public static final int icon_video_detail_share = 2130839388;
        public static final int icon_video_hasnext = 2130839390;
        public static final int icon_video_lock = 2130839391;
        public static final int icon_video_nonext = 2130839392;
        public static final int icon_video_play = 2130839393;
        public static final int icon_video_unlock = 2130839396;
        public static final int jc_back_tiny_normal = 2130839464;
        public static final int jc_back_tiny_pressed = 2130839465;
        public static final int jc_click_back_tiny_selector = 2130839467;
        public static final int jc_click_error_selector = 2130839468;
        public static final int jc_enlarge = 2130839473;
        public static final int jc_error_normal = 2130839474;
        public static final int jc_error_pressed = 2130839475;
        public static final int jc_loading = 2130839477;
        public static final int jc_loading_bg = 2130839478;
        public static final int jc_lock_selector = 2130839479;
        public static final int jc_progress = 2130839485;
        public static final int jc_seek_progress = 2130839486;
        public static final int jc_seek_thumb = 2130839488;
        public static final int jc_seek_thumb_normal = 2130839489;
        public static final int jc_seek_thumb_pressed = 2130839490;
        public static final int jc_shrink = 2130839491;
        public static final int jc_start_bottom_selector = 2130839492;
        public static final int jz_add_volume = 2130839501;
        public static final int jz_back_normal = 2130839502;
        public static final int jz_back_pressed = 2130839503;
        public static final int jz_back_tiny_normal = 2130839504;
        public static final int jz_back_tiny_pressed = 2130839505;
        public static final int jz_backward_icon = 2130839506;
        public static final int jz_battery_level_10 = 2130839507;
        public static final int jz_battery_level_100 = 2130839508;
        public static final int jz_battery_level_30 = 2130839509;
        public static final int jz_battery_level_50 = 2130839510;
        public static final int jz_battery_level_70 = 2130839511;
        public static final int jz_battery_level_90 = 2130839512;
        public static final int jz_bottom_bg = 2130839513;
        public static final int jz_bottom_progress = 2130839514;
        public static final int jz_bottom_seek_progress = 2130839515;
        public static final int jz_bottom_seek_thumb = 2130839516;
        public static final int jz_brightness_video = 2130839517;
        public static final int jz_clarity_popwindow_bg = 2130839518;
        public static final int jz_click_back_selector = 2130839519;
        public static final int jz_click_back_tiny_selector = 2130839520;
        public static final int jz_click_pause_selector = 2130839521;
        public static final int jz_click_play_selector = 2130839522;
        public static final int jz_click_replay_selector = 2130839523;
        public static final int jz_click_share_selector = 2130839524;
        public static final int jz_close_volume = 2130839525;
        public static final int jz_dialog_progress = 2130839526;
        public static final int jz_dialog_progress_bg = 2130839527;
        public static final int jz_enlarge = 2130839528;
        public static final int jz_forward_icon = 2130839529;
        public static final int jz_loading = 2130839530;
        public static final int jz_loading_bg = 2130839531;
        public static final int jz_loading_bg_liferecord = 2130839532;
        public static final int jz_loading_liferecord = 2130839533;
        public static final int jz_pause_normal = 2130839534;
        public static final int jz_pause_pressed = 2130839535;
        public static final int jz_play_normal = 2130839536;
        public static final int jz_play_pressed = 2130839537;
        public static final int jz_progress_thumb_liferecord = 2130839538;
        public static final int jz_restart_normal = 2130839539;
        public static final int jz_restart_pressed = 2130839540;
        public static final int jz_seek_progress_liferecord = 2130839541;
        public static final int jz_seek_thumb_normal = 2130839542;
        public static final int jz_seek_thumb_pressed = 2130839543;
        public static final int jz_share_normal = 2130839544;
        public static final int jz_share_pressed = 2130839545;
        public static final int jz_shrink = 2130839546;
        public static final int jz_title_bg = 2130839547;
        public static final int jz_volume_icon = 2130839548;
        public static final int jz_volume_progress_bg = 2130839549;
        public static final int retry_bg = 2130839880;
        public static final int selector_video_collection = 2130839962;
        public static final int video_close = 2130840343;
        public static final int video_icon_more = 2130840358;
        public static final int video_mute = 2130840373;
        public static final int video_volume = 2130840386;
    }

    public static final class id {
        public static final int back = 2131758444;
        public static final int back_tiny = 2131758443;
        public static final int battery_level = 2131758468;
        public static final int battery_time_layout = 2131758467;
        public static final int bottom_progress = 2131758466;
        public static final int bottom_seek_progress = 2131755764;
        public static final int brightness_progressbar = 2131758475;
        public static final int clarity = 2131758464;
        public static final int current = 2131755763;
        public static final int duration_image_tip = 2131758451;
        public static final int duration_progressbar = 2131758453;
        public static final int fullscreen = 2131758437;
        public static final int icon_mute = 2131758448;
        public static final int im_jz_back_ic = 2131759088;
        public static final int im_jz_collection = 2131759080;
        public static final int im_jz_share = 2131759079;
        public static final int im_lock_icon = 2131758445;
        public static final int im_next_icon = 2131758441;
        public static final int im_play_icon = 2131758440;
        public static final int im_prompt_back = 2131759082;
        public static final int jz_fullscreen_id = 2131755045;
        public static final int jz_tiny_id = 2131755046;
        public static final int layout_bottom = 2131755762;
        public static final int layout_close = 2131758446;
        public static final int layout_more = 2131758481;
        public static final int layout_mute = 2131758447;
        public static final int layout_top = 2131757982;
        public static final int ll_cent_retry_share = 2131759075;
        public static final int ll_right_mask = 2131759085;
        public static final int loading = 2131755903;
        public static final int replay_text = 2131758471;
        public static final int retry_btn = 2131758473;
        public static final int retry_layout = 2131758472;
        public static final int rl_prompt = 2131759081;
        public static final int rl_share_pop = 2131755716;
        public static final int shape_id = 2131759605;
        public static final int soundmorelayout = 2131758480;
        public static final int start = 2131755187;
        public static final int start_layout = 2131758470;
        public static final int surface_container = 2131758436;
        public static final int thumb = 2131758439;
        public static final int title = 2131755286;
        public static final int total = 2131755765;
        public static final int tv_brightness = 2131758474;
        public static final int tv_content = 2131756497;
        public static final int tv_current = 2131758452;
        public static final int tv_duration = 2131756487;
        public static final int tv_left = 2131756499;
        public static final int tv_prompt_retry = 2131759084;
        public static final int tv_prompt_str = 2131759083;
        public static final int tv_retry_play = 2131759076;
        public static final int tv_right = 2131756500;
        public static final int tv_share_circle = 2131759077;
        public static final int tv_share_circle_mask = 2131759086;
        public static final int tv_share_friend = 2131759078;
        public static final int tv_share_friend_mask = 2131759087;
        public static final int tv_share_text = 2131755717;
        public static final int tv_title = 2131755522;
        public static final int tv_volume = 2131758477;
        public static final int v_cent_line = 2131756498;
        public static final int video_current_time = 2131758469;
        public static final int video_item = 2131758479;
        public static final int video_quality_wrapper_area = 2131758478;
        public static final int volume_image_tip = 2131758476;
        public static final int volume_progressbar = 2131758454;
    }

    public static final class layout {
        public static final int dialog_base_common = 2130968999;
        public static final int jz_dialog_brightness = 2130969587;
        public static final int jz_dialog_progress = 2130969588;
        public static final int jz_dialog_volume = 2130969589;
        public static final int jz_layout_clarity = 2130969590;
        public static final int jz_layout_clarity_item = 2130969591;
        public static final int jz_layout_standard = 2130969592;
        public static final int jzvideo_layout_standard_liferecord = 2130969593;
        public static final int jzvideo_layout_standard_mediascan = 2130969594;
        public static final int view_video_playvideo = 2130969920;
    }

    public static final class string {
        public static final int app_name = 2131296828;
        public static final int cancel = 2131297093;
        public static final int cash_inputpaypw_once = 2131297141;
        public static final int click_to_restart = 2131296463;
        public static final int continue_play = 2131297294;
        public static final int ijkplayer_dummy = 2131297747;
        public static final int jz_current_no_wifi = 2131297827;
        public static final int jz_video_play = 2131297828;
        public static final int net_disconnection_play_pause = 2131298119;
        public static final int net_no_wifi = 2131298122;
        public static final int net_prompt = 2131298123;
        public static final int no_url = 2131296464;
        public static final int replay = 2131296465;
        public static final int retry_play = 2131298587;
        public static final int tips_not_wifi = 2131296466;
        public static final int tips_not_wifi_cancel = 2131296467;
        public static final int tips_not_wifi_confirm = 2131296468;
        public static final int video_loading_faild = 2131296469;
        public static final int warm_prompt = 2131299047;
        public static final int wechat_circle = 2131299056;
        public static final int wechat_friend = 2131299058;
    }

    public static final class style {
        public static final int jz_popup_toast_anim = 2131493471;
        public static final int jz_style_dialog_progress = 2131493472;
        public static final int net_prompt = 2131493479;
        public static final int school_guide = 2131493498;
        public static final int video_share_text = 2131493517;
    }
}
