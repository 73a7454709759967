/*
 * Builds analytics records for the discover feed and the pages around it, and passes each one to
 * SzyCount.getDefault(). User actions go out as EventBean objects through addEventCount; page
 * views and stays go out as PvBean objects through addPvCount, and a few actions are also sent to
 * Umeng. Instance state exists only for feed exposure: addPendingFeed queues feed ids that were
 * neither queued nor already reported, and reportFeedShow later flushes the queue as one
 * semicolon-joined event and remembers those ids, so one instance reports each feed id at most
 * once. The page-stay methods mostly resolve the source page from PathManager by a path id and
 * send a stay time only when status is 0. The static methods share no state and can be called in
 * any order.
 */
package com.bridarex.parent.find.stat;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.popup.bean.FindAlertBean;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 描述：发现页统计
 */
public class FindStatistics {
    /**
     * Feed ids queued since the last flush, in the order they were added. addPendingFeed never
     * appends an id already present here or in reportedFeedIds, so this list holds no duplicates;
     * reportFeedShow empties it after joining.
     */
    private ArrayList<String> pendingFeedIds = new ArrayList<>();
    /**
     * Every feed id this instance has flushed so far. Nothing in this class removes entries, so
     * once an id is here, addPendingFeed ignores it for the rest of the instance's life.
     */
    private ArrayList<String> reportedFeedIds = new ArrayList<>();

    /**
     * Feed曝光，将待上报的FeedId以分号连接后上报
     */
    public void reportFeedShow() {
        // Both lists are recreated if null, so the size check and addAll below cannot throw a
        // NullPointerException. The same guard appears in addPendingFeed.
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }
        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }
        // An empty queue returns before anything is logged or sent, so no feed_show event ever
        // goes out with an empty id string.
        if (pendingFeedIds.size() == 0)
            return;
        // The ids are copied into reportedFeedIds before the string is built and the queue is
        // cleared. From that point, addPendingFeed treats them as already reported.
        reportedFeedIds.addAll(pendingFeedIds);
        StringBuilder feedIds = new StringBuilder();
        // A separator is written after every element except the last. For example, pending
        // ["a","b","c"] yields "a;b;c", and a single id "a" yields "a" with no trailing semicolon.
        for (int i = 0; i < pendingFeedIds.size(); i++) {
            if (i < pendingFeedIds.size() - 1) {
                feedIds.append(pendingFeedIds.get(i)).append(";");
            } else {
                feedIds.append(pendingFeedIds.get(i));
            }
        }
        LogUtil.info("feed_show上报", "" + feedIds);
        // The queue is cleared after the join and before sending, so the next flush carries only
        // ids added after this call.
        pendingFeedIds.clear();
        sendFeedShow(feedIds.toString());
    }

    /**
     * Wraps the joined id string as the parm of a feed_show event with fixed source fields: the
     * find page constant, page id "2" and location "feed". Object id and type are empty because
     * the event covers many feeds at once.
     */
    private void sendFeedShow(String feedIds) {
        EventBean bean = new EventBean();
        bean.setEvent_id("feed_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setF_page_location("feed");
        bean.setParm(feedIds);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Per-instance flag, false on construction and set on the first reportBabyTipShow call. It is
     * never reset in this class, so a new FindStatistics instance is needed to report the tip
     * again.
     */
    private boolean babyTipShown;

    /**
     * 宝宝信息补充提示曝光，每个实例只上报一次
     */
    public void reportBabyTipShow() {
        // The flag is set before the event is built. A second call on the same instance skips both
        // the SzyCount event and the Umeng event.
        if (!babyTipShown) {
            babyTipShown = true;
            EventBean bean = new EventBean();
            bean.setEvent_id("baby_infor_tip_show");
            bean.setObj_id("");
            bean.setObj_type("");
            bean.setF_page(StatisticsEventKeys.PAGE_FIND);
            bean.setF_page_id("2");
            bean.setParm("");
            SzyCount.getDefault().addEventCount(bean);
            SBApplication.getInstance();
            // The same exposure is also sent to Umeng under an id with an ev_ prefix, using the
            // context from Core.
            UmengStats.onEventId(Core.getContext(), "ev_baby_infor_tip_show");
        }
    }

    /**
     * 宝宝信息补充提示点击确定上报
     */
    public static void reportBabyTipSureClick() {
        // Unlike the tip exposure, the click has no de-duplication: every call sends one SzyCount
        // event and one Umeng event.
        EventBean bean = new EventBean();
        bean.setEvent_id("baby_infor_tip_sure_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setParm("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_baby_infor_tip_sure_click");
    }

    /**
     * 加入曝光周期的FeedId
     */
    public void addPendingFeed(String feedId) {

        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }
        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }
        // A feed id is queued only if both lookups miss. For example, with reported ["a"] and
        // pending ["b"], adding "a" or "b" changes nothing, while adding "c" makes pending
        // ["b","c"]. indexOf compares with equals and scans linearly, so the cost grows with the
        // number of ids seen. A null id is matched like any other value.
        int position = reportedFeedIds.indexOf(feedId);
        if (position < 0) {
            int position2 = pendingFeedIds.indexOf(feedId);
            if (position2 < 0) {
                pendingFeedIds.add(feedId);
            }
        }
    }


    /**
     * 刷新尝试
     */
    public static void reportRefreshTry(int refreshOrigin) {
        // The int origin is stored as its decimal string in parm; for example, refreshOrigin 3
        // becomes "3". The find page and page id "2" are fixed, and the location is empty.
        EventBean bean = new EventBean();
        bean.setEvent_id("refresh_try");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(refreshOrigin + "");
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 刷新成功
     */
    public static void reportRefreshSuc(int refreshOrigin) {
        // Carries the same origin encoding as reportRefreshTry, so try and success records with
        // the same origin can be matched by parm.
        EventBean bean = new EventBean();
        bean.setEvent_id("refresh_suc");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(refreshOrigin + "");
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 刷新失败
     */
    public static void reportRefreshFail() {
        // The failure record takes no origin, so its parm is empty and it cannot be matched to a
        // particular try by origin.
        EventBean bean = new EventBean();
        bean.setEvent_id("refresh_fail");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm("");
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 点赞
     */
    public static void reportLike(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        // All source-page fields and the object type and id come from the caller unchanged. Only
        // the event id and the empty parm are fixed, and reportLikeCancel uses the same layout.
        EventBean bean = new EventBean();
        bean.setEvent_id("like");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);

    }

    /**
     * 取消点赞
     */
    public static void reportLikeCancel(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        // Same field mapping as reportLike; only the event id differs.
        EventBean bean = new EventBean();
        bean.setEvent_id("like_cancel");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 关注     author
     */
    public static void reportFollow(String objId, String fPage, String fPageId, String fPageLocation) {
        // The object type is fixed to "author", so callers pass only the followed object's id and
        // the source page fields.
        EventBean bean = new EventBean();
        bean.setEvent_id("follow");
        bean.setObj_id(objId);
        bean.setObj_type("author");
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 取消关注   author
     */
    public static void reportFollowCancel(String objId, String fPage, String fPageId, String fPageLocation) {
        // Mirrors reportFollow, with the same fixed "author" type.
        EventBean bean = new EventBean();
        bean.setEvent_id("follow_cancel");
        bean.setObj_id(objId);
        bean.setObj_type("author");
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 分享点击
     */
    public static void reportShareClick(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        // Share events all copy the caller's object and source fields unchanged and leave parm
        // empty; they differ only by event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_click");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 点击 朋友圈
     */
    public static void reportShareFriendsTry(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        // Paired with reportShareFriendsSuc. The try event is sent when the channel is picked, and
        // success is a separate call, so a try without a matching success counts as unfinished.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_friends_try");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Success counterpart of reportShareFriendsTry, with the same field mapping.
     */
    public static void reportShareFriendsSuc(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        EventBean bean = new EventBean();
        bean.setEvent_id("share_friends_suc");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 点击微信好友
     */
    public static void reportShareWeixinTry(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        // Paired with reportShareWeixinSuc, with the same layout as the friends-circle pair.
        EventBean bean = new EventBean();
        bean.setEvent_id("share_weixin_try");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Success counterpart of reportShareWeixinTry.
     */
    public static void reportShareWeixinSuc(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        EventBean bean = new EventBean();
        bean.setEvent_id("share_weixin_suc");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 搜索尝试
     */
    public static void reportSearchTry(String parm) {
        // Search events are attributed to the search page constant with an empty page id and
        // location. The caller's parm is the only variable field.
        EventBean bean = new EventBean();
        bean.setEvent_id("search_try");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(StatisticsEventKeys.PAGE_SEARCH);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 搜索成功
     */
    public static void reportSearchSuc(String parm) {
        // Same layout as reportSearchTry; only the event id differs.
        EventBean bean = new EventBean();
        bean.setEvent_id("search_suc");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(StatisticsEventKeys.PAGE_SEARCH);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 搜索失败
     */
    public static void reportSearchFail(String parm) {
        // Same layout as reportSearchTry; only the event id differs.
        EventBean bean = new EventBean();
        bean.setEvent_id("search_fail");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(StatisticsEventKeys.PAGE_SEARCH);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 评论活跃度
     */
    public static void reportCommentActive(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {
        // Comment events copy the object, source fields and parm from the caller unchanged.
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_active");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm(parm);
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Same mapping as reportCommentActive, with its own event id.
     */
    public static void reportCommentTry(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_try");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm(parm);
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Same mapping as reportCommentActive, with its own event id.
     */
    public static void reportCommentSuc(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_suc");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm(parm);
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Unlike the other comment events, deletion takes no parm and sends an empty one.
     */
    public static void reportCommentDeleteSuc(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_delete_suc");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Same mapping as reportCommentActive, with its own event id.
     */
    public static void reportCommentFail(String objType, String objId, String fPage, String fPageId, String fPageLocation, String parm) {
        EventBean bean = new EventBean();
        bean.setEvent_id("comment_fail");
        bean.setObj_id(objId);
        bean.setObj_type(objType);
        bean.setParm(parm);
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 查看大图
     */
    public static void reportViewPicture(String albumId) {
        // The album id becomes the object id, the object type is fixed to "growth", and the source
        // page is the picture page constant with an empty page id.
        EventBean bean = new EventBean();
        bean.setEvent_id("view_picture");
        bean.setObj_id(albumId);
        bean.setObj_type("growth");
        bean.setParm("");
        bean.setF_page(StatisticsEventKeys.PAGE_PICTURE);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 播放视频
     */
    public static void reportPlayVideo(String albumId) {
        // The album id is written twice, as the object id and as the source page id, while the
        // source page is the literal "growth" rather than a StatisticsEventKeys constant.
        EventBean bean = new EventBean();
        bean.setEvent_id("play_video");
        bean.setObj_id(albumId);
        bean.setObj_type("growth");
        bean.setParm("");
        bean.setF_page("growth");
        bean.setF_page_id(albumId);
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 上传一些独立事件
     */
    public static void reportEvent(String event, String parm) {
        // A generic event: the caller chooses the event id and parm, and everything else is fixed
        // to the event page constant with empty ids.
        EventBean bean = new EventBean();
        bean.setEvent_id(event);
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(parm);
        bean.setF_page(StatisticsEventKeys.PAGE_EVENT);
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 主题详情页
     */
    public static void reportPageStayJ(int status, float stay_time, int pathID) {
        //读取路径
        String f_page = "";
        // Source fields default to empty strings. If PathManager has no entry for pathID, they
        // stay empty and the record is still sent; if an entry exists, its getter values are
        // passed through as returned.
        String f_page_id = "";
        String f_page_location = "";
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        // Only status 0 keeps the measured stay time; any other status sends 0.0. For example,
        // status 0 with 12.5 sends 12.5, while status 1 with 12.5 sends 0.0. The same rule appears
        // in every method here that takes a stay time.
        if (status != 0) {
            stay_time = 0.0f;
        }
        // The topic detail page is recorded with category "2", an empty page id and an empty parm,
        // so the only per-call data are the status, the stay time and the source resolved from the
        // path.
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_TOPIC_DETAIL);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * No path lookup and no status rule apply here: the status is fixed at "1", the category is
     * "1" and the stay time is 0.0. The caller's prePageID goes into page_id, not f_page_id, and
     * all source fields stay empty.
     */
    public static void reportPageEnter(String prePageID) {
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(1));
        pvBean.setPage_category("1");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_FIND);
        pvBean.setPage_id(prePageID);
        pvBean.setF_page("");
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(0.0f);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 分类标签页停留: the class label list (ClassLabelListActivity), its label ids as page id.
     * Status 1 marks entering, 0 leaving with the stay time.
     */
    public static void sendLabelStayEvent(int status, float stay_time, String labelIds, int pathID) {
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        // Source page fields are resolved from PathManager in the same way as reportPageStayJ; an
        // unknown pathID leaves them empty.
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }
        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // Category "2", as the page records itself in PathManager.
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.DISCOVER_CLASS_LIST);
        // The caller's labelIds string is sent unchanged as the page id, so any joining of several
        // labels is done by the caller.
        pvBean.setPage_id(labelIds);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 发现宝宝页
     */
    public static void reportPageStayK(int status, float stay_time, String page_id, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        // Same path resolution as reportPageStayJ. The caller's page_id identifies the page
        // itself, while the source comes from the path.
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // Category "2" with the caller's page id and an empty parm.
        pvBean.setPage(StatisticsEventKeys.PAGE_FIND_BABY);
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 搜索
     */
    public static void reportSearchPageStay(int status, float stay_time) {
        // Search stay uses no PathManager lookup. The source is fixed to the find page with empty
        // id and location, and the category is "4".
        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_SEARCH);
        pvBean.setPage_id("");
        pvBean.setF_page(StatisticsEventKeys.PAGE_FIND);
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);

    }


    /**
     * 设置页
     */
    public static void reportDetailPageStay(String kid, int status, float stay_time) {
        // No source lookup: the kid argument becomes the page id of the setting page constant, the
        // category is "3" and all source fields are empty.
        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_SETTING);
        pvBean.setPage_id(kid);
        pvBean.setF_page("");
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 选择年级页
     */
    public static void reportPageStayH(int status, String page_id, float stay_time, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        // Same path resolution as reportPageStayJ, for the grade selection page with category "3".
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }
        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_SELECT_GRADE);
        // The caller's page_id is sent unchanged as the page id.
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 邀请好友页
     */
    public static void reportPageStayR(int status, float stay_time, String f_page, String f_page_id, String f_page_location) {
        // The source fields come straight from the caller, with no PathManager lookup. This method
        // never calls setPage_id, so the record carries whatever page id PvBean holds by default.
        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_INVITE_FRIENDS);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 按照学校搜索的页
     */
    public static void reportPageStayG(int status, String page_id, float stay_time, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";

        // Same path resolution as reportPageStayJ, for the school search page with category "3".
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_SCHOOL_SEARCH);
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 浮层展示
     */
    public static void reportAlertDisplay(FindAlertBean findAlertBean, String F_page_id) {

        // The three alert fields start empty, and the event is still sent with empty values when
        // the bean or its alert is null. Otherwise the alert id goes to parm, and the content type
        // picks the object fields: 4 gives type "h5" with getData as the id, 14 gives
        // "videoalbum", 13 gives "audioalbum", and any other type gives an empty type. The last
        // three take getContentId as the id; for example, type 13 with content id "x" yields
        // ("audioalbum", "x").
        String operate_frame_id = "";
        String obj_id = "";
        String obj_type = "";
        if (findAlertBean != null && findAlertBean.getAlert() != null) {
            operate_frame_id = findAlertBean.getAlert().getId();
            if (4 == findAlertBean.getAlert().getContentType()) {
                obj_type = "h5";
                obj_id = findAlertBean.getAlert().getData();
            } else if (14 == findAlertBean.getAlert().getContentType()) {
                obj_type = "videoalbum";
                obj_id = findAlertBean.getAlert().getContentId();
            } else if (13 == findAlertBean.getAlert().getContentType()) {
                obj_type = "audioalbum";
                obj_id = findAlertBean.getAlert().getContentId();
            } else {
                obj_type = "";
                obj_id = findAlertBean.getAlert().getContentId();
            }
        }


        EventBean bean = new EventBean();
        bean.setEvent_id("operate_frame_display");
        bean.setObj_id(obj_id);
        bean.setObj_type(obj_type);
        bean.setParm(operate_frame_id);
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id(F_page_id);
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);


    }


    /**
     * 浮层关闭
     */
    public static void reportAlertClose(FindAlertBean findAlertBean, String F_page_id) {

        // Uses the same content-type mapping and null handling as reportAlertDisplay; only the
        // event id differs, so a change to the mapping needs to be made in all three alert
        // methods.
        String operate_frame_id = "";
        String obj_id = "";
        String obj_type = "";
        if (findAlertBean != null && findAlertBean.getAlert() != null) {
            operate_frame_id = findAlertBean.getAlert().getId();
            if (4 == findAlertBean.getAlert().getContentType()) {
                obj_type = "h5";
                obj_id = findAlertBean.getAlert().getData();
            } else if (14 == findAlertBean.getAlert().getContentType()) {
                obj_type = "videoalbum";
                obj_id = findAlertBean.getAlert().getContentId();
            } else if (13 == findAlertBean.getAlert().getContentType()) {
                obj_type = "audioalbum";
                obj_id = findAlertBean.getAlert().getContentId();
            } else {
                obj_type = "";
                obj_id = findAlertBean.getAlert().getContentId();
            }
        }

        EventBean bean = new EventBean();
        bean.setEvent_id("operate_frame_close");
        bean.setObj_id(obj_id);
        bean.setObj_type(obj_type);
        bean.setParm(operate_frame_id);
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id(F_page_id);
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }


    /**
     * 浮层点击
     */
    public static void reportAlertClick(FindAlertBean findAlertBean, String F_page_id) {

        // Same mapping and null handling as reportAlertDisplay, with the click event id.
        String operate_frame_id = "";
        String obj_id = "";
        String obj_type = "";
        if (findAlertBean != null && findAlertBean.getAlert() != null) {
            operate_frame_id = findAlertBean.getAlert().getId();
            if (4 == findAlertBean.getAlert().getContentType()) {
                obj_type = "h5";
                obj_id = findAlertBean.getAlert().getData();
            } else if (14 == findAlertBean.getAlert().getContentType()) {
                obj_type = "videoalbum";
                obj_id = findAlertBean.getAlert().getContentId();
            } else if (13 == findAlertBean.getAlert().getContentType()) {
                obj_type = "audioalbum";
                obj_id = findAlertBean.getAlert().getContentId();
            } else {
                obj_type = "";
                obj_id = findAlertBean.getAlert().getContentId();
            }
        }

        EventBean bean = new EventBean();
        bean.setEvent_id("operate_frame_click");
        bean.setObj_id(obj_id);
        bean.setObj_type(obj_type);
        bean.setParm(operate_frame_id);
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id(F_page_id);
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * 学校内容页，f_page_location为空时从路径读取来源
     */
    public static void reportPageStayD(int status, float stay_time, String page_id, String parm, int pathID, String f_page_location) {
        //读取路径
        String f_page = "";
        String f_page_id = "";

        // The path is consulted only when the caller's location is blank as judged by
        // StringUtils2.isBlank. A non-blank location is sent with empty f_page and f_page_id. When
        // the lookup finds an entry, all three source fields, including the location, come from
        // the path. When it finds none, the caller's blank location is sent unchanged.
        if (StringUtils2.isBlank(f_page_location)) {
            PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
            if (fromPathBean != null) {
                f_page = fromPathBean.getPage();
                f_page_id = fromPathBean.getPage_id();
                f_page_location = fromPathBean.getPage_location();
            }
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // School content records use category "3" and carry the caller's parm, unlike most stay
        // records here, which send an empty parm.
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm(parm);
        pvBean.setPage(StatisticsEventKeys.PAGE_SCHOOL_CONTENT);
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Same as reportPageStayD without the location override: the source always comes from the path
     * lookup, and the page is the generic content constant.
     */
    public static void reportPageStayC(int status, float stay_time, String page_id, String parm, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm(parm);
        pvBean.setPage(StatisticsEventKeys.PAGE_CONTENT);
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * icon点击上报
     */
    public static void reportIconClick(String id) {
        // The icon id goes into parm, with the source fixed to the find page, page id "2" and
        // location "icon". The same id is also sent to Umeng as the event parameter.
        EventBean bean = new EventBean();
        bean.setEvent_id("icon_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(id);
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setF_page_location("icon");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_discover_icon_click",id);
    }

    /**
     * The caller's fPage argument is stored in parm, not in f_page. f_page is taken only from the
     * path entry, so the two can differ.
     */
    public static void reportPageStayAR(int status, float stay_time, String fPage, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm(fPage);
        pvBean.setPage(StatisticsEventKeys.PAGE_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);

    }

    /**
     * The argument named f_page_id becomes the list detail page's own page id. The path's page id
     * is held in a separate local so that it can still be sent as the source page id without
     * clashing with the parameter.
     */
    public static void reportPageStayAS(int status, float stay_time, String f_page_id, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id_path = "";
        String f_page_location = "";
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id_path = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_LIST_DETAIL);
        pvBean.setPage_id(f_page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id_path);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);

    }


    /**
     * 焦点点击上报
     */
    public static void reportFocusClick(String obj_id, String f_page, String f_page_id, String f_page_location) {
        // The caller's obj_id goes into parm, while the bean's obj_id and obj_type stay empty. The
        // source page fields are taken from the caller unchanged.
        EventBean bean = new EventBean();
        bean.setEvent_id("focus_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(obj_id);
        bean.setF_page(f_page);
        bean.setF_page_id(f_page_id);
        bean.setF_page_location(f_page_location);
        SzyCount.getDefault().addEventCount(bean);
    }


    /**
     * 焦点展示上报
     */
    public static void reportFocusShow(String obj_id, String f_page, String f_page_id, String f_page_location) {
        // Same field layout as reportFocusClick, with the show event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("focus_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(obj_id);
        bean.setF_page(f_page);
        bean.setF_page_id(f_page_id);
        bean.setF_page_location(f_page_location);
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Channel page stay: category "4", empty page id and parm, and the source from the path
     * lookup. reportPageStayAU and reportPageStayAV differ only in the page constant.
     */
    public static void reportPageStayAT(int status, float stay_time, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_CHANNEL);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * Same as reportPageStayAT, recorded against the column page constant.
     */
    public static void reportPageStayAU(int status, float stay_time, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_COLUMN);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * Same as reportPageStayAT, recorded against the section page constant.
     */
    public static void reportPageStayAV(int status, float stay_time, int pathID) {
        //读取路径
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        PathBean fromPathBean = PathManager.getInstance().getFromPathData(pathID);
        if (fromPathBean != null) {
            f_page = fromPathBean.getPage();
            f_page_id = fromPathBean.getPage_id();
            f_page_location = fromPathBean.getPage_location();
        }

        if (status != 0) {
            stay_time = 0.0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_SECTION);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 登录礼包弹窗展示
     */

    public static void reportLoginGiftDialogShow() {
        // The login gift dialog events fix parm to "2" and leave the page and object fields empty;
        // the show and click variants differ only in event id.
        EventBean bean = new EventBean();
        bean.setEvent_id("login_gift_dialog_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm("2");
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }

    /**
     * Click counterpart of reportLoginGiftDialogShow, with the same fixed parm.
     */
    public static void reportLoginGiftDialogClick() {
        EventBean bean = new EventBean();
        bean.setEvent_id("login_gift_dialog_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm("2");
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
    }


    /**
     * 我的页面邀请好友
     * */
    public static void reportMineInviteClick(String from) {
        // The from argument is sent both as the SzyCount parm and as the Umeng event parameter,
        // with all page fields empty.
        EventBean bean = new EventBean();
        bean.setEvent_id("mine_invite_click");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(from);
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_mine_invite_click",from);
    }

    /**
     * Show counterpart of reportMineInviteClick, with the same dual reporting.
     */
    public static void reportMineInviteShow(String from){
        EventBean bean = new EventBean();
        bean.setEvent_id("mine_invite_show");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setParm(from);
        bean.setF_page("");
        bean.setF_page_id("");
        bean.setF_page_location("");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_mine_invite_show",from);
    }

    /**
     * Recorded against the find feed with page id "2" and location "feed". The Umeng event id
     * equals the SzyCount event id here, with no ev_ prefix.
     */
    public static void reportMoreCurContentClick(String objType,String obj_id){
        EventBean bean = new EventBean();
        bean.setEvent_id("more_cur_content_click");
        bean.setObj_id(obj_id);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setF_page_location("feed");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "more_cur_content_click");
    }
    /**
     * Same layout and dual reporting as reportMoreCurContentClick, under its own event id.
     */
    public static void reportMoreBabyContentClick(String objType,String obj_id){
        EventBean bean = new EventBean();
        bean.setEvent_id("more_baby_content_click");
        bean.setObj_id(obj_id);
        bean.setObj_type(objType);
        bean.setParm("");
        bean.setF_page(StatisticsEventKeys.PAGE_FIND);
        bean.setF_page_id("2");
        bean.setF_page_location("feed");
        SzyCount.getDefault().addEventCount(bean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "more_baby_content_click");
    }

}
