/*
 * Reports photo-guide and pet-hint exposures, clicks and closes on the home page to two counters.
 * Each track method builds an EventBean from an event id and a parm code, with the home page as
 * f_page. It queues the bean through SzyCount's default instance and then sends a matching Umeng
 * event. Callers pass either a ready code string or a raw type, which getPhotoTypeCode or
 * mapPetHintType turns into a code. Photo-guide events send only their id to Umeng, while pet-hint
 * events also pass the code. No state is kept between calls.
 */
package com.bridarex.parent.home.statistics;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;

/**
 * The codes are strings because they go straight into EventBean.setParm and into Umeng's event
 * parameter.
 */
public class PhotoGuideTracker {
    public static final String TYPE_CODE_1 = "1";
    public static final String TYPE_CODE_2 = "2";
    public static final String TYPE_CODE_3 = "3";
    public static final String TYPE_CODE_4 = "4";
    public static final String TYPE_CODE_5 = "5";
    public static final String TYPE_CODE_6 = "6";
    public static final String TYPE_CODE_7 = "7";
    public static final String TYPE_CODE_8 = "8";
    public static final String TYPE_CODE_9 = "9";
    public static final String TYPE_CODE_10 = "10";
    public static final String TYPE_CODE_11 = "11";
    public static final String TYPE_CODE_12 = "12";
    public static final String TYPE_CODE_13 = "13";
    public static final String TYPE_CODE_14 = "14";
    public static final String PET_HINT_CODE_1 = "1";
    public static final String PET_HINT_CODE_2 = "2";
    public static final String PET_HINT_CODE_3 = "3";
    public static final String PET_HINT_CODE_4 = "4";

    private static final String TAG = "GrowthPhotoCount";
    /**
     * Every event built here is attributed to the home page through f_page.
     */
    private static final String pageName = StatisticsEventKeys.HOME;

    /**
     * Single-guide path. For example, type 3 yields code "8", while an unmapped type such as 6
     * still sends an event, with an empty parm.
     */
    public static void showPhotoGuide(int type) {
        trackPhotoGuideShow(getPhotoTypeCode(false, type));
    }

    /**
     * Group-guide path. Only types 1 and 2 give codes ("3" and "4"), and any other type reports an
     * empty parm.
     */
    public static void showPhotoGuideGroup(int type) {
        trackPhotoGuideShow(getPhotoTypeCode(true, type));
    }

    public static void trackPhotoGuideShow(String parm) {
        LogUtil.info(TAG, "相册引导曝光：" + parm);
        EventBean bean = new EventBean();
        bean.setEvent_id("photoguide_show");
        // The object and source-location fields are set to empty strings, so every bean from this
        // class carries the same blank defaults.
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(pageName);
        bean.setF_page_id("");
        bean.setF_page_location("");
        // The in-house counter is fed before Umeng on the caller's thread with no guard, so an
        // exception here skips the Umeng call.
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        // Umeng gets only the event id here and not the parm, unlike the pet-hint events.
        UmengStats.onEventId(Core.getContext(), "ev_photoguide_show");
    }

    public static void clickPhotoGuide(GrowthGroupPhotoBean bean) {
        // bean must be non-null, because its type is read before the view type is checked.
        int type = bean.getType();
        // View type 32 is routed as a single guide and 40 as a group guide. Any other view type
        // sends no event at all.
        switch (bean.getViewType()) {
            case 32:
                trackPhotoGuideClick(getPhotoTypeCode(false, type));
                break;
            case 40:
                trackPhotoGuideClick(getPhotoTypeCode(true, type));
                break;
        }
    }

    public static void trackPhotoGuideClick(String parm) {
        LogUtil.info(TAG, "相册点击事件：" + parm);
        EventBean bean = new EventBean();
        bean.setEvent_id("photoguide_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(pageName);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_photoguide_click");
    }

    /**
     * This uses the same routing as clickPhotoGuide but ends in the private close tracker, so
     * outside callers can report a close only through a bean.
     */
    public static void closePhotoGuide(GrowthGroupPhotoBean bean) {
        int type = bean.getType();
        switch (bean.getViewType()) {
            case 32:
                trackPhotoGuideClose(getPhotoTypeCode(false, type));
                break;
            case 40:
                trackPhotoGuideClose(getPhotoTypeCode(true, type));
                break;
        }
    }

    /**
     * Returns the code written into parm. For example, isGroup false with type 4 falls through
     * cases 3 to 5 and gives "8". isGroup true with type 4 matches neither branch and reaches the
     * final empty string.
     */
    public static String getPhotoTypeCode(boolean isGroup, int type) {
        if (isGroup) {
            if (type == 1) {
                return TYPE_CODE_3;
            } else if (type == 2) {
                return TYPE_CODE_4;
            }
        } else {
            switch (type) {
                case 1:
                    return TYPE_CODE_1;
                case 2:
                    return TYPE_CODE_2;
                case 3:
                case 4:
                case 5:
                    return TYPE_CODE_8;
                case 7:
                    return TYPE_CODE_9;
                case 8:
                    return TYPE_CODE_10;
                case 9:
                    return TYPE_CODE_11;
                case 10:
                    return TYPE_CODE_12;
                case 11:
                    return TYPE_CODE_5;
            }

        }
        // Reached for any type without a mapping, such as 0, 6, negatives, or values above 11 for
        // single guides.
        return "";
    }

    private static void trackPhotoGuideClose(String parm) {
        LogUtil.info(TAG, "相册关闭事件：" + parm);
        EventBean bean = new EventBean();
        bean.setEvent_id("photoguide_close");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(pageName);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_photoguide_close");
    }

    /**
     * Unlike the click and close variants, this takes an already-mapped code, which it forwards
     * unchanged to both counters, including as Umeng's parameter.
     */
    public static void trackPetHintShow(String parm) {
        LogUtil.info(TAG, "宠物提示显示：" + parm);
        EventBean bean = new EventBean();
        bean.setEvent_id("pethint_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(pageName);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_pethint_show", parm);
    }

    // Maps a pet hint type to its statistics code; any other type counts as code 4
    private static String mapPetHintType(int hintType) {
        String parm = PET_HINT_CODE_4;
        if (12 == hintType) {
            parm = PET_HINT_CODE_1;
        } else if (13 == hintType) {
            parm = PET_HINT_CODE_2;
        } else if (14 == hintType) {
            parm = PET_HINT_CODE_3;
        }
        return parm;
    }

    public static void trackPetHintClick(int hintType) {
        // For example, hintType 13 maps to "2", while hintType 0 or 99 falls back to "4".
        String parm = mapPetHintType(hintType);
        LogUtil.info(TAG, "宠物提示点击：" + parm);
        EventBean bean = new EventBean();
        bean.setEvent_id("pethint_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(pageName);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        // Umeng receives the mapped code as its event parameter, so the two counters report the
        // same value.
        UmengStats.onEventParam(Core.getContext(), "ev_pethint_click", parm);
    }

    public static void trackPetHintClose(int hintType) {
        // It uses the same mapping as trackPetHintClick, so a click and a close on the same hint
        // report the same code.
        String parm = mapPetHintType(hintType);
        LogUtil.info(TAG, "宠物提示关闭：" + parm);
        EventBean bean = new EventBean();
        bean.setEvent_id("pethint_close");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(pageName);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_pethint_close", parm);
    }
}
