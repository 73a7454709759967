/*
 * Records page-view and click statistics for the parent home screens and hands each record to the
 * shared SzyCount collector. Most methods are "stay" reporters taking a status, a stay time and a
 * path id. They look up the source page through PathManager, keep the stay time only when status
 * is 0, fill a new PvBean and pass it to SzyCount.getDefault().addPvCount. The click and
 * push-frame methods fill an EventBean instead and pass it to addEventCount. A few methods also
 * send a Umeng event id through UmengStats, always after the SzyCount record has been added.
 */
package com.bridarex.parent.home.statistics;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

/**
 * Holds only static methods and declares no fields, so nothing is kept between calls. Each call
 * builds its own bean from scratch, and the order in which screens call these methods does not
 * matter to this class.
 */
public class HomeStatisticsReporter {

    /**
     * 资讯详细页面浏览
     */
    public static void reportInformationPageView() {
        // Unlike the stay reporters, this one takes no arguments. It sends a fixed status of "1"
        // and a stay time of 0, and it sets no source-page fields at all.
        PvBean pvBean = new PvBean();
        pvBean.setStatus("1");
        pvBean.setTrial("");
        pvBean.setStay_time(0);
        pvBean.setProgress("");
        // Page category "1" is used only here in this class. The stay reporters use "2", "3" or
        // "4".
        pvBean.setPage_category("1");
        pvBean.setPage(StatisticsEventKeys.INFORMATION);
        pvBean.setPage_id("");
        pvBean.setParm("");

        // The SzyCount record is added first, then the Umeng event is sent on every call. The stay
        // reporters that use Umeng send it only when status is 1.
        SzyCount.getDefault().addPvCount(pvBean);
        SBApplication.getInstance();
        // The context comes from Core.getContext(), so this method needs no Context argument from
        // the caller.
        UmengStats.onEventId(Core.getContext(), "pv_information");
    }


    /**
     * 家长-老师私信
     */
    public static void reportTeacherImStay(int status, float stayTime, int pathID) {
        // The source-page fields start as empty strings, so the bean carries "" rather than null
        // when no path record exists for pathID.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        // pathID is a key into PathManager's stored path data. A null result is allowed and simply
        // leaves the three source fields empty.
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        // Stay time is kept only for status 0; any other status reports 0. For example, status 0
        // with stayTime 12.5 reports 12.5, while status 1 with stayTime 12.5 reports 0.
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        // The int status is sent as text, so 0 becomes "0" and 1 becomes "1". Any other int is
        // passed through as its decimal string.
        pvBean.setStatus(String.valueOf(status));
        // Category "4" is shared with the class IM, system news, community news and address-add
        // reporters.
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_TEACHER_IM);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        // The bean receives the gated value, never stayTime directly, so a non-zero status always
        // sends 0 here.
        pvBean.setStay_time(realStayTime);
        // This is the only output of this method. No Umeng event is sent, whatever the status.
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 家长-班级围脖
     */
    public static void reportClassImStay(int status, float stayTime, int pathID) {
        // This follows the same lookup-then-gate steps as the teacher IM reporter. Only the page
        // key differs, and the category is the same "4".
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        // This is the same status-0 rule: for example, status 0 with stayTime 3.0 reports 3.0, and
        // status 1 reports 0.
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // Only this page key separates these records from teacher IM records that share category
        // "4".
        pvBean.setPage(StatisticsEventKeys.INFO_CLASS_IM);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 系統通知
     */
    public static void reportSystemNewsStay(int status, float stayTime, int pathID) {
        // This is the system notification reporter. It shares category "4" and the same
        // source-page lookup by pathID.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // The page key comes from StatisticsEventKeys, so renaming the constant's value changes
        // what the collector receives.
        pvBean.setPage(StatisticsEventKeys.INFO_SYSTEM_NEWS);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 直播课页面
     */
    public static void reportLiveListStay(int status, float stayTime, int pathID) {
        // This is the live course list reporter. It uses category "2", the value shared by the
        // other list-style reporters in this class.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // Category "2" is also used by the coupon news, class notice list, expert content list,
        // expert follow, city list, near list, article notice list, homework list and address list
        // reporters.
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_LIVE_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 直播课详情页面
     */
    public static void reportLiveDetailStay(int status, float stayTime, int pathID) {
        // This is the live course detail reporter. It uses category "3" like the other detail
        // reporters here (class notice detail, city detail and near detail).
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // Category "3" appears only on the detail-page reporters in this class.
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_LIVE_DETAIL);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 优惠资讯
     */
    public static void reportCouponNewsStay(int status, float stayTime, int pathID) {
        // This is the coupon news reporter. It follows the same steps as the live list reporter,
        // with its own page key and the same category "2".
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_COUPON_NEWS);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 班级通知
     */
    public static void reportSecretaryListStay(int status, float stayTime, int pathID) {
        // This is the class notice list reporter. Its detail counterpart below differs only in
        // page key and category "3".
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // The secretary list key pairs with the secretary detail key used by the next method.
        pvBean.setPage(StatisticsEventKeys.INFO_SECRETARY_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 班级通知详情
     */
    public static void reportSecretaryDetailStay(int status, float stayTime, int pathID) {
        // This is the class notice detail reporter. The source-page fields come from pathID as in
        // the other stay reporters, not from the list reporter's call.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_SECRETARY_DETAIL);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 专家课堂内容列表
     */
    public static void reportExpertContentListStay(int status, float stayTime, int pathID) {
        // This is the expert content list reporter. Its structure is identical to the other
        // category "2" stay reporters.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // The constant name is spelled as it appears in StatisticsEventKeys. Any change must match
        // that class.
        pvBean.setPage(StatisticsEventKeys.INFO_EXPERT_CONTEN_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 专家课堂关注 作家列表
     */
    public static void reportExpertFollowStay(int status, float stayTime, int pathID) {
        // This is the expert follow list reporter. It uses category "2" and the same status-0
        // stay-time rule.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_EXPERT_FOLLOW);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 同城
     */
    public static void reportCityListStay(int status, float stayTime, int pathID) {
        // This is the same-city list reporter. It pairs with the city detail reporter below, which
        // uses category "3".
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_CITY_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 同城详情
     */
    public static void reportCityDetailStay(int status, float stayTime, int pathID) {
        // This is the same-city detail reporter. It differs from the list version in category and
        // page key.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_CITY_DETAIL);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 附近
     */
    public static void reportNearListStay(int status, float stayTime, int pathID) {
        // This is the nearby list reporter. It uses category "2" and the same path lookup and
        // stay-time gate.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_NEAR_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 附近详情
     */
    public static void reportNearDetailStay(int status, float stayTime, int pathID) {
        // This is the nearby detail reporter. It uses category "3", matching the other detail-page
        // reporters.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_NEAR_DETAIL);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 城市通知
     */
    public static void reportArticleNoticeListStay(int status, float stayTime, int pathID) {
        // This is the city notice list reporter. Its page key is a StatisticsEventKeys constant
        // spelled as that class defines it.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_ARTICLE_NOTIC_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 宝宝作业
     */
    public static void reportHomeworkListStay(int status, float stayTime, int pathID) {
        // This is the homework list reporter. It uses category "2" and follows the same steps as
        // the other list reporters.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_HOMEWORK_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 宝宝圈
     */
    public static void reportCommunityNewsStay(int status, float stayTime, int pathID) {
        // This is the community reporter. It adds a Umeng event after the SzyCount record, and
        // only for status 1.
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // This reporter shares category "4" with the IM, system news and address-add reporters.
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_COMMUNITY_NEWS);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
        // For status 1, the SzyCount record carries stay time 0 and the Umeng event
        // "pv_info_community_news" is also sent. For status 0, only the SzyCount record with the
        // real stay time goes out, and any other status sends neither a stay time nor a Umeng
        // event.
        if (status == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_info_community_news");
        }
    }


    /**
     * 推荐1
     */
    public static void reportRecommend1Click(String fPage, String fPageID) {
        // Click events take the source page and id straight from the caller instead of looking
        // them up by pathID. The source location is always empty, and the object id, object type
        // and parameter are empty strings.
        EventBean eventBean = new EventBean();
        // Only the event id "recommend_1_click" separates this record from the second
        // recommendation click.
        eventBean.setEvent_id("recommend_1_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageID);
        eventBean.setF_page_location("");
        // Event beans go to addEventCount, not addPvCount, so they are a separate stream from the
        // page-view records.
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 推荐2
     */
    public static void reportRecommend2Click(String fPage, String fPageID) {
        // This is identical to the first recommendation click except for the event id. The
        // caller's fPage and fPageID are passed through unchanged, including null.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("recommend_2_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(fPage);
        eventBean.setF_page_id(fPageID);
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }


    /**
     * This is the address list reporter. It follows the stay pattern, with category "2", and sends
     * a Umeng event when status is 1.
     */
    public static void reportAddressListStay(int status, float stayTime, int pathID) {

        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // The page name here is a literal string rather than a StatisticsEventKeys constant, so it
        // must be edited in place if the key changes.
        pvBean.setPage("parent_Imaddress");
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
        // As in the community reporter, status 1 triggers the "pv_info_address_list" Umeng event
        // after the SzyCount record has been added.
        if (status == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_info_address_list");
        }
    }


    /**
     * This is the address-add reporter. It uses category "4", a StatisticsEventKeys page key, and
     * a status-1 Umeng event.
     */
    public static void reportAddressAddStay(int status, float stayTime, int pathID) {
        String fPage = "";
        String fPageID = "";
        String fPageLocation = "";
        PathBean pathData = PathManager.getInstance().getFromPathData(pathID);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageID = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }
        float realStayTime = 0;
        // For example, status 0 with stayTime 8.0 reports 8.0 to SzyCount and sends no Umeng
        // event; status 1 reports 0 and sends "pv_info_address_add".
        if (status == 0) {
            realStayTime = stayTime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_ADDRESS_ADD);
        pvBean.setPage_id("");
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageID);
        pvBean.setF_page_location(fPageLocation);
        pvBean.setStay_time(realStayTime);
        SzyCount.getDefault().addPvCount(pvBean);
        // The Umeng event id here, "pv_info_address_add", differs from the address list id, so the
        // two screens stay separate in Umeng.
        if (status == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_info_address_add");
        }
    }

    /**
     * The push-frame show event carries no source-page data. Every field except the event id is an
     * empty string, and nothing is sent to Umeng.
     */
    public static void reportPushFrameShow() {
        EventBean eventBean = new EventBean();
        // "push_frame_show" is paired with "push_frame_click" below. The two ids are the only
        // difference between the two records.
        eventBean.setEvent_id("push_frame_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }


    /**
     * The push-frame click event is built exactly like the show event with a different id. Each
     * call adds one event record to SzyCount.
     */
    public static void reportPushFrameClick() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("push_frame_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }


}
