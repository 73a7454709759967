/*
 * Builds analytics records for the homework screens and hands them to the default SzyCount
 * counter. Page-view methods fill a PvBean, and event methods fill an EventBean. Page-view methods
 * look up the previous page in PathManager by the given page number, and they keep a stay time
 * only when the status is 0. Event methods take the source page from their arguments, except
 * submit and share events, which fix the source page to a StatisticsEventKeys constant. All
 * methods are static and share no state except the constant object type.
 */
package com.bridarex.parent.childtask.homeworkstat;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.PathManager;

public class HomeworkStatistics {
    /**
     * Object type stamped on like, comment, media and share events; submit events send an empty
     * obj_type instead.
     */
    private static final String objType = "schoolhomework";

    /**
     * Reports a view of the homework detail page with page category "3". The progress argument
     * goes into page_id and parm goes into parm, while the bean's own progress field is always
     * sent empty.
     */
    public static void sendPageViewWithId(int eventStatus, float stayTime, String progress, String parm, int tempPageNum) {
        // The source page is whatever PathManager recorded for tempPageNum; when it returns null,
        // the three source fields stay as the empty strings below.
        PathBean pathBean = PathManager.getInstance().getFromPathData(tempPageNum);

        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }

        // Only status 0 carries a stay time; for example, status 1 with stayTime 12.5 is sent with
        // stay_time 0.
        if (eventStatus != 0) {
            stayTime = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(eventStatus));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm(parm);
        pvBean.setPage(StatisticsEventKeys.PAGE_HOMEWORK_DETAIL);
        pvBean.setPage_id(progress);
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Records a like on the item identified by briefId; unlike the page views, the caller supplies
     * the source page fields directly.
     */
    public static void sendLike(String briefId, String fPage, String fPageId, String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }


    /**
     * Fills exactly the same fields as sendLike and differs only in event id, so likes and cancels
     * for one item can be matched by obj_id.
     */
    public static void sendLikeCancel(String briefId, String fPage, String fPageId, String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like_cancel");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Records that commenting became active. The parameter order here is fPage, fPageId,
     * fPageLocation.
     */
    public static void sendCommentActive(String briefId, String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_active");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Takes fPageLocation before fPageId, the reverse of sendCommentActive, so callers must pass
     * arguments in this order to avoid swapping the two fields.
     */
    public static void sendCommentTry(String briefId, String fPage, String fPageLocation, String fPageId, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_try");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same signature and field layout as sendCommentTry; only the event id changes.
     */
    public static void sendCommentSuc(String briefId, String fPage, String fPageLocation, String fPageId, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_suc");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);

    }

    /**
     * Same signature and field layout as sendCommentTry, with event id comment_fail.
     */
    public static void sendCommentFail(String briefId, String fPage, String fPageLocation, String fPageId, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_fail");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same signature and field layout as sendCommentTry, with event id comment_delete_suc.
     */
    public static void sendCommentDeleteSuc(String briefId, String fPage, String fPageLocation, String fPageId, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_delete_suc");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Reports a view of the homework sub-detail page with page category "4". Here the progress
     * argument is written to parm, not page_id, and page_id is sent empty.
     */
    public static void sendPageViewWithParm(int eventStatus, float stayTime, String progress, int tempPageNum) {
        PathBean pathBean = PathManager.getInstance().getFromPathData(tempPageNum);

        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }

        // As in the other page views, a non-zero status discards the stay time.
        if (eventStatus != 0) {
            stayTime = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(eventStatus));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm(progress);
        pvBean.setPage(StatisticsEventKeys.PAGE_HOMEWORK_SUB_DETAIL);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Reports a view of the homework submit page with page category "3". It has no parm or page
     * id, so both are sent empty.
     */
    public static void sendPageViewPlain(int eventStatus, float stayTime, int tempPageNum) {
        PathBean pathBean = PathManager.getInstance().getFromPathData(tempPageNum);

        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }

        if (eventStatus != 0) {
            stayTime = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(eventStatus));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_HOMEWORK_SUBMIT);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Reports a view of the homework list page with page category "2"; apart from the page key and
     * category, it matches sendPageViewPlain.
     */
    public static void sendPageViewHomeworkList(int eventStatus, float stayTime, int tempPageNum) {
        PathBean pathBean = PathManager.getInstance().getFromPathData(tempPageNum);

        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }

        if (eventStatus != 0) {
            stayTime = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(eventStatus));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_HOMEWORK_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Submit events always name the submit page as their source page and send empty obj_id and
     * obj_type. Only fPageId, fPageLocation and parm come from the caller.
     */
    public static void sendSubmitHomeworkTry(String briefId, String fPageId, String fPageLocation, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("submit_homework_try");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_SUBMIT);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        eventBean.setParm(parm);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same fields as sendSubmitHomeworkTry, with event id submit_homework_suc.
     */
    public static void sendSubmitHomeworkSuc(String briefId, String fPageId, String fPageLocation, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("submit_homework_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_SUBMIT);
        eventBean.setParm(parm);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same fields as sendSubmitHomeworkTry, with event id submit_homework_fail.
     */
    public static void sendSubmitHomeworkFail(String briefId, String fPageId, String fPageLocation, String parm) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("submit_homework_fail");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_SUBMIT);
        eventBean.setParm(parm);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Media events carry the item id and object type with an empty parm, and take the source page
     * from the caller.
     */
    public static void sendViewPicture(String briefId, String fPage, String fPageId, String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("view_picture");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same fields as sendViewPicture, with event id play_video.
     */
    public static void sendPlayVideo(String briefId, String fPage, String fPageId, String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("play_video");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same fields as sendViewPicture, with event id play_audio.
     */
    public static void sendPlayAudio(String briefId, String fPage, String fPageId, String fPageLocation) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("play_audio");
        eventBean.setObj_id(briefId);
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Share events take a single id and use it as both obj_id and f_page_id. The source page is
     * fixed to the homework detail page and the source location is empty.
     */
    public static void sendShareClick(String objId) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_click");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_DETAIL);
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as sendShareClick, with event id share_weixin_try.
     */
    public static void sendShareWeixinTry(String objId) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_DETAIL);
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as sendShareClick, with event id share_friends_try.
     */
    public static void sendShareFriendsTry(String objId) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_DETAIL);
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as sendShareClick, with event id share_weixin_suc.
     */
    public static void sendShareWeixinSuc(String objId) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_DETAIL);
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Same layout as sendShareClick, with event id share_friends_suc.
     */
    public static void sendShareFriendsSuc(String objId) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOMEWORK_DETAIL);
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }
}
