/*
 * Shared ad constants: numeric slot ids, storage key names, interaction action names, request
 * kinds, display styles and content type codes.
 */
package com.business.advert.model;

public class AdsConstant {

    /**
     * 虚拟广告位ID定义
     */
    //开屏广告
    public static final int Space_StartAds = 1001;
    //家长学院 首页 横幅广告
    public static final int Space_ParentingHomeBannerAds = 1003;

    //家长学院信息流广告
    public static final int Space_ParentingSuggestFeedsAds = 1007;

    //生活详情页
    public static final int AD_ID_LIFE_DETAIL = 1011;

    //签到广告位
    public static final int AD_ID_SIGN = 1014;

    // 消息页面的广告位
    public static final int SPACE_MESSAGETAB_ADS = 1018;

    /**
     * Key names for stored ad data, show count and last show time. The two counter keys extend the
     * SP_ADS text, so each stays distinct from it.
     */
    public static final String SP_ADS = "ads_info";
    public static final String SP_SHOW_TIMES = "ads_info_show_times";
    public static final String SP_LAST_SHOW_TIME = "ads_info_last_show_time";

    /**
     * Action names are plain strings, the same type as the action fields in the ad models.
     */
    public static final String ACTION_BRAND= "brand";
    public static final String ACTION_DOWNLOAD= "download";
    public static final String ACTION_REDIRECT = "redirect";
    public static final String ACTION_OPERATION = "operation";

    /**
     * Integer codes that tell a normal ad request apart from a Wi-Fi preload request.
     */
    public static final int RequestTypeRequestAds=1;
    public static final int RequestTypeWifiPreLoad=2;

    public static final String STYLE_FUL_SCREEN="1";//全屏
    public static final String STYLE_PART_SCREEN="2";//非全屏

    /**
     * These codes are strings, not ints, so they match as text: "2" for a picture, not the number
     * 2.
     */
    public static final String ContentTypeUnknown="-1";//未知
    public static final String ContentTypeVideo="1";//短视频
    public static final String ContentTypePic="2";//图片
    public static final String ContentTypeH5="3";//h5
    public static final String ContentTypeJSON="4";//json
    public static final String ContentTypeVASTVideo="5";//vast视频

}
