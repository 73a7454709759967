/*
 * Builds analytics records for article, comment, follow, share and search actions and page views,
 * and hands each one to the shared SzyCount reporter. Event methods fill an EventBean and call
 * addEventCount. Page-view methods fill a PvBean and call addPvCount. Several page-view methods
 * look up the previous page through PathManager using a caller-supplied path id, and fall back to
 * empty strings when nothing is found. Some share and search methods also send a Umeng event, and
 * FeatureSwitch decides whether that happens and which page name or event id is used.
 */
package com.bridarex.parent.media.stats;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.subscription.util.FeatureSwitch;
import com.bridarex.parent.statistical.StatisticsEventKeys;

/**
 * 传媒埋点
 */
public class MediaTrackReport {

    /**
     * Bucket edges for quantizeProgress; each constant is also the value returned for the bucket
     * that starts at it.
     */
    private static final double SPECIAL_FRAGMENT_RATE_SECOND = 0.3;
    private static final double SPECIAL_FRAGMENT_RATE_THIRD = 0.5;
    private static final double SPECIAL_FRAGMENT_RATE_FOURTH = 0.8;
    private static final double SPECIAL_FRAGMENT_RATE_FIFTH = 1;

    //将进度按区间归到固定档位
    public static double quantizeProgress(double rate) {
        // Maps a progress rate onto one of five fixed levels by checking the upper edges in
        // ascending order. For example, 0.25 gives 0.1, 0.3 gives 0.3, 0.65 gives 0.5, 0.95 gives
        // 0.8, and any rate of 1 or more gives 1. A negative rate falls into the first bucket.
        if (rate < SPECIAL_FRAGMENT_RATE_SECOND) {
            return 0.1;
        }
        if (rate < SPECIAL_FRAGMENT_RATE_THIRD) {
            return SPECIAL_FRAGMENT_RATE_SECOND;
        }
        if (rate < SPECIAL_FRAGMENT_RATE_FOURTH) {
            return SPECIAL_FRAGMENT_RATE_THIRD;
        }
        if (rate < SPECIAL_FRAGMENT_RATE_FIFTH) {
            return SPECIAL_FRAGMENT_RATE_FOURTH;
        }
        // Reached for a rate of 1 or more, and also for NaN, because every comparison against NaN
        // is false.
        return SPECIAL_FRAGMENT_RATE_FIFTH;
    }

    /**
     * Page names written into the page and f_page fields of the records built below.
     */
    public static final String ARTICLE_PAGE = "article";
    public static final String GROWTH_PAGE = "growth";
    public static final String SCHOOL_HOMEWORK_PAGE = "schoolhomework";
    public static final String OFFICE_HOMEWORK_DYNAMIC_PAGE = "office_homework_dynamic";
    public static final String INFO_EXPERT_CONTENT_LIST_PAGE = "info_expert_conten_list";
    public static final String INFO_EXPERT_AUTHOR_LIST_PAGE = "info_expert_author_list";
    public static final String INFO_EXPERT_FOLLOW_PAGE = "info_expert_follow";
    public static final String AUTHOR_LIST_PAGE = "author_list";
    /**
     * Page name that reportCommentPageView writes into the page field; it is read at call time.
     */
    public static String COMMENT_PAGE = "comment";


    //点赞埋点
    public static void reportLike(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        // Copies the caller's object and source-page fields into a "like" event with an empty
        // parm, then queues it through the default SzyCount instance.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //收藏埋点
    public static void reportCollect(String objId) {
        // Only the object id varies. The object type and source page are fixed to "article", the
        // id is also used as the source page id, and the location is fixed to "bar".
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("collect");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("article");
        eventBean.setParm("");
        eventBean.setF_page("article");
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("bar");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //取消收藏埋点
    public static void reportCollectCancel(String objId) {
        // Same fixed fields as reportCollect; only the event id differs.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("collect_cancel");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("article");
        eventBean.setParm("");
        eventBean.setF_page("article");
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("bar");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //取消点赞埋点
    public static void reportLikeCancel(String objType, String objId, String fPage, String fPageId, String fPageLocation) {
        // Field layout matches reportLike so that a like and its cancel carry the same object and
        // source page.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like_cancel");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //评论区点击埋点
    public static void reportCommentClick(String pageId, String objType, String fPageLocation) {
        // The object id is sent empty and the source page is fixed to "article". The caller's
        // pageId becomes the source page id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_click");
        eventBean.setObj_id("");
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page("article");
        eventBean.setF_page_id(pageId);
        eventBean.setF_page_location(fPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //关注的埋点
    public static void reportFollow(String authorId, String page, String f_page, String f_page_id) {
        // The object type is fixed to "author", so authorId is the object being followed, and parm
        // is left empty.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("follow");
        eventBean.setObj_id(authorId);
        eventBean.setObj_type("author");
        eventBean.setParm("");
        eventBean.setF_page(page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }


    //取消关注的埋点
    public static void reportFollowCancel(String authorId, String page, String f_page, String f_page_id) {
        // Same layout as reportFollow with the cancel event id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("follow_cancel");
        eventBean.setObj_id(authorId);
        eventBean.setObj_type("author");
        eventBean.setParm("");
        eventBean.setF_page(page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //评论删除成功
    public static void reportCommentDeleteSuccess(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Unlike the like, collect and follow events, these comment methods pass the caller's parm
        // through instead of sending an empty one.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_delete_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //评论成功
    public static void reportCommentSuccess(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Comment events share one field layout, so try, active, success, fail and delete records
        // can be matched on object and source page.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //评论失败
    public static void reportCommentFail(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Same layout as reportCommentSuccess with the failure event id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_fail");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //评论尝试埋点
    public static void reportCommentTry(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Same layout as the other comment events.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //评论激活埋点
    public static void reportCommentActive(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Same layout as the other comment events.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_active");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //分享点击埋点
    public static void reportShareClick(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Share events use the same six-argument layout as the comment events.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_click");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //微信好友分享埋点
    public static void reportShareWeixinTry(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Same layout as reportShareClick.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //微信朋友圈分享埋点
    public static void reportShareFriendsTry(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Same layout as reportShareClick.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //微信好友分享成功埋点
    public static void reportShareWeixinSuccess(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Same layout as reportShareClick.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_weixin_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //微信朋友圈分享成功埋点
    public static void reportShareFriendsSuccess(String objType, String objId, String home_page, String f_page, String f_page_id, String parm) {
        // Same layout as reportShareClick.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_friends_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(home_page);
        eventBean.setF_page_id(f_page);
        eventBean.setF_page_location(f_page_id);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    //分享到IM
    public static void reportShareImTry(String objId, String home_page, String f_page, String f_page_id, String obj_type, String parm) {
        // Always queues a SzyCount event. The Umeng event below is added only when the feature
        // switch is off.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_im_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(home_page);
        eventBean.setParm(f_page);
        eventBean.setF_page(f_page_id);
        eventBean.setF_page_id(obj_type);
        eventBean.setF_page_location(parm);
        SzyCount.getDefault().addEventCount(eventBean);
        if (!FeatureSwitch.isEnabled()) {
            // The third argument is also sent as the Umeng event parameter.
            UmengStats.onEventParam(Core.getContext(), "share_im_try", f_page);
        }
    }


    //相册分享
    public static void reportShareAlbumTry(String objId, String home_page, String f_page, String f_page_id, String obj_type, String parm) {
        // Same two-sink flow as reportShareImTry, including the switch check, with its own event
        // id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("share_ablum_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(home_page);
        eventBean.setParm(f_page);
        eventBean.setF_page(f_page_id);
        eventBean.setF_page_id(obj_type);
        eventBean.setF_page_location(parm);
        SzyCount.getDefault().addEventCount(eventBean);
        if (!FeatureSwitch.isEnabled()) {
            UmengStats.onEventParam(Core.getContext(), "share_ablum_try", f_page);
        }
    }

    //文章详情页页面相关
    public static void reportArticleDetail(int status, String page_id, double rate, float stay_time, int pathId) {
        // Resolves the previous page from pathId, zeroes the stay time unless status is 0, and
        // queues a page view for the article page.
        LogUtil.error("FindCount", "report pvArticleDetail ....");
        // When no PathBean exists for pathId, the three source fields stay empty strings instead
        // of null.
        PathBean preBean = PathManager.getInstance().getFromPathData(pathId);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (preBean != null) {
            f_page = preBean.getPage();
            f_page_id = preBean.getPage_id();
            f_page_location = preBean.getPage_location();
        }
        // Stay time is kept only for status 0. For example, status 1 with 12.5 seconds is reported
        // as 0.
        if (status != 0) {
            stay_time = 0;
        }
        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("3");
        bean.setTrial("");
        // The rate is sent as given, not quantized. For example, 0.5 becomes the string "0.5".
        bean.setProgress(rate + "");
        bean.setParm("");
        bean.setPage(MediaTrackReport.ARTICLE_PAGE);
        bean.setPage_id(page_id);
        bean.setF_page(f_page);
        bean.setF_page_id(f_page_id);
        bean.setF_page_location(f_page_location);
        bean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(bean);
    }


    //文章详情页页面相关
    public static void reportArticleDetailH5(int status, String page_id, String f_page, String f_page_id, String page_location) {
        // Takes the source page fields from the caller instead of PathManager, and always reports
        // zero stay time and an empty progress.
        LogUtil.error("FindCount", "report pvArticleDetailH5");
        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("3");
        bean.setTrial("");
        bean.setProgress("");
        bean.setParm("");
        bean.setPage(MediaTrackReport.ARTICLE_PAGE);
        bean.setPage_id(page_id);
        bean.setF_page(f_page);
        bean.setF_page_id(f_page_id);
        bean.setF_page_location(page_location);
        bean.setStay_time(0);
        SzyCount.getDefault().addPvCount(bean);
        // This Umeng event is sent on every call, with no feature-switch check.
        UmengStats.onEventParam(Core.getContext(), "pv_article", "2");
    }


    //评论区页面相关
    public static void reportCommentPageView(int status, String page_id, float stay_time, int pathId) {
        // Same path lookup and stay-time rule as reportArticleDetail, but with no progress and
        // with COMMENT_PAGE as the page.
        PathBean preBean = PathManager.getInstance().getFromPathData(pathId);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (preBean != null) {
            f_page = preBean.getPage();
            f_page_id = preBean.getPage_id();
            f_page_location = preBean.getPage_location();
        }
        if (status != 0) {
            stay_time = 0;
        }
        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("3");
        bean.setTrial("");
        bean.setProgress("");
        bean.setParm("");
        bean.setPage(COMMENT_PAGE);
        bean.setPage_id(page_id);
        bean.setF_page(f_page);
        bean.setF_page_id(f_page_id);
        bean.setF_page_location(f_page_location);
        bean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(bean);
    }

    //专家页作者列表页
    public static void reportExpertAuthorListPage(int status, float stay_time, int pathId) {
        // Uses category "2" like the other expert pages, and sends an empty page id.
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pathBean != null) {
            f_page = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
            f_page_location = pathBean.getPage_location();
        }
        if (status != 0) {
            stay_time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(INFO_EXPERT_AUTHOR_LIST_PAGE);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    //专家页内容页
    public static void reportExpertContentListPage(int pathId, int status, float stay_time, String page_id) {
        // pathId comes first here, unlike the other path-based methods, so check argument order at
        // call sites.
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pathBean != null) {
            f_page = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
            f_page_location = pathBean.getPage_location();
        }
        if (status != 0) {
            stay_time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(INFO_EXPERT_CONTENT_LIST_PAGE);
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    //专家关注页
    public static void reportExpertFollowPage(int status, float stay_time) {
        // No path lookup. The source page is fixed to the expert author list and its id and
        // location are empty.
        if (status != 0) {
            stay_time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(INFO_EXPERT_FOLLOW_PAGE);
        pvBean.setPage_id("");
        pvBean.setF_page(INFO_EXPERT_AUTHOR_LIST_PAGE);
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * No path lookup. It uses category "4" and the same status rule that zeroes stay time for any
     * non-zero status.
     */
    public static void reportHomeworkPage(int status, float stay_time) {
        if (status != 0) {
            stay_time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // The page name depends on the feature switch. The source page is always
        // StatisticsEventKeys.DISCOVER.
        if (FeatureSwitch.isEnabled()) {
            pvBean.setPage(StatisticsEventKeys.SEARCH);
        } else {
            pvBean.setPage(StatisticsEventKeys.DISCOVER_SEARCH);
        }
        pvBean.setPage_id("");
        pvBean.setF_page(StatisticsEventKeys.DISCOVER);
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(stay_time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    //搜索埋点
    public static void reportSearchTry(String keyword) {
        // The search keyword goes into parm, and the object fields stay empty.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("search_try");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(keyword);
        // The feature switch picks the source page name. The same check is repeated in each search
        // method.
        if (FeatureSwitch.isEnabled()) {
            eventBean.setF_page(StatisticsEventKeys.SEARCH);
        } else {
            eventBean.setF_page(StatisticsEventKeys.DISCOVER_SEARCH);
        }
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        // With the switch on, only an event id is sent to Umeng. With it off, the keyword is
        // attached as the parameter.
        if (FeatureSwitch.isEnabled()) {
            UmengStats.onEventId(Core.getContext(), "ev_search_try");
        } else {
            UmengStats.onEventParam(Core.getContext(), "search_try", keyword);
        }
    }

    /**
     * Same two-sink flow as reportSearchTry with the success event ids.
     */
    public static void reportSearchSuccess(String keyword) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("search_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(keyword);
        if (FeatureSwitch.isEnabled()) {
            eventBean.setF_page(StatisticsEventKeys.SEARCH);
        } else {
            eventBean.setF_page(StatisticsEventKeys.DISCOVER_SEARCH);
        }
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        if (FeatureSwitch.isEnabled()) {
            UmengStats.onEventId(Core.getContext(), "ev_search_suc");
        } else {
            UmengStats.onEventParam(Core.getContext(), "search_suc", keyword);
        }
    }

    /**
     * Same two-sink flow as reportSearchTry with the failure event ids.
     */
    public static void reportSearchFail(String keyword) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("search_fail");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(keyword);
        if (FeatureSwitch.isEnabled()) {
            eventBean.setF_page(StatisticsEventKeys.SEARCH);
        } else {
            eventBean.setF_page(StatisticsEventKeys.DISCOVER_SEARCH);
        }
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        if (FeatureSwitch.isEnabled()) {
            UmengStats.onEventId(Core.getContext(), "ev_search_fail");
        } else {
            UmengStats.onEventParam(Core.getContext(), "search_fail", keyword);
        }
    }

}
