/*
 * Reports steps of the cellphone invite flow to two sinks. Umeng receives a string event id, and
 * SzyCount receives an EventBean or PvBean. The five event methods share one shape: build an
 * EventBean with a StatisticsEventKeys id, set the source page to INVITE_CELLPHONE with empty
 * detail fields, and queue it through addEventCount. recordPageStay instead builds a PvBean for
 * the same page, using category "4" and the caller's parm. The class keeps no state, and each
 * method is a standalone static call.
 */
package com.bridarex.school.statistics;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

/**
 * Invite相关统计
 */
public class InviteStatistics {

    /**
     * 邀请第一步：展示
     */
    public static void recordInviteStep1Display() {
        // The returned instance is not used.
        SBApplication.getInstance();
        // The Umeng id string and the SzyCount key are separate names for this step. Renaming one
        // means changing the other to keep the two reports matched.
        UmengStats.onEventId(Core.getContext(), "ev_invite_cellphone_step1_display");
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.INVITE_CELLPHONE_STEP1_DISPLAY);
        // Unused fields get empty strings rather than null, the same as in every event method
        // here.
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.INVITE_CELLPHONE);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        // Each event is handed to the shared default SzyCount instance.
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 邀请第二步：尝试微信邀请
     */
    public static void recordInviteWeixinTry() {
        SBApplication.getInstance();
        // This call has the same shape as step 1; only the Umeng id and the event key differ.
        UmengStats.onEventId(Core.getContext(), "ev_invite_cellphone_step2_weixin_try");
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.INVITE_CELLPHONE_STEP2_WEIXIN_TRY);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.INVITE_CELLPHONE);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 邀请第二步：微信邀请成功
     */
    public static void recordInviteWeixinSuccess() {
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_invite_cellphone_step2_weixin_suc");
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.INVITE_CELLPHONE_STEP2_WEIXIN_SUC);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.INVITE_CELLPHONE);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 短信邀请
     */
    public static void recordCallSmsInvite() {
        SBApplication.getInstance();
        // The SMS invite event also reports INVITE_CELLPHONE as its source page.
        UmengStats.onEventId(Core.getContext(), "ev_call_sms_invite");
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.CALL_SMS_INVITE);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.INVITE_CELLPHONE);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 登记表提交成功
     */
    public static void recordRegistrationFormSuccess() {
        SBApplication.getInstance();
        // The form-success event is tagged with the same source page as the invite steps.
        UmengStats.onEventId(Core.getContext(), "ev_registration_form_suc");
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.REGISTRATION_FORM_SUC);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.INVITE_CELLPHONE);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * PV统计
     */
    public static void recordPageStay(int status, float stayTime, int friend, String parm) {
        // 仅当状态为0时，才记录停留时间
        float staytime = status != 0 ? 0 : stayTime;

        // Stay time only counts on exit. For example, status 1 with stayTime 12.5 records 0, while
        // status 0 with the same value records 12.5.
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // Category "4" is the same value that PageStatistics uses.
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        // parm is passed through unchanged. All other context fields are left empty.
        pvBean.setParm(parm);
        pvBean.setPage(StatisticsEventKeys.INVITE_CELLPHONE);
        pvBean.setPage_id("");
        pvBean.setF_page("");
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(staytime);
        // The page view goes to the same SzyCount instance as the events, but through addPvCount.
        SzyCount.getDefault().addPvCount(pvBean);
    }
}
