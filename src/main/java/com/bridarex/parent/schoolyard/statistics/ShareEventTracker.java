/*
 * Reports share-flow analytics for a click and for the try and success steps on two share targets.
 * Each method fills an EventBean with the caller's page, page id, location and object type, uses
 * className as the object id, and leaves parm empty. It queues the bean through SzyCount, then
 * sends an UmengStats event tagged "albumposter". All five methods take identical arguments, so a
 * caller can pass the same context through click, try and success.
 */
package com.bridarex.parent.schoolyard.statistics;

import com.bridarex.base.SBApplication;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

public class ShareEventTracker {

    /**
     * className is stored as obj_id, so the event identifies the shared object by that name.
     */
    public static void trackShareClick(String fpage, String fpid, String flocation, String objType, String className) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_click");
        eventBean.setObj_id(className);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fpage);
        eventBean.setF_page_id(fpid);
        eventBean.setF_page_location(flocation);
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        // The UmengStats parameter is fixed to "albumposter" whatever objType or fpage is passed,
        // so those counts cannot be split by source page.
        UmengStats.onEventParam(Core.getContext(), "ev_share_click", "albumposter");
    }

    /**
     * fpid and flocation pass straight through to page id and page location, unlike the other
     * trackers, which leave these empty.
     */
    public static void trackShareWeixinTry(String fpage, String fpid, String flocation, String objType, String className) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_try");
        eventBean.setObj_id(className);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fpage);
        eventBean.setF_page_id(fpid);
        eventBean.setF_page_location(flocation);
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_share_weixin_try", "albumposter");
    }

    /**
     * Has the same shape as trackShareWeixinTry, with "share_friends_try" as the SzyCount event
     * id.
     */
    public static void trackShareFriendsTry(String fpage, String fpid, String flocation, String objType, String className) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_try");
        eventBean.setObj_id(className);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fpage);
        eventBean.setF_page_id(fpid);
        eventBean.setF_page_location(flocation);
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_share_weixin_try", "albumposter");
    }

    public static void trackShareWeixinSuc(String fpage, String fpid, String flocation, String objType, String className) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_suc");
        eventBean.setObj_id(className);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fpage);
        eventBean.setF_page_id(fpid);
        eventBean.setF_page_location(flocation);
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_share_weixin_suc", "albumposter");
    }

    /**
     * Uses friends-specific ids on both channels: "share_friends_suc" for SzyCount and
     * "ev_share_friends_suc" for UmengStats.
     */
    public static void trackShareFriendsSuc(String fpage, String fpid, String flocation, String objType, String className) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_suc");
        eventBean.setObj_id(className);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fpage);
        eventBean.setF_page_id(fpid);
        eventBean.setF_page_location(flocation);
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_share_friends_suc", "albumposter");
    }
}
