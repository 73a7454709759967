/*
 * Builds like, comment, share and collect events in which the caller supplies the source page,
 * parm, object type and object id, and queues each one through the default SzyCount instance.
 * Every method creates a fresh EventBean, so calls share no state and need no order.
 */
package com.bridarex.parent.media.stats;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;

/**
 * The parameters are ordered (f_page, f_page_id, parm, obj_type, obj_id), which differs from the
 * MediaTrackReport methods with the same event ids.
 */
public class SocialEventReport {
    /**
     * Passes parm through and always sends an empty source page location.
     */
    public static void reportLike(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }


    /**
     * Same layout as reportLike with the cancel event id.
     */
    public static void reportLikeCancel(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like_cancel");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }



    /**
     * The object id and type are sent empty, and parm is passed through.
     */
    public static void reportCommentClick(String fPage, String fPageId,String fPageLocation, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(parm);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageLocation);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Comment events here have no location argument; the location is always empty.
     */
    public static void  reportCommentActive(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_active");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as reportCommentActive.
     */
    public static void reportCommentTry(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_try");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as reportCommentActive.
     */
    public static void  reportCommentSuccess(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_suc");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as reportCommentActive.
     */
    public static void  reportCommentDeleteSuccess(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_delete_suc");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as reportCommentActive.
     */
    public static void reportCommentFail(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_fail");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Share methods take a sixth argument that fills the source page location, which the like,
     * comment and collect methods leave empty.
     */
    public static void  reportShareClick(String f_page, String f_page_id, String parm, String obj_type, String obj_id,String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_click");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as reportShareClick.
     */
    public static void  reportShareFriendsTry(String f_page, String f_page_id, String parm, String obj_type, String obj_id,String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_try");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }
    /**
     * Same layout as reportShareClick.
     */
    public static void reportShareFriendsSuccess(String f_page, String f_page_id, String parm, String obj_type, String obj_id,String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_suc");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }
    /**
     * Same layout as reportShareClick.
     */
    public static void reportShareWeixinTry(String f_page, String f_page_id, String parm, String obj_type, String obj_id,String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_try");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }
    /**
     * Same layout as reportShareClick.
     */
    public static void reportShareWeixinSuccess(String f_page, String f_page_id, String parm, String obj_type, String obj_id,String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_suc");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }


    /**
     * Unlike MediaTrackReport.reportCollect, the caller sets the object type and source page here.
     */
    public static void reportCollect(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("collect");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }


    /**
     * Same layout as reportCollect with the cancel event id.
     */
    public static void reportCollectCancel(String f_page, String f_page_id, String parm, String obj_type, String obj_id) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("collect_cancel");
        eventBean.setObj_id(obj_id);
        eventBean.setObj_type(obj_type);
        eventBean.setParm(parm);
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }






}
