/*
 * Builds analytics records for article, comment, share, follow, like, collect, search and
 * expert-list screens and hands each one to SzyCount.getDefault(). User actions go out as
 * EventBean objects through addEventCount, and page views go out as PvBean objects through
 * addPvCount. Every bean field is set, with empty strings for values a report does not use. Four
 * of the seven page-view methods resolve the previous page from a path id through PathManager, and
 * all but the H5 one zero the stay time for any nonzero status. The share IM and album reports,
 * the H5 article view and the search reports also send a UmengStats event, the share ones only
 * when FeatureSwitch is off. The only shared state is the non-final static strings, and no call
 * order is required.
 */
package com.bridarex.parent.article.statistics;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.subscription.util.FeatureSwitch;

public class ArticleStatistics {


    public static final String ARTICLE_PAGE = "article";//文章详情页
    public static final String COMMENT_PAGE = "comment";//评论列表页
    public static  final  String AUTHOR_LIST_PAGE = "author_list";//专家列表
    public static  final  String SCHOOL_HOMEWORK_PAGE = "schoolhomework";//校园作业
    public static  final  String OFFICE_HOMEWORK_PAGE = "office_homework_dynamic";
    public static  final  String EXPERT_CONTENT_LIST_PAGE = "info_expert_conten_list";//专家主页-内容列表
    public static  final  String EXPERT_AUTHOR_LIST_PAGE = "info_expert_author_list";//专家主页-专家列表
    public static  final  String EXPERT_FOLLOW_PAGE = "info_expert_follow";//专家主页-关注列表
    public static  final  String GROWTH_PAGE = "growth";//成长档案列表


    /**
     * This field is mutable and shared. reportCommentPagePv reads it on each call, so assigning a
     * new name changes the page of every later comment-list page view until it is reassigned. It
     * starts as COMMENT_PAGE.
     */
    public static String commentPage = COMMENT_PAGE;//评论页的当前页名
    /**
     * Like commentPage, these three location strings are plain non-final statics, so any
     * assignment is seen by every later reader.
     */
    public static String topShareLocation = "top_share";
    public static String middleShareLocation = "middle_share";
    public static String bottomShareLocation = "bottom_share";

    /**
     * 将阅读比例归入 0.1 / 0.3 / 0.5 / 0.8 / 1.0 档位
     * */
    public static double ratioBucket(final double readCurrentRadio) {
        // Each threshold is an exclusive upper bound, so a ratio exactly on it moves up: 0.3 gives
        // 0.3, 0.65 gives 0.5, 0.99 gives 0.8, and anything from 1.0 up, such as 1.2, gives 1.0.
        // Negative input gives 0.1. NaN fails every comparison and also lands in 1.0.
        double progress = 0.3 ;
        if (readCurrentRadio < 0.3) {
            progress =  0.1;
        } else if (readCurrentRadio < 0.5) {
            progress =  0.3;
        } else if (readCurrentRadio < 0.8) {
            progress =  0.5;
        } else if (readCurrentRadio < 1.0) {
            progress =  0.8;
        } else {
            progress =  1.0;
        }
        return progress ;
    }

    public static void reportCommentClick( String fromPageId, String obj_type, String fromPageLocation)
    {
        // The from page is fixed to ARTICLE_PAGE, and no object id is sent. The caller supplies
        // only the page id, the object type and the location.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_click");
        eventBean.setObj_id("");
        eventBean.setObj_type(obj_type);
        eventBean.setParm("");
        eventBean.setF_page(ARTICLE_PAGE);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportFollow(String objectId, String obj_type, String fromPageId, String fromPageLocation)
    {
        // Here the obj_type argument fills f_page, and the object type sent is always author,
        // whatever the caller passes.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("follow");
        eventBean.setObj_id(objectId);
        eventBean.setObj_type("author");
        eventBean.setParm("");
        eventBean.setF_page(obj_type);//父页面
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }
    public static void reportFollowCancel(String objectId, String obj_type, String fromPageId, String fromPageLocation)
    {
        // Uses the same field mapping as reportFollow and differs only in the event id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("follow_cancel");
        eventBean.setObj_id(objectId);
        eventBean.setObj_type("author");
        eventBean.setParm("");
        eventBean.setF_page(obj_type);//父页面
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportCommentDeleteSuc(final String objType, String  objId , String fromPage
            , String fromPageId, String fromPageLocation, String parm)
    {
        // The comment events from here to reportCommentActive share one signature and copy all six
        // arguments straight into the bean. Only event_id differs, and parm is passed through
        // unchanged.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_delete_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);

        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportCommentSuc(final String objType, String  objId , String fromPage
            , String fromPageId, String fromPageLocation, String parm)
    {
        // comment_suc mirrors comment_delete_suc field for field. The caller, not this method,
        // decides fromPage and the contents of parm.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);

        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportCommentFail(final String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm)
    {
        // comment_fail takes the same six arguments in the same order as comment_suc, so a call
        // site can switch between them by changing only the method name.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_fail");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportCommentTry( final String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm)
    {
        // comment_try and comment_active follow the same mapping, so a try, a success and a
        // failure for one comment can be reported with identical argument values.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportCommentActive( final String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm)
    {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("comment_active");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }




    public static void reportLikeCancel( final String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation)
    {
        // Like events carry no parm. The five arguments map one to one onto the object and
        // from-page fields, and parm is always empty.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like_cancel");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }
    public static void reportLike( final String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation)
    {
        // like and like_cancel differ only in the event id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("like");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm("");
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }
    public static void reportShareClick(String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm )
    {
        // share_click and the weixin and friends try and success events take objType first and
        // parm last, and they report only through SzyCount.
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("share_click");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }



    public static void reportShareWeixinTry(String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm )
    {
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("share_weixin_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportShareFriendsTry(String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm	)
    {
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("share_friends_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }


    public static void reportShareWeixinSuc(String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm	)
    {
        // The success events use the same six-argument order as their try counterparts, so one set
        // of values can be passed to both.
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("share_weixin_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportShareFriendsSuc(String objType, String objId
            , String fromPage , String fromPageId, String fromPageLocation, String parm	)
    {
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("share_friends_suc");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportShareImTry(String objId, String objType, String parm, String fromPage , String fromPageId, String fromPageLocation	)
    {
        // The argument order differs from the share events above: objId comes before objType, and
        // parm sits third, before the from-page values. Moving a call over from
        // reportShareWeixinTry therefore needs its arguments reordered.
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("share_im_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
        // The extra UmengStats event carries only the event name and parm, and it is sent only
        // when FeatureSwitch.isEnabled() is false.
        if(!FeatureSwitch.isEnabled()){
            UmengStats.onEventParam(Core.getContext(), "share_im_try", parm);
        }
    }

    public static void reportShareAlbumTry(String objId, String objType, String parm
            , String fromPage , String fromPageId, String fromPageLocation	)
    {
        // Uses the same argument order as reportShareImTry. The event id string is used verbatim
        // for both SzyCount and UmengStats, so the two reports stay keyed alike.
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("share_ablum_try");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setParm(parm);
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id(fromPageId);
        eventBean.setF_page_location(fromPageLocation);
        SzyCount.getDefault().addEventCount(eventBean);
        if(!FeatureSwitch.isEnabled()){
            UmengStats.onEventParam(Core.getContext(), "share_ablum_try", parm);
        }
    }

    public static void reportArticleDetailPv(  int status, String  activityfrom,
                                               double readProgress , float stay_time, int id)
    {
        // The log line is written under the FindCount tag on every call, before any lookup.
        LogUtil.error("FindCount","report pvArticleDetail ....");
        String fromPage = "";
        String fromPageId = "";
        String fromPageLocation = "";
        // The from-page values come from the path stored under id. A missing path leaves all three
        // as empty strings.
        PathBean pathBean = PathManager.getInstance().getFromPathData(id);
        if (null != pathBean) {
            fromPage = pathBean.getPage();
            fromPageId = pathBean.getPage_id();
            fromPageLocation = pathBean.getPage_location();
        }

        // Stay time is zeroed for any nonzero status: status 1 with stay_time 8.0 reports 0, and
        // status 0 reports 8.0.
        float stayTime = (status != 0) ? 0 : stay_time ;

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        pvBean.setPage_category("3");//页面类型
        pvBean.setTrial("");
        // The double is concatenated into text, so 0.8 is sent as "0.8" and 1 as "1.0".
        pvBean.setProgress("" + readProgress);//阅读进度
        pvBean.setParm("");

        pvBean.setPage(ARTICLE_PAGE);//当前页
        // The page id is whatever the caller passes in activityfrom; this method does no lookup
        // for it.
        pvBean.setPage_id(activityfrom);//当前页id
        pvBean.setF_page(fromPage);//上一页
        pvBean.setF_page_id(fromPageId);//上一页id
        pvBean.setF_page_location(fromPageLocation);//上一页位置


        pvBean.setStay_time(stayTime);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
    }

    public static void reportArticleDetailH5Pv(  int status, String  activityfrom,
                                                 String fromPage , String fromPageId, String fromPageLocation)
    {
        LogUtil.error("FindCount","report pvArticleDetailH5");
        // Unlike reportArticleDetailPv, this takes the from page straight from its arguments with
        // no path lookup. Stay time is always 0 here, and progress is always empty.
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        pvBean.setPage_category("3");//页面类型
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");

        pvBean.setPage(ARTICLE_PAGE);//当前页
        pvBean.setPage_id(activityfrom);//当前页id
        pvBean.setF_page(fromPage);//上一页
        pvBean.setF_page_id(fromPageId);//上一页id
        pvBean.setF_page_location(fromPageLocation);//上一页位置


        pvBean.setStay_time(0);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
        // This UmengStats event is sent on every call, with no FeatureSwitch check, unlike the
        // share and search reports.
        UmengStats.onEventParam(Core.getContext(), "pv_article", "2");
    }

    public static void reportCommentPagePv( int status, final String objId, float stayTime
            , int fromPathId){
        // The page is the shared commentPage field, and the page id is the caller's objId. The
        // from-page values come from the path under fromPathId and stay empty when none is stored.
        String fromPage = "";
        String fromPageId = "";
        String fromPageLocation = "";
        PathBean pathBean = PathManager.getInstance().getFromPathData(fromPathId);
        if (null != pathBean) {
            fromPage = pathBean.getPage();
            fromPageId = pathBean.getPage_id();
            fromPageLocation = pathBean.getPage_location();
        }
        float stayTimef = (status != 0) ? 0 : stayTime ;
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        pvBean.setPage_category("3");//页面类型
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");

        pvBean.setPage(commentPage);//当前页
        pvBean.setPage_id(objId);//当前页id
        pvBean.setF_page(fromPage);//上一页
        pvBean.setF_page_id(fromPageId);//上一页id
        pvBean.setF_page_location(fromPageLocation);//上一页位置


        pvBean.setStay_time(stayTimef);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
    }


    public static void reportParentSchoolPv(int status, float stayTime)
    {
        // There is no path lookup here. The from page is always DISCOVER with an empty id and
        // location, and only the current page key depends on FeatureSwitch.
        float stayTimef = (status != 0) ? 0 : stayTime ;
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        pvBean.setPage_category("4");//页面类型
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");

        // When enabled, this reports the SEARCH key; when disabled, it reports DISCOVER_SEARCH.
        // The search events below pick their f_page the same way.
        if(FeatureSwitch.isEnabled()){
            pvBean.setPage(StatisticsEventKeys.SEARCH);//当前页
        }else{
            pvBean.setPage(StatisticsEventKeys.DISCOVER_SEARCH);//当前页
        }
        pvBean.setPage_id("");//当前页id
        pvBean.setF_page(StatisticsEventKeys.DISCOVER);//上一页
        pvBean.setF_page_id("");//上一页id
        pvBean.setF_page_location("");//上一页位置

        pvBean.setStay_time(stayTimef);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
    }

    public static void reportExpertAuthorListPv( int status,  float stay_time
            , int from_path_id)
    {
        // The path lookup by from_path_id fills the from page, and the page id stays empty.
        PathBean pathBean = PathManager.getInstance().getFromPathData(from_path_id);
        String fromPage = "";
        String fromPageId = "";
        String fromPageLocation = "";
        if (null != pathBean) {
            fromPage = pathBean.getPage();
            fromPageId = pathBean.getPage_id();
            fromPageLocation = pathBean.getPage_location();
        }

        float stayTime = (status != 0) ? 0 : stay_time ;

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        // The page category strings are fixed per method: the three expert page views use "2", the
        // article and comment views use "3", and reportParentSchoolPv uses "4".
        pvBean.setPage_category("2");//页面类型
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");

        pvBean.setPage(EXPERT_AUTHOR_LIST_PAGE);//当前页
        pvBean.setPage_id("");//当前页id
        pvBean.setF_page(fromPage);//上一页
        pvBean.setF_page_id(fromPageId);//上一页id
        pvBean.setF_page_location(fromPageLocation);//上一页位置


        pvBean.setStay_time(stayTime);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * The path id is the first parameter here, before status, unlike reportExpertAuthorListPv
     * where it comes last.
     */
    public static void reportExpertContentListPv( int from_path_id, int status,  float stay_time, final String expertId)
    {
        PathBean pathBean = PathManager.getInstance().getFromPathData(from_path_id);
        String fromPage = "";
        String fromPageId = "";
        String fromPageLocation = "";
        if (null != pathBean) {
            fromPage = pathBean.getPage();
            fromPageId = pathBean.getPage_id();
            fromPageLocation = pathBean.getPage_location();
        }

        float stayTime = (status != 0) ? 0 : stay_time ;

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        pvBean.setPage_category("2");//页面类型
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");

        pvBean.setPage(EXPERT_CONTENT_LIST_PAGE);//当前页
        pvBean.setPage_id(expertId);//当前页id
        pvBean.setF_page(fromPage);//上一页
        pvBean.setF_page_id(fromPageId);//上一页id
        pvBean.setF_page_location(fromPageLocation);//上一页位置


        pvBean.setStay_time(stayTime);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
    }

    public static void reportExpertFollowPv( int status, float stay_time)
    {
        // This takes no path id. The from page is always EXPERT_AUTHOR_LIST_PAGE with an empty id
        // and location.
        float stayTime = (status != 0) ? 0 : stay_time ;

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status)); //页面状态
        pvBean.setPage_category("2");//页面类型
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");

        pvBean.setPage(EXPERT_FOLLOW_PAGE);//当前页
        pvBean.setPage_id("");//当前页id
        pvBean.setF_page(EXPERT_AUTHOR_LIST_PAGE);//上一页
        pvBean.setF_page_id("");//上一页id
        pvBean.setF_page_location("");//上一页位置


        pvBean.setStay_time(stayTime);//停留时长
        SzyCount.getDefault().addPvCount(pvBean);
    }

    public static void reportSearchTry(final String keyword){
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("search_try");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        // The raw keyword goes into parm with no trimming or length check in this method.
        eventBean.setParm(keyword);
        if(FeatureSwitch.isEnabled()){
            eventBean.setF_page(StatisticsEventKeys.SEARCH);//当前页
        }else{
            eventBean.setF_page(StatisticsEventKeys.DISCOVER_SEARCH);//当前页
        }
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        // With FeatureSwitch enabled, the UmengStats report uses an ev_ prefixed id and drops the
        // keyword. When disabled, it uses the plain event id with the keyword as its parameter.
        // The same split repeats in reportSearchSuc and reportSearchFail.
        if(FeatureSwitch.isEnabled()){
            UmengStats.onEventId(Core.getContext(), "ev_search_try");
        }else{
            UmengStats.onEventParam(Core.getContext(), "search_try", keyword);
        }
    }
    public static void reportSearchSuc(final String keyword){
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("search_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(keyword);

        if(FeatureSwitch.isEnabled()){
            eventBean.setF_page(StatisticsEventKeys.SEARCH);//当前页
        }else{
            eventBean.setF_page(StatisticsEventKeys.DISCOVER_SEARCH);//当前页
        }
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        if(FeatureSwitch.isEnabled()){
            UmengStats.onEventId(Core.getContext(), "ev_search_suc");
        }else{
            UmengStats.onEventParam(Core.getContext(), "search_suc", keyword);
        }
    }

    public static void reportSearchFail(final String keyword){
        EventBean  eventBean = new EventBean() ;
        eventBean.setEvent_id("search_fail");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(keyword);
        if(FeatureSwitch.isEnabled()){
            eventBean.setF_page(StatisticsEventKeys.SEARCH);//当前页
        }else{
            eventBean.setF_page(StatisticsEventKeys.DISCOVER_SEARCH);//当前页
        }
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        if(FeatureSwitch.isEnabled()){
            UmengStats.onEventId(Core.getContext(), "ev_search_fail");
        }else {
            UmengStats.onEventParam(Core.getContext(), "search_fail", keyword);
        }
    }

    public static void reportCollect(String objId){
        // Collect events are fixed to an article object on the article page. The same objId
        // doubles as the from-page id, and the location is always bar.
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

    public static void reportCollectCancel(String objId){
        EventBean eventBean = new EventBean();
        // The field values match reportCollect; only the event id differs.
        eventBean.setEvent_id("collect_cancel");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("article");
        eventBean.setParm("");
        eventBean.setF_page("article");
        eventBean.setF_page_id(objId);
        eventBean.setF_page_location("bar");
        SzyCount.getDefault().addEventCount(eventBean);
    }
}
