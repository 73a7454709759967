/*
 * Batches the ids of feeds shown on the discover page into one feed_show event, and offers static
 * helpers that send single share, comment, picture and video events. Each instance keeps a queue
 * of ids not yet sent and a list of ids already sent; addFeedId fills the queue without repeats
 * and reportFeedShow drains it. The static helpers build an event from their arguments and hand it
 * straight to the shared counting client, sharing no state with the batching.
 */
package com.bridarex.parent.find.stat;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.utils.LogUtil;
import com.bridarex.parent.statistical.StatisticsEventKeys;

import java.util.ArrayList;

public class  SearchCountRecorder {
    private ArrayList<String> pendingFeedIds = new ArrayList<>();
    private ArrayList<String> reportedFeedIds = new ArrayList<>();
    private boolean feedShowFlag;

    /**
     * 上报feedshow
     */
    public void reportFeedShow() {
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }

        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }
        // Nothing is sent or logged when the queue is empty.
        if (pendingFeedIds.size() == 0) {
            return;
        }
        // Ids are copied to the reported list before the queue is cleared, which is what lets
        // addFeedId reject them later.
        reportedFeedIds.addAll(pendingFeedIds);
        String joinedIds = "";
        // Joining the three ids x, y and z gives x;y;z, with no trailing separator.
        for (int i = 0; i < pendingFeedIds.size(); i++) {
            if (i < pendingFeedIds.size() - 1) {
                joinedIds = joinedIds + pendingFeedIds.get(i) + ";";
            } else {
                joinedIds = joinedIds + pendingFeedIds.get(i);
            }
        }
        // The joined string is logged before the queue is cleared and the event is sent.
        LogUtil.info("feed_show上报", "" + joinedIds);
        pendingFeedIds.clear();
        sendFeedShowEvent(joinedIds);
    }

    /**
     * The object fields are left empty because the joined ids travel in parm, and no parent page
     * location is set here.
     */
    private void sendFeedShowEvent(String feedIds) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("feed_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(StatisticsEventKeys.DISCOVER);
        eventBean.setF_page_id("2");
        eventBean.setParm(feedIds);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 添加feedid
     */
    public void addFeedId(String feedId) {
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }

        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }

        // An id that was already sent or is already waiting is ignored, so calling this again with
        // the same id has no effect.
        if (reportedFeedIds.indexOf(feedId) < 0) {
            if (pendingFeedIds.indexOf(feedId) < 0) {
                pendingFeedIds.add(feedId);
            }
        }
    }

    /**
     * The three share helpers differ only in their event id: share_click, share_friends_try and
     * share_friends_suc. Each sends an empty parm and passes the remaining arguments through
     * unchanged.
     */
    public static void reportShareClick(String objType, String objId, String fPage, String fPageId, String fPageLocation) {

        EventBean eb = new EventBean();
        eb.setEvent_id("share_click");
        eb.setObj_id(objId);
        eb.setObj_type(objType);
        eb.setParm("");
        eb.setF_page(fPage);
        eb.setF_page_id(fPageId);
        eb.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eb);
    }

    public static void reportShareFriendsTry(String objType, String objId, String fPage, String fPageId, String fPageLocation) {

        EventBean eb = new EventBean();
        eb.setEvent_id("share_friends_try");
        eb.setObj_id(objId);
        eb.setObj_type(objType);
        eb.setParm("");
        eb.setF_page(fPage);
        eb.setF_page_id(fPageId);
        eb.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eb);
    }

    public static void reportShareFriendsSuccess(String objType, String objId, String fPage, String fPageId, String fPageLocation) {

        EventBean eb = new EventBean();
        eb.setEvent_id("share_friends_suc");
        eb.setObj_id(objId);
        eb.setObj_type(objType);
        eb.setParm("");
        eb.setF_page(fPage);
        eb.setF_page_id(fPageId);
        eb.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eb);
    }

    /**
     * The four comment helpers (active, try, suc and fail) take an extra parm argument that is
     * sent as given, with the same page and object fields as the share helpers.
     */
    public static void reportCommentActive(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {

        EventBean eb = new EventBean();
        eb.setEvent_id("comment_active");
        eb.setObj_id(objId);
        eb.setObj_type(objType);

        eb.setParm(parm);
        eb.setF_page(fPage);
        eb.setF_page_id(fPageId);
        eb.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eb);
    }

    public static void reportCommentTry(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {

        EventBean eb = new EventBean();
        eb.setEvent_id("comment_try");
        eb.setObj_id(objId);
        eb.setObj_type(objType);

        eb.setParm(parm);
        eb.setF_page(fPage);
        eb.setF_page_id(fPageId);
        eb.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eb);
    }

    public static void reportCommentSuccess(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {

        EventBean eb = new EventBean();
        eb.setEvent_id("comment_suc");
        eb.setObj_id(objId);
        eb.setObj_type(objType);

        eb.setParm(parm);
        eb.setF_page(fPage);
        eb.setF_page_id(fPageId);
        eb.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eb);
    }

    public static void reportCommentFail(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {

        EventBean eb = new EventBean();
        eb.setEvent_id("comment_fail");
        eb.setObj_id(objId);
        eb.setObj_type(objType);

        eb.setParm(parm);
        eb.setF_page(fPage);
        eb.setF_page_id(fPageId);
        eb.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eb);
    }

    /**
     * The object type is fixed to growth and the parent page to the home key, with an empty parent
     * id and location.
     */
    public static void reportViewPicture(String objId) {

        EventBean eb = new EventBean();
        eb.setEvent_id("view_picture");
        eb.setObj_id(objId);
        eb.setObj_type("growth");

        eb.setParm("");
        eb.setF_page(StatisticsEventKeys.HOME);
        eb.setF_page_id("");
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);
    }

    /**
     * The parent page is the literal growth, and the object id is reused as the parent page id.
     */
    public static void reportPlayVideo(String objId) {

        EventBean eb = new EventBean();
        eb.setEvent_id("play_video");
        eb.setObj_id(objId);
        eb.setObj_type("growth");

        eb.setParm("");
        eb.setF_page("growth");
        eb.setF_page_id(objId);
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);
    }
}
