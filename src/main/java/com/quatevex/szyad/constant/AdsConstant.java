package com.quatevex.szyad.constant;

public class AdsConstant {

    public static final String APP_ID_A = "YOUR_POS_ID_A";
    public static final String APP_ID_B = "YOUR_POS_ID_B";
    public static final String APP_ID_C = "YOUR_POS_ID_C";
    public static final String APP_ID_E = "YOUR_POS_ID_E";
    public static final int TYPE_2 = 2;
    public static final int TYPE_4 = 4;
    public static final int ERROR_CODE_501 = 501;
    public static final int ERROR_CODE_502 = 502;
    public static final int ERROR_CODE_503 = 503;
    public static final String AD_DATA_TYPE = "AD_DATA_TYPE";
    /**
     * Formatted with an integer count; a non-integral argument makes String.format throw.
     */
    public static final String SKIP_TEXT_FORMAT = "跳过 %d";

    public interface SchoolDataKey {
        String SPACE = "space";
        String ADS = "ads";
        String AD = "ad";
    }

    //返回广告计数状态
    public interface AdCountStatus {
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        int STATUS_3 = 3;
        int STATUS_4 = 4;
        int STATUS_5 = 5;
        int STATUS_6 = 6;
        int STATUS_21 = 21;
        int STATUS_22 = 22;
        int STATUS_7 = 7;
        int STATUS_8 = 8;
    }

    /**
     * 广告渠道
     */
    public class AdSourceCode {
        public static final String SOURCE_208 = "208";
        public static final String SOURCE_310 = "310";
        public static final String SOURCE_311 = "311";
        public static final String SOURCE_312 = "312";
    }

    /**
     * Platform code GdtAdLoader matches to pick the ads it fills from the GDT SDK.
     */
    public static final String PLATFORM_CODE_10 = "10";
    public static final String PLATFORM_CODE_17 = "17";

    public static final String APP_ID_F = "YOUR_POS_ID_F";

    public static final String APP_ID_D = "YOUR_POS_ID_D";

    /**
     * 错误代码
     */
    public static final int ERROR_NO_PERMISSIONS_CODE = 1001;

    public static final int ERROR_CODE_1013 = 1013;
    public static final int ERROR_AD_VIEW_NULL_CODE = 1007;
    public static final int ERROR_CODE_1021 = 1021;
    public static final int ERROR_CODE_1023 = 1023;
    public static final int ERROR_CODE_1024 = 1024;
    /** Ad space of the parent feed search (FeedRepository types 2 and 3); in no file: a free code. */
    public static final int ADT_FEED_SEARCH = 99701;
    /**
     * Same value as ERROR_CODE_1021, so both cannot be case labels in one switch.
     */
    public static final int ERROR_CODE_1021_ALT = 1021;
    public static int DEFAULT_AD_TIMEOUT = 1026;

    /**
     * Same value as ERROR_AD_VIEW_NULL_CODE and ADCallBack.ERROR_AD_VIEW_NULL.
     */
    public static final int ERROR_CODE_1007_ALT = 1007;
    public static final int ERROR_CODE_1008 = 1008;
    public static final int STATUS_ZERO = 0;

    public static final String NO_SKIP_VALUE = "-1";
    /**
     * 广告跳转类型
     */
    public static final String SKIP_TYPE_1 = "1";
    public static final String SKIP_TYPE_2 = "2";
    public static final String SKIP_TYPE_3 = "3";
    public static final String SKIP_TYPE_4 = "4";
    public static final String SKIP_TYPE_5 = "5";
    public static final String SKIP_TYPE_8 = "8";
    /**
     * Equals the "1" default of skipType in the event classes.
     */
    public static final String DEFAULT_SKIP_TYPE = SKIP_TYPE_1;


    /**
     * Mutable static state shared by every user of this class.
     */
    public static int adCountA;
    public static int adCountB;
    public static int adCountC;
    public static final int MAX_AD_COUNT = 1000;
    public static final String APP_ID_Z = "YOUR_APP_ID";
    public static int adCountG = 0;
    public static long adIntervalH = 4L;

    /**
     * Size of the launcher's root layout (LauncherActivity sets it; the splash ad is laid out in it).
     */
    public static int AD_ROOT_LAYOUT_WIDTH;
    public static int AD_ROOT_LAYOUT_HEIGHT;
    /**
     * App starts counted before this one (LauncherPresenter); the launch ad is fetched once this
     * reaches MAX_START_TIMES.
     */
    public static int NO_ADS_START_TIMES;
    public static long MAX_START_TIMES;

    /**
     * Height of the launch ad's view (the launcher's AdFragment sets it from
     * AdFeedParser.computeAdViewHeight(), which keeps it as AdFeedParser.adViewHeight on every path).
     */
    public static int adViewHeight;

    /**
     * Ad space of the growth-label list. Its number is not in the code that is left: -1 matches no
     * space until it is known.
     */
    public static int SPACE_ID_GROWTH_LABEL = -1;
}
