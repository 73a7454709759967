/*
 * Builds analytics records for the parent home screen and the pages reached from it, and queues
 * them with SzyCount; many also report to UmengStats. The stay methods share one flow: look up the
 * previous page in PathManager by the caller's path id, copy its page, id and location into a
 * PvBean, zero the stay time when status is non-zero, then call addPvCount. The event methods fill
 * an EventBean with mostly empty fields and call addEventCount. The only instance state is a pair
 * of feed id lists: addPendingFeedId collects ids, and reportFeedShow later sends them together as
 * one event.
 */
package com.bridarex.parent.home.statistics;

import android.text.TextUtils;

import cn.quatevex.image.picker.bean.ImagePvParam;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;

import java.util.ArrayList;

/**
 * Almost everything is static and needs no object; only the feed id methods use fields, so each
 * HomeStatistics instance keeps its own record of which feed ids it has already sent.
 */
public class HomeStatistics {
    /**
     * Log tag shared by every LogUtil call in this class.
     */
    private static final String TAG = "HomeCount";
    /**
     * Feed ids queued by addPendingFeedId and not yet sent; emptied by each reportFeedShow that
     * finds at least one id.
     */
    private ArrayList<String> pendingFeedIds = new ArrayList<>();
    /**
     * Feed ids already sent by this instance; nothing in this class removes entries, so an id is
     * sent at most once per instance.
     */
    private ArrayList<String> reportedFeedIds = new ArrayList<>();

    /**
     * 发送上报资讯页计数
     * @param status         状态(成功传递0 否则是错误代码)
     * @param second         页面停留时间
     */
    public static void reportInformationPageView(int status, float second, String params, int fromPathDataId) {
        // Empty defaults keep the from-page fields as "" when no path record exists for the id.
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        // fromPathDataId is the key of a PathBean stored in PathManager; the lookup can return
        // null, which the check below handles.
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }

        // Per the status contract (0 on success, otherwise an error code), a failed page reports a
        // stay time of 0; e.g. status 3 with second 12.5 queues status "3" and stay 0. Every stay
        // method below applies the same rule.
        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_INFORMATION);
        // The caller's params string becomes page_id, while parm stays empty.
        pvBean.setPage_id(params);
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 切换到亲子首页上报pv
     */
    public static void reportHomeView() {
        // "0" is the starting value and also the value for users without babies.
        String param = "0";
        // Looked up before the baby check, but its result only decides between "1" (model found)
        // and "2" (not found) when the user has babies; e.g. a user with babies and no such model
        // yields "2".
        ModelInfo modelInfo = ModelInfoManager.getInstance().findModel("jz011000");
        if (!UserManager.getInstance().hasBabies()) {
            param = "0";//没有宝宝用户
        } else {
            if (modelInfo != null) {
                param = "1";//看了用户
            } else {
                param = "2";//未看用户
            }
        }

        PvBean pvBean = new PvBean();
        // Status is fixed at 1 here, and stay time is 0 because this view report measures no
        // duration.
        pvBean.setStatus(String.valueOf(1));
        pvBean.setPage_category("1");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm(param);
        pvBean.setPage(StatisticsEventKeys.PAGE_HOME);
        pvBean.setPage_id("");
        pvBean.setF_page("");
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(0);
        SzyCount.getDefault().addPvCount(pvBean);
        // The same param also goes to UmengStats under "pv_home", so both counters receive the
        // same user split.
        UmengStats.onEventParam(Core.getContext(), "pv_home", param);
    }

    /**
     * 触发亲子首页刷新上报
     */
    public static void reportRefreshLiteGrowth(String param) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("refresh");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(param);
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOME);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        LogUtil.error(TAG, "调用 - refreshLiteGrowth() - ");
    }

    /**
     * 宝宝档案停留计数
     */
    public static void reportBabyArchivesStay(int status, float second, int fromPathDataId) {
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }

        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_BABY_ARCHIVES);
        // A current baby must exist: its uid is read without a null check, so a null baby throws
        // NullPointerException before anything is queued.
        pvBean.setPage_id(UserManager.getInstance().getCurrentBaby().getBabyuid());
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 首页头图停留计数
     */
    public static void reportTopHomeStay(int status, float second, int fromPathDataId) {
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }

        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_HOME_TOP);
        // The page key alone identifies this record, so page_id is left empty.
        pvBean.setPage_id("");
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);

    }

    /**
     * 首页照片列表停留计数
     */
    public static void reportHomePhotoListStay(int status, float second, String param, int fromPathDataId) {
        // Unlike the other stay methods, no location is read from the path record; the from-page
        // location comes from the caller's param instead.
        String beforePage = "", beforePageId = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
        }

        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_HOME_PHOTO_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        // param fills f_page_location, so whatever the caller passes is what gets recorded as the
        // source location.
        pvBean.setF_page_location(param);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);

    }

    /**
     * Queues a pet_show event on the home page with obj_type "pet" and reports "ev_pet_show" to
     * UmengStats.
     */
    public static void reportPetShow() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("pet_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("pet");
        eventBean.setParm("");
        // This method uses the StatisticsEventKeys.PAGE_HOME constant, while the gift and other
        // pet methods below pass the literal "home"; changing one does not change the other.
        eventBean.setF_page(StatisticsEventKeys.PAGE_HOME);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        UmengStats.onEventId(Core.getContext(), "ev_pet_show");
    }

    /**
     * Queues gift_show on "home"; the UmengStats id is the same name with an "ev_" prefix.
     */
    public static void reportGiftShow() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("gift_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page("home");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        UmengStats.onEventId(Core.getContext(), "ev_gift_show");
    }

    /**
     * Click counterpart of reportGiftShow, with the same field layout and the "ev_" prefixed
     * UmengStats id.
     */
    public static void reportGiftClick() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("gift_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page("home");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        UmengStats.onEventId(Core.getContext(), "ev_gift_click");
    }

    /**
     * Unlike reportPetShow, the UmengStats id here has no "ev_" prefix and matches the SzyCount
     * event id exactly.
     */
    public static void reportPetClick() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("pet_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("pet");
        eventBean.setParm("");
        eventBean.setF_page("home");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        UmengStats.onEventId(Core.getContext(), "pet_click");
    }

    /**
     * Same layout as reportPetClick: obj_type "pet", and UmengStats uses the unprefixed event id.
     */
    public static void reportPetClassShow() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("pet_class_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("pet");
        eventBean.setParm("");
        eventBean.setF_page("home");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);

        UmengStats.onEventId(Core.getContext(), "pet_class_show");
    }

    /**
     * 宝宝档案编辑次数 停留计数
     */
    public static void reportPublishGrowthEditStay(int status, float second, int fromPathDataId, String param) {
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }

        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_GROWTH_EDIT);
        // The caller's param becomes page_id; parm stays empty.
        pvBean.setPage_id(param);
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 编辑身高页面停留时长 停留计数
     */
    public static void reportHeightGrowthEditStay(int status, float second, int fromPathDataId) {
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }

        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_HEIGHT_EDIT);
        // page_id is the fixed string "21" rather than a value from the caller.
        pvBean.setPage_id("21");
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 添加成长标标签页面停留时长 停留计数
     */
    public static void reportGrowthLabelStay(int status, float second, int fromPathDataId) {
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }

        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        // Uses page category "3", unlike the "4" of the edit stay methods above.
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PAGE_GROWTH_LABEL);
        pvBean.setPage_id("");
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 查看高清大图界面停留时长 停留计数
     */
    public static void reportViewPictureStay(int status, float second, int fromPathDataId, String param) {
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));

        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }

        if (status != 0) {
            second = 0;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        // Here the caller's param goes into parm, not page_id, and the same value is logged at
        // debug level below.
        pvBean.setParm(param);
        pvBean.setPage(StatisticsEventKeys.PAGE_VIEW_PICTURE);
        pvBean.setPage_id("");
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(second);
        SzyCount.getDefault().addPvCount(pvBean);

        LogUtil.debug(TAG, "pvViewPicture : param = " + param);
    }

    /**
     * Returns a partly filled ImagePvParam in which page and from-page are both the submit-photo
     * key and category is "4"; every other field is left for the receiver to set.
     */
    public static ImagePvParam buildSubmitPhotoParam() {
        ImagePvParam param = new ImagePvParam();
        param.setPage(StatisticsEventKeys.PAGE_SUBMIT_PHOTO);
        param.setCategory("4");
        param.setFpage(StatisticsEventKeys.PAGE_SUBMIT_PHOTO);
        return param;
    }

    /**
     * Returns a PvBean with only page, from-page and category set; status, stay time and ids keep
     * their PvBean defaults until the caller fills them in before queuing.
     */
    public static PvBean buildCameraPvBean() {
        PvBean pvBean = new PvBean();
        pvBean.setPage(StatisticsEventKeys.PAGE_CAMERA);
        pvBean.setF_page(StatisticsEventKeys.PAGE_CAMERA);
        pvBean.setPage_category("4");
        return pvBean;
    }

    /**
     * Same shape as buildCameraPvBean, keyed to the video page.
     */
    public static PvBean buildVideoPvBean() {
        PvBean pvBean = new PvBean();
        pvBean.setPage(StatisticsEventKeys.PAGE_VIDEO);
        pvBean.setF_page(StatisticsEventKeys.PAGE_VIDEO);
        pvBean.setPage_category("4");
        return pvBean;
    }

    /**
     * Same shape as buildSubmitPhotoParam, keyed to the select-photo page.
     */
    public static ImagePvParam buildSelectPhotoParam() {
        ImagePvParam param = new ImagePvParam();
        param.setPage(StatisticsEventKeys.PAGE_SELECT_PHOTO);
        param.setFpage(StatisticsEventKeys.PAGE_SELECT_PHOTO);
        param.setCategory("4");
        return param;
    }

    /**
     * 发送上报发送成长事件
     */
    public static void reportPublishGrowthTry(String param, String fromPage) {
        // The try, success and fail methods differ only in their event id and UmengStats id;
        // fromPage is the caller's source page, and param goes into parm.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("publish_growth_try");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm(param);
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getContext(), "ev_publish_growth_try");
    }

    /**
     * Success step of the publish sequence, reported to both counters as "publish_growth_suc" and
     * "ev_publish_growth_suc".
     */
    public static void reportPublishGrowthSuccess(String param, String fromPage) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("publish_growth_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm(param);
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getContext(), "ev_publish_growth_suc");
    }

    /**
     * Failure step of the publish sequence, reported to both counters as "publish_growth_fail" and
     * "ev_publish_growth_fail".
     */
    public static void reportPublishGrowthFail(String param, String fromPage) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("publish_growth_fail");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(fromPage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm(param);
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventId(Core.getContext(), "ev_publish_growth_fail");
    }

    /**
     * Queues a feed id for the next reportFeedShow and ignores any id that is already pending or
     * already reported; e.g. adding "a", "b", "a" leaves pending as ["a","b"], and adding "a"
     * again after a flush does nothing. indexOf compares with equals, so a null id is deduplicated
     * too.
     */
    public void addPendingFeedId(String id) {
        // Both fields start non-null; these guards recreate a list if it is ever null, so the
        // indexOf calls below cannot throw.
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }
        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }

        // Two linear searches; the reported list never shrinks, so each call gets slower as more
        // feeds are sent.
        if (reportedFeedIds.indexOf(id) < 0 && pendingFeedIds.indexOf(id) < 0) {
            pendingFeedIds.add(id);
        }
    }

    /**
     * Sends all pending feed ids as one feed_show event, or returns without sending anything when
     * none are pending.
     */
    public void reportFeedShow() {
        LogUtil.info(TAG, "countFeedShow()");
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }
        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }

        if (pendingFeedIds.size() == 0) {
            return;
        }

        // The ids are marked reported before the param is built, so later addPendingFeedId calls
        // reject them.
        reportedFeedIds.addAll(pendingFeedIds);

        String param = "";
        // Joins with ";" and adds no trailing separator: pending ["a","b","c"] gives "a;b;c", and
        // a single id "a" gives "a".
        for (int i = 0; i < pendingFeedIds.size(); i++) {
            if (i < pendingFeedIds.size() - 1) {
                param += pendingFeedIds.get(i) + ";";
            } else {
                param += pendingFeedIds.get(i);
            }
        }

        // Cleared only after the join, so the next reportFeedShow starts from an empty list; the
        // event is sent last.
        pendingFeedIds.clear();

        sendFeedShowEvent(param);
    }

    /**
     * Builds the feed_show event on the feed page with the joined ids as parm; only SzyCount
     * receives it, not UmengStats.
     */
    private void sendFeedShowEvent(String param) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("feed_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(StatisticsEventKeys.PAGE_FEED);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm(param);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 发送邀请成功的弹窗的展现事件
     */
    public static void reportInviteReportShow(String param) {
        // f_page is empty and the caller's param carries the data.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("invite_report_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm(param);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Close counterpart of reportInviteReportShow, with the same empty page fields and the
     * caller's param.
     */
    public static void reportInviteReportClose(String param) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("invite_report_close");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm(param);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * The event id comes from StatisticsEventKeys; every other field, including parm, is empty.
     */
    public static void reportCallSmsInvite() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.EVENT_CALL_SMS_INVITE);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    public static void reportInvitePhotoShow(FamilyInfo familyInfo) {
        // The event is sent only when the cached boolean under
        // HomeHeadView.getInvitePhotoShowKey() is false (a missing key reads as false) and the
        // family's parentstatus is 4. This method only reads that flag and never writes it.
        boolean isReported = AppParams.getInstance().getParamsCache().getBoolean(HomeHeadView.getInvitePhotoShowKey(), false);
        if (!isReported && (familyInfo != null && familyInfo.getParentstatus() == 4)) {
            // A missing invite bean counts as isShow 0, so the relation mapping is used.
            int isShow = familyInfo.getInviteBean() != null ? familyInfo.getInviteBean().getIsShow() : 0;
            EventBean eventBean = new EventBean();
            eventBean.setEvent_id(StatisticsEventKeys.EVENT_INVITE_PHOTO_SHOW);
            eventBean.setObj_id("");
            eventBean.setObj_type("");
            eventBean.setF_page("home");
            eventBean.setF_page_id("");
            eventBean.setF_page_location("");
            // isShow 1 gives "6"; any other value maps the family relation instead, e.g. "DAD"
            // gives "1" and an unknown code gives "".
            String param = isShow == 1 ? "6" : mapFamilyRelation(familyInfo.getFamilyrelation());
            eventBean.setParm(param);
            SzyCount.getDefault().addEventCount(eventBean);
            // Uses SBApplication.getInstance() as the context and attaches the same param to the
            // UmengStats event.
            UmengStats.onEventParam(SBApplication.getInstance(), "ev_invite_photo_show", param);
            LogUtil.debug(TAG, "evInvitePhotoShow : eventId = " + eventBean.getEvent_id() + ",param = " + eventBean.getParm() + ",isShow = " + isShow);
        }
        // Logs the cached flag whether or not an event was sent.
        LogUtil.debug(TAG, "evInvitePhotoShow : isReportInvitePhotoShow " + isReported);
    }

    /**
     * Maps a relation code to "0" through "5" in the order of the cases below. Empty, null or
     * unmatched input returns ""; matching is exact and case-sensitive, so "mom" gives "".
     */
    public static String mapFamilyRelation(String familyrelation) {
        String result = "";
        // This check is required because a switch on a null String throws NullPointerException.
        if (!TextUtils.isEmpty(familyrelation)) {
            switch (familyrelation) {
                case "MOM":
                    result = "0";
                    break;
                case "DAD":
                    result = "1";
                    break;
                case "NN":
                    result = "2";
                    break;
                case "YY":
                    result = "3";
                    break;
                case "LL":
                    result = "4";
                    break;
                case "LY":
                    result = "5";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    public static void reportInvitePhotoClick(FamilyInfo familyInfo) {
        // Uses the same parentstatus check and the same param rule as reportInvitePhotoShow but
        // has no cached-flag check, so every qualifying call queues an event; UmengStats receives
        // only the event id, not the param.
        if (familyInfo != null && familyInfo.getParentstatus() == 4) {
            int isShow = familyInfo.getInviteBean() != null ? familyInfo.getInviteBean().getIsShow() : 0;
            EventBean eventBean = new EventBean();
            eventBean.setEvent_id(StatisticsEventKeys.EVENT_INVITE_PHOTO_CLICK);
            eventBean.setObj_id("");
            eventBean.setObj_type("");
            eventBean.setF_page("home");
            eventBean.setF_page_id("");
            eventBean.setF_page_location("");
            String param = isShow == 1 ? "6" : mapFamilyRelation(familyInfo.getFamilyrelation());
            eventBean.setParm(param);
            SzyCount.getDefault().addEventCount(eventBean);
            UmengStats.onEventId(SBApplication.getInstance(), "ev_invite_photo_click");
            LogUtil.debug(TAG, "evInvitePhotoShow : eventId = " + eventBean.getEvent_id() + ",param = " + eventBean.getParm());
        }
    }

    /**
     * 基础页面事件上报 - 单个参数
     */
    public static void reportEventWithPage(String eId, String param) {
        // eId becomes the SzyCount event id, and f_page is fixed to the feed page with an empty
        // parm. param is passed to UmengStats.onEventParam as its id argument with "" as its
        // value, so the two counters receive different identifiers.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(eId);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.PAGE_FEED);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        UmengStats.onEventParam(Core.getContext(), param, "");
    }
}
