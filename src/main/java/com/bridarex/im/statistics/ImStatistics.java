/*
 * Sends IM page-view and click statistics to two back ends: each method fills a PvBean or
 * EventBean for SzyCount and also reports to UmengStats where its conditions allow. All page-view
 * methods share one rule: a non-zero status forces the stay time to 0, and only status 1 also
 * fires the Umeng event. So status 0 carries the real stay time, and it goes to SzyCount alone.
 * Event methods set an event id and the object type "message", some with a parm from the caller.
 * Nothing is kept between calls.
 */
package com.bridarex.im.statistics;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.statistcs.UmengStats;

public class ImStatistics {

 // -----------------------------Pv

    /**
     * 页面停留上报
     * @param page_category 取值1、3、4、5时作为parm上报
     * @param status        非0时停留时间记为0，1时同时上报事件
     * @param duration      停留时间
     */
    public static void reportPvWithStay(int page_category,int status, float duration) {
        // Example: status 2 with duration 12.5 records a stay time of 0 and sends nothing to
        // Umeng; status 0 with 12.5 records 12.5.
        if (status != 0) {
            duration = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // The bean's page category is always "4"; the page_category argument only chooses the
        // parm.
        pvBean.setPage_category("4");
        String parm = "";
        // Only 1, 3, 4 and 5 pass through as the parm. Any other value, such as 0 or 2, leaves
        // parm as "", which is still set on the bean and still sent to Umeng when status is 1.
        if(page_category == 1){
            parm = "1";
        }else if(page_category == 3){
            parm = "3";
        }else if(page_category == 4){
            parm = "4";
        }else if(page_category == 5){
            parm = "5";
        }
        pvBean.setPage(StatisticsEventKeys.INFO_TEACHER_IM_2);
        pvBean.setParm(parm);
        pvBean.setStay_time(duration);
        if (status == 1) {
            UmengStats.onEventParam(Core.getInstance(), StatisticsEventKeys.INFO_TEACHER_IM_2,parm);
        }
        SzyCount.getDefault().addPvCount( pvBean);
    }

    /**
     * 页面状态上报
     * @param status        非0时停留时间记为0，1时同时上报事件
     * @param stay_time    停留时间
     */
    public static void reportPvStatus(int status, float stay_time) {
        if (status != 0) {
            stay_time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        // This page sends no parm, so Umeng gets only the event id through onEventId.
        pvBean.setPage(StatisticsEventKeys.PARENT_IMGROUP_DETAIL);
        pvBean.setStay_time(stay_time);
        if (status == 1) {
            UmengStats.onEventId(Core.getInstance(), StatisticsEventKeys.PARENT_IMGROUP_DETAIL);
        }
        SzyCount.getDefault().addPvCount( pvBean);
    }

    /**
     * 邀请成员页面统计
     * @param status        状态
     * @param stay_time    停留时间
     * @param parm
     */
    public static void reportPvWithParm(int status, float stay_time, String parm) {
        if (status != 0) {
            stay_time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setPage(StatisticsEventKeys.INVITE_FAMILY);
        pvBean.setStay_time(stay_time);
        // The caller's parm goes to SzyCount here and, when status is 1, to Umeng too;
        // reportPvSecondary differs only in its page key.
        pvBean.setParm(parm);
        if (status == 1) {
            UmengStats.onEventParam(Core.getInstance(), StatisticsEventKeys.INVITE_FAMILY,parm);
        }
        SzyCount.getDefault().addPvCount( pvBean);
    }

    /**
     * 删除成员页面统计
     * @param status        状态
     * @param stay_time    停留时间
     * @param parm
     */
    public static void reportPvSecondary(int status, float stay_time, String parm) {
        if (status != 0) {
            stay_time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setPage(StatisticsEventKeys.DELETE_FAMILY);
        pvBean.setStay_time(stay_time);
        pvBean.setParm(parm);
        if (status == 1) {
            UmengStats.onEventParam(Core.getInstance(), StatisticsEventKeys.DELETE_FAMILY,parm);
        }
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /***
     * imchating_shareclickparent
     * 点击分享
     */
    public static void reportShareClick() {
        EventBean eventBean = new EventBean();
        // The same literal id is given to both back ends, so both must be changed together to keep
        // the two reports under one id.
        eventBean.setEvent_id("imchating_shareclickparent");
        eventBean.setObj_type("message");
        UmengStats.onEventId(Core.getInstance(), "imchating_shareclickparent");
        SzyCount.getDefault().addEventCount( eventBean);
    }

    /**
     * 点击邀请家人
     */
    public static void reportPrimaryMessageEvent() {
        EventBean eventBean = new EventBean();
        // The id comes from StatisticsEventKeys and is shared by the bean and the Umeng call.
        eventBean.setEvent_id(StatisticsEventKeys.PARENT_INVITE_FAMILY);
        eventBean.setObj_type("message");
        UmengStats.onEventId(Core.getInstance(), StatisticsEventKeys.PARENT_INVITE_FAMILY);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 点击删除家人
     */
    public static void reportSecondaryMessageEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.PARENT_DELETE_FAMILY);
        eventBean.setObj_type("message");
        UmengStats.onEventId(Core.getInstance(), StatisticsEventKeys.PARENT_DELETE_FAMILY);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 点击发送
     */
    public static void reportSendMessage() {
        EventBean eventBean = new EventBean();
        // The id string is used exactly as written on both reports; editing one copy alone would
        // split the counts across two ids.
        eventBean.setEvent_id("parent_sendmessgae");
        eventBean.setObj_type("message");
        SzyCount.getDefault().addEventCount( eventBean);
        UmengStats.onEventId(Core.getInstance(), "parent_sendmessgae");
    }

    /**
     * 发送消息状态
     */
    public static void reportSendMessageState(String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("parent_sendmessgae_state");
        eventBean.setObj_type("message");
        // The parm reaches both back ends here, through setParm and through onEventParam.
        eventBean.setParm(parm);
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventParam(Core.getInstance(), "parent_sendmessgae_state",parm);
    }

    /**
     * 保存图片
     */
    public static void reportSavePicture() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("savepicture_parent_formim");
        eventBean.setObj_type("message");
        SzyCount.getDefault().addEventCount( eventBean);
        UmengStats.onEventId(Core.getInstance(), "savepicture_parent_formim");
    }

    /**
     * IM 消息送达
     */
    public static void reportPushReach() {
        // No parm is set; both reports carry only the event id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("impush_reach_parent");
        eventBean.setObj_type("message");
        SzyCount.getDefault().addEventCount( eventBean);
        UmengStats.onEventId(Core.getInstance(), "impush_reach_parent");
    }

    /**
     * IM 消息点击
     */
    public static void reportPushClick() {
        // Same shape as reportPushReach, with its own event id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("impush_click_parent");
        eventBean.setObj_type("message");
        SzyCount.getDefault().addEventCount( eventBean);
        UmengStats.onEventId(Core.getInstance(), "impush_click_parent");
    }


    /**
     * 快速发送统计
     */
    public static void reportQuickSend(String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("sendquickly_parent");
        eventBean.setObj_type("message");
        // The parm reaches only SzyCount; Umeng gets the bare event id through onEventId.
        eventBean.setParm(parm);
        SzyCount.getDefault().addEventCount( eventBean);
        UmengStats.onEventId(Core.getInstance(), "sendquickly_parent");
    }
}
