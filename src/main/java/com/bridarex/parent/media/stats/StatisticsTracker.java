/*
 * Records analytics events and page views and queues them through SzyCount. An instance batches
 * feed impressions: addPendingFeed collects ids that have not been seen, and reportFeedShow
 * flushes them as one semicolon-joined feed_show event, then remembers them so this tracker never
 * reports them again. The static helpers each build one EventBean or PvBean, and the page-view
 * helpers fill in source-page fields from PathManager.
 */
package com.bridarex.parent.media.stats;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.bridarex.parent.statistical.StatisticsEventKeys;

import java.util.ArrayList;

public class StatisticsTracker {
    private boolean reported;
    /**
     * Ids waiting for the next flush; together with reportedFeedIds it keeps each id to one report
     * per tracker.
     */
    private ArrayList<String> pendingFeedIds = new ArrayList<>();
    private ArrayList<String> reportedFeedIds = new ArrayList<>();

    public void reportFeedShow() {
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }
        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }

        // With nothing pending, no event is sent.
        if (pendingFeedIds.size() == 0) {
            return;
        }

        // Marked as reported before the list is cleared, so a later addPendingFeed with the same
        // id is ignored.
        reportedFeedIds.addAll(pendingFeedIds);
        String ids = "";
        // The separator goes only between ids, so ["a","b","c"] yields "a;b;c" with no trailing
        // semicolon.
        for (int i = 0; i < pendingFeedIds.size(); i++) {
            if (i < pendingFeedIds.size() - 1) {
                ids += pendingFeedIds.get(i) + ";";
            } else {
                ids += pendingFeedIds.get(i);
            }
        }
        LogUtil.info("feed_show上报", "" + ids);
        pendingFeedIds.clear();
        sendFeedShow(ids);

    }

    /**
     * Uses the discover page with page id "2" and empty object fields; the joined ids go in parm.
     */
    private void sendFeedShow(String parm) {
        EventBean event = new EventBean();
        event.setEvent_id("feed_show");
        event.setObj_id("");
        event.setObj_type("");
        event.setF_page(StatisticsEventKeys.DISCOVER);
        event.setF_page_id("2");
        event.setParm(parm);
        SzyCount.getDefault().addEventCount(event);
    }

    /**
     * Only queues the id; nothing is sent until reportFeedShow.
     */
    public void addPendingFeed(String id) {
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }
        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }

        //去重
        if (reportedFeedIds.indexOf(id) < 0 && pendingFeedIds.indexOf(id) < 0) {
            pendingFeedIds.add(id);
        }
    }

    /**
     * The share helpers differ only in event id and always send an empty parm.
     */
    public static void trackShareClick(String objType,String objId,String f_page, String f_page_id, String f_page_location) {
        EventBean event = new EventBean();
        event.setEvent_id("share_click");
        event.setObj_id(objId);
        event.setObj_type(objType);
        event.setParm("");
        event.setF_page(f_page);
        event.setF_page_id(f_page_id);
        event.setF_page_location(f_page_location);
        SzyCount.getDefault().addEventCount(event);
    }

    public static void trackShareFriendsTry(String objType,String objId,String f_page, String f_page_id, String f_page_location) {
        EventBean event = new EventBean();
        event.setEvent_id("share_friends_try");
        event.setObj_id(objId);
        event.setObj_type(objType);
        event.setParm("");
        event.setF_page(f_page);
        event.setF_page_id(f_page_id);
        event.setF_page_location(f_page_location);
        SzyCount.getDefault().addEventCount(event);
    }

    public static void trackShareFriendsSuc(String objType,String objId,String f_page, String f_page_id, String f_page_location) {
        EventBean event = new EventBean();
        event.setEvent_id("share_friends_suc");
        event.setObj_id(objId);
        event.setObj_type(objType);
        event.setParm("");
        event.setF_page(f_page);
        event.setF_page_id(f_page_id);
        event.setF_page_location(f_page_location);
        SzyCount.getDefault().addEventCount(event);
    }

    /**
     * The comment helpers pass the caller's parm through unchanged.
     */
    public static void trackCommentActive(String objType,String objId,String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean event = new EventBean();
        event.setEvent_id("comment_active");
        event.setObj_id(objId);
        event.setObj_type(objType);
        event.setParm(parm);
        event.setF_page(fPage);
        event.setF_page_id(fPageId);
        event.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(event);
    }
    public static void trackCommentTry(String objType,String objId,String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean event = new EventBean();
        event.setEvent_id("comment_try");
        event.setObj_id(objId);
        event.setObj_type(objType);
        event.setParm(parm);
        event.setF_page(fPage);
        event.setF_page_id(fPageId);
        event.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(event);
    }

    public static void trackCommentSuc(String objType,String objId,String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean event = new EventBean();
        event.setEvent_id("comment_suc");
        event.setObj_id(objId);
        event.setObj_type(objType);
        event.setParm(parm);
        event.setF_page(fPage);
        event.setF_page_id(fPageId);
        event.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(event);
    }

    public static void trackCommentFail(String objType,String objId,String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean event = new EventBean();
        event.setEvent_id("comment_fail");
        event.setObj_id(objId);
        event.setObj_type(objType);
        event.setParm(parm);
        event.setF_page(fPage);
        event.setF_page_id(fPageId);
        event.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(event);
    }

    /**
     * Page and object type are fixed, so only the object id varies.
     */
    public static void trackViewPicture(String objId) {
        EventBean event = new EventBean();
        event.setEvent_id("view_picture");
        event.setObj_id(objId);
        event.setObj_type("growth");
        event.setParm("");
        event.setF_page(StatisticsEventKeys.HOME);
        event.setF_page_id("");
        event.setF_page_location("");
        SzyCount.getDefault().addEventCount(event);
    }

    /**
     * The object id also serves as the source page id.
     */
    public static void trackPlayVideo(String objId) {
        EventBean event = new EventBean();
        event.setEvent_id("play_video");
        event.setObj_id(objId);
        event.setObj_type("growth");
        event.setParm("");
        event.setF_page("growth");
        event.setF_page_id(objId);
        event.setF_page_location("");
        SzyCount.getDefault().addEventCount(event);
    }

    public static void trackPageView(int status,float stayTime,String pageId,String parm, int fPageId, String fPageLocation, String page) {
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        // With a blank location, the source comes from the path recorded under fPageId, and a
        // missing path leaves every source field empty. With a non-blank location, only the
        // location is set, and f_page and f_page_id stay empty.
        if (StringUtils2.isBlank(fPageLocation)){
            PathBean from = PathManager.getInstance().getFromPathData(fPageId);
            if (from!=null){
                f_page = from.getPage();
                f_page_id = from.getPage_id();
                f_page_location = from.getPage_location();
            }else {
                f_page_location = fPageLocation;
            }
        }else {
            f_page_location = fPageLocation;
        }
        // stay time is only reported for status 0
        float rStayTime = status == 0 ? stayTime : 0.0f;
        // Only a path lookup can set f_page, so the "content" substitution happens only when the
        // source page resolved to "article".
        String rPageLocation = "article".equals(f_page) ? "content" : f_page_location;
        PvBean pv = new PvBean();
        pv.setStatus(String.valueOf(status));
        // Category is fixed at "3", and trial and progress are always empty.
        pv.setPage_category("3");
        pv.setTrial("");
        pv.setProgress("");
        pv.setParm(parm);
        pv.setPage(page);
        pv.setPage_id(pageId);
        pv.setF_page(f_page);
        pv.setF_page_id(f_page_id);
        pv.setF_page_location(rPageLocation);
        pv.setStay_time(rStayTime);
        SzyCount.getDefault().addPvCount(pv);
    }

    /**
     * Always looks up the source by fPageId and reports the page as the audio album; with no
     * recorded path, the source fields stay empty.
     */
    public static void trackPageViewByPath(int status,float stayTime,String pageId,String parm,int fPageId) {
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        PathBean from = PathManager.getInstance().getFromPathData(fPageId);
        if (from!=null){
            f_page = from.getPage();
            f_page_id = from.getPage_id();
            f_page_location = from.getPage_location();
        }
        // As in trackPageView, any status other than 0 reports a stay time of 0.
        float rStayTime = status == 0 ? stayTime : 0.0f;
        String rPageLocation = "article".equals(f_page) ? "content" : f_page_location;
        PvBean pv = new PvBean();
        pv.setStatus(String.valueOf(status));
        pv.setPage_category("3");
        pv.setTrial("");
        pv.setProgress("");
        pv.setParm(parm);
        pv.setPage(StatisticsEventKeys.AUDIO_ALBUM);
        pv.setPage_id(pageId);
        pv.setF_page(f_page);
        pv.setF_page_id(f_page_id);
        pv.setF_page_location(rPageLocation);
        pv.setStay_time(rStayTime);
        SzyCount.getDefault().addPvCount(pv);
    }
}
