/*
 * Sends playback analytics for the live and on-demand video pages. Page views and events go to
 * SzyCount as PvBean or EventBean records, and to UmengStats as ids with "pv_" or "ev_" before the
 * page or event name. Video-view records go only to SzyCount as VvBean. Start and failure reports
 * carry no stay time; an end report needs a start time in liveStartMillis or vodStartMillis,
 * computes the stay in seconds from it and then clears it. All state is static, so every caller
 * shares the two start times.
 */
package com.bridarex.video.live2;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.usersystem.UserManager;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.bean.VvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LiveStats {
    /** 播放类型 - 点播 */
    public static final String PLAY_TYPE_VOD = "1";
    /** 播放类型 - 直播 */
    public static final String PLAY_TYPE_LIVE = "5";
    /** 播放状态 - 开始 */
    public static final String STATUS_START = "1";
    /** 播放状态 - 播放中 */
    public static final String STATUS_PROGRESS = "2";
    /** 状态 - 关闭 */
    public static final String STATUS_OFF = "0";
    /** 结束类型 - 正常播放完毕 */
    public static final String END_TYPE_NORMAL = "1";
    /** 结束类型 - 播放过程中中断 */
    public static final String END_TYPE_INTERRUPT = "2";
    /** 结束类型 - 播放错误 */
    public static final String END_TYPE_ERROR = "3";
    /** 来源 - 首页 */
    public static final String SOURCE_HOME = "1";
    /** 来源 - 列表 */
    public static final String SOURCE_LIST = "2";
    /** 来源 - 直播中 */
    public static final String SOURCE_LIVE = "3";
    /** default parm */
    public static final String PARM_TYPE_DEFAULT = "1";
    //ev
    private static String eventPrefix = "ev_";
    //pv
    private static String pvPrefix = "pv_";
    /**
     * Epoch millis of the current live play start. 0 means none is recorded, and
     * reportVideoPlayEnd then skips its report; after reporting it sets this back to 0.
     */
    public static long liveStartMillis;
    /**
     * The same rule as liveStartMillis, for on-demand play.
     */
    public static long vodStartMillis;
    /** 成功 */
    public static String STATUS_SUCCESS = "1";
    /** 失败 */
    public static String STATUS_FAILURE = "2";
    /** 试看 */
    public static String TRIAL_YES = "1";
    /** 非试看 */
    public static String TRIAL_NO = "2";
    /** 是否试看未知 */
    public static String TRIAL_UNKNOWN = "3";
    /**
     * US symbols keep a dot as the decimal separator whatever the device locale, with three
     * decimals, so 2.5 s is sent as "2.500".
     */
    private static DecimalFormat stayTimeFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

    /**
     * Status is "1" at page end and "0" otherwise. The stay is sent only when not at page end, and
     * 0 otherwise. UmengStats gets the page id only at page end.
     */
    public static void trackLiveProductVideoPv(boolean isPageEnd, float stay) {
        final PvBean bean = new PvBean();
        bean.setStatus(isPageEnd ? "1" : "0");
        bean.setPage_category("3");
        bean.setPage("baby_live_product_video");
        bean.setStay_time(isPageEnd ? 0 : stay);
        SzyCount.getDefault().addPvCount(bean);
        if(isPageEnd){
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(),pvPrefix + "baby_live_product_video");
        }
    }

    /**
     * Same scheme for the baby_live page, in category "3".
     */
    public static void trackLivePv(boolean isPageEnd, float stay) {
        final PvBean bean = new PvBean();
        bean.setStatus(isPageEnd ? "1" : "0");
        bean.setPage_category("3");
        bean.setPage("baby_live");
        bean.setStay_time(isPageEnd ? 0 : stay);
        SzyCount.getDefault().addPvCount(bean);
        if (isPageEnd) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), pvPrefix + "baby_live");
        }
    }

    /**
     * Product info page in category "4", with type sent as parm.
     */
    public static void trackLiveProductInfoPv(String type, boolean isPageEnd, float stay) {
        final PvBean bean = new PvBean();
        bean.setStatus(isPageEnd ? "1" : "0");
        bean.setPage_category("4");
        bean.setParm(type);
        bean.setPage("baby_live_product_info");
        bean.setStay_time(isPageEnd ? 0 : stay);
        SzyCount.getDefault().addPvCount(bean);
        if(isPageEnd){
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(),pvPrefix + "baby_live_product_info");
        }
    }

    /**
     * The only event here that passes its parameter to UmengStats as well, through onEventParam.
     */
    public static void trackFullscreenClick(String type) {
        final EventBean bean = new EventBean();
        bean.setEvent_id("baby_live_fullscreen_click");
        bean.setParm(type);
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), eventPrefix + "baby_live_fullscreen_click", type);
    }

    /**
     * Plain event: only an event id, sent to both sinks.
     */
    public static void trackOpenClassShow() {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_openclass_show");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_openclass_show");
    }

    public static void trackInteractionShow() {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_interaction_show");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_interaction_show");
    }

    /**
     * productNO goes into obj_id for SzyCount only; UmengStats gets just the event id.
     */
    public static void trackBuyPicShow(String productNO) {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_buy_pic_show");
        ev.setObj_id(productNO);
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_buy_pic_show");
    }

    public static void trackBuyPicClick(String productNO) {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_buy_pic_click");
        ev.setObj_id(productNO);
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_buy_pic_click");
    }

    public static void trackBuyInfoShow() {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_buy_info_show");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_buy_info_show");
    }

    public static void trackBuyInfoClick() {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_buy_info_click");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_buy_info_click");
    }

    /**
     * type is sent as parm to SzyCount only.
     */
    public static void trackPlayBuyShow(String type) {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_play_buy_show");
        ev.setParm(type);
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_play_buy_show");
    }

    public static void trackPlayBuyClick(String type) {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_play_buy_click");
        ev.setParm(type);
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_play_buy_click");
    }

    /**
     * The position goes into obj_id as a string, and parm is "2" when isCollect, "1" otherwise;
     * position 4 not collected gives obj_id "4" and parm "1".
     */
    public static void trackVideoListClick(int position, boolean isCollect) {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_videolist_click");
        ev.setObj_id(String.valueOf(position));
        ev.setParm(isCollect ? "2" : "1");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_videolist_click");
    }

    public static void trackBottomBuyClick() {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_bottom_buy_click");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_bottom_buy_click");
    }

    public static void trackBottomInviteClick() {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_bottom_invite_click");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_bottom_invite_click");
    }

    public static void trackHeartClick() {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_heart_click");
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_heart_click");
    }

    public static void trackProductInfoShow(String productNO) {
        EventBean ev = new EventBean();
        ev.setEvent_id("baby_live_product_info_show");
        ev.setObj_id(productNO);
        SzyCount.getDefault().addEventCount(ev);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), eventPrefix + "baby_live_product_info_show");
    }

    /**
     * VV - 播放开始
     *
     * @param playType  播放类型 1:点播 5:直播
     * @param isTrial   是否试看
     * @param contentId 内容ID
     */
    public static void reportVideoPlayStart(String playType, String isTrial, String contentId) {
        // Status "1", no end type, error code 0 and stay 0, so stay_time and error_code stay
        // unset.
        reportVideoView(playType, STATUS_START, isTrial, contentId, null, 0, 0);
    }

    /**
     * VV - 播放失败
     *
     * @param playType  播放类型 1:点播 5:直播
     * @param isTrial   是否试看
     * @param contentId 内容ID
     */
    public static void reportVideoPlayFailed(String playType, String isTrial, String contentId) {
        // Same as a start report but with status "2".
        reportVideoView(playType, STATUS_FAILURE, isTrial, contentId, null, 0, 0);
    }

    /**
     * VV - 播放结束
     *
     * @param playType  播放类型 1:点播 5:直播
     * @param isTrial   是否试看
     * @param contentId 内容ID
     * @param endType   结束类型：1:正常播放完毕 2:播放过程中中断 3:播放错误
     */
    public static void reportVideoPlayEnd(String playType, String isTrial, String contentId, String endType, int errorCode) {
        // Stays 0 when playType matches neither constant.
        long beginTime = 0;
        // A live end with no recorded start is dropped.
        if (playType == PLAY_TYPE_LIVE) {
            if (liveStartMillis == 0)
                return;//没有记录开始时间则不上报
            beginTime = liveStartMillis;
        }

        if (playType == PLAY_TYPE_VOD) {
            if (vodStartMillis == 0)
                return;//没有记录开始时间则不上报
            beginTime = vodStartMillis;
        }

        // Status "3" with the stay in seconds: a start 65,432 ms earlier gives 65.432, sent as
        // "65.432".
        reportVideoView(playType, "3", isTrial, contentId, endType, errorCode,
                (System.currentTimeMillis() - beginTime) / 1000f);
        // Clearing the start time makes a second end report for the same play return early.
        if (playType == PLAY_TYPE_LIVE) {
            liveStartMillis = 0;
        }

        if (playType == PLAY_TYPE_VOD) {
            vodStartMillis = 0;
        }
    }

    /**
     * VV - 播放过程
     *
     * @param playType  播放类型 1:点播 5:直播
     * @param isTrial   是否试看
     * @param contentId 内容ID
     * @param endType   结束类型：1:正常播放完毕 2:播放过程中中断 3:播放错误
     * @param stay      停留时长
     */
    public static void reportVideoView(String playType, String status, String isTrial, String contentId, String endType, int errorCode, float stay) {
        // playType must be non-null, since equals is called on it.
        VvBean vvBean = new VvBean();
        vvBean.setPlay_type(playType);
        vvBean.setStatus(status);
        vvBean.setTrial(isTrial);
        // content_type is "1" for on-demand and "2" for live, and is left unset for any other
        // type.
        if (playType.equals(PLAY_TYPE_VOD)) {
            vvBean.setContent_type("1");
        } else if (playType.equals(PLAY_TYPE_LIVE)) {
            vvBean.setContent_type("2");
        }
        vvBean.setContent_id(contentId);
        // A zero or negative stay is left out of the record.
        if (stay > 0f) {
            vvBean.setStay_time(stayTimeFormat.format(stay));
        }

        vvBean.setEnd_type(endType);
        // The album id is read from the current user's school info on every call.
        vvBean.setAlbum_id(UserManager.getInstance().getSchoolInfo().getClassid());
        // The error code is sent only for END_TYPE_ERROR; equals is called on the constant, so a
        // null endType just skips it.
        if (LiveStats.END_TYPE_ERROR.equals(endType)) {
            vvBean.setError_code(String.valueOf(errorCode));
        }
        SzyCount.getDefault().addVvCount(vvBean);
    }
}
