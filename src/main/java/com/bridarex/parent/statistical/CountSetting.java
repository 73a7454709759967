/*
 * Builds the reporting records for the shared SzyCount statistics client and hands them to its
 * default instance. initSystemCount registers a device and app profile with the client and
 * installs HttpLogUploader as its third-party HTTP service. updateLocation and updateUserInfo
 * refresh the location and user context attached to the client. The many pv methods each build one
 * PvBean page-view record and pass it to addPvCount. Nearly all of them follow one pattern:
 * resolve the referring page from a PathManager page code, then zero the stay time unless the
 * status is 0. The pvExit methods instead skip reporting entirely when the time is 0.
 */
package com.bridarex.parent.statistical;

import android.content.Context;
import android.os.Build;

import com.bridarex.base.SBApplication;
import com.bridarex.loguploader.HttpLogUploader;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.elraro.trunk.libflog.statistical.bean.CountLocationBean;
import com.elraro.trunk.libflog.statistical.bean.CountSystemBean;
import com.elraro.trunk.libflog.statistical.bean.CountUserBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.params.ParamsStore;

/**
 * Declares no fields, so there is no shared state here; every method is static and reads the app
 * singletons (UserManager, PathManager, ModelInfoManager, SBApplication) on each call.
 */
public class CountSetting {

    /**
     * Collects device identifiers and app build information from DeviceUtil, AppUtils and Build
     * into a CountSystemBean, then registers it with the client and sets the HTTP service used for
     * uploads.
     */
    public static void initSystemCount(Context context) {
        CountSystemBean systemBean = new CountSystemBean();
        systemBean.setPlatf("1");
        systemBean.setDev_id(DeviceUtil.getDeviceKey(context));
        systemBean.setMtype(DeviceUtil.getModel());
        systemBean.setOs("1");
        systemBean.setOs_ver(Build.VERSION.RELEASE);
        systemBean.setApp_gid(AppUtils.getChannelName(context));
        systemBean.setApp_ver(AppUtils.getVersionName(context));
        systemBean.setMac(DeviceUtil.getWifiMacAddress());

        systemBean.setImei(DeviceUtil.getImei());
        systemBean.setAdid(DeviceUtil.getAndroidId());
        // Passes the context, a null second argument, the literals 10000 and 20, and the filled
        // profile; none of these numbers are derived in this class, so change them only together
        // with the SzyCount side.
        SzyCount.getDefault().initCount(context, null, 10000, 20, systemBean);
        //设置第三方接口
        SzyCount.getDefault().setThridHttpService(new HttpLogUploader());
    }

    /**
     * Records the latest location twice: as raw strings in the application's ParamsStore cache,
     * and as a CountLocationBean attached to the statistics client.
     */
    public static void updateLocation(LocationData data) {
        try {
            // A null fix is ignored entirely, so neither the cache nor the client's location is
            // cleared or changed.
            if (data == null) {
                return;
            }
            String longitude = String.valueOf(data.getLongitude());
            String latitude = String.valueOf(data.getLatitude());
            // Cache keys are used exactly as spelled here, so any reader of these parameters
            // elsewhere must use the same spellings.
            ParamsStore paramsStore = SBApplication.getInstance().getParamsCacheManager();
            paramsStore.putParam("longitue", longitude);
            paramsStore.putParam("latituee", latitude);
            paramsStore.putParam("location_city", data.getCity());
            paramsStore.putParam("location_adcode", data.getAdCode());
            paramsStore.putParam("location_address", data.getAddress());

            CountLocationBean locationBean = new CountLocationBean();
            // The coordinate is longitude then latitude joined by an underscore; a longitude of
            // 116.4 and a latitude of 39.9 give "116.4_39.9".
            locationBean.setCoordinate(longitude + "_" + latitude);
            locationBean.setCountry(data.getCountry());
            locationBean.setProvince(data.getProvince());
            locationBean.setCity(data.getCity());
            locationBean.setCounty(data.getDistrict());
            locationBean.setAdcode(data.getAdCode());
            SzyCount.getDefault().setLocation(locationBean);

        } catch (Throwable e) {
            // Any Throwable from the getters, the cache or the client is printed and logged, then
            // swallowed, so a failed location update never reaches the caller.
            e.printStackTrace();
            LogUtil.error("CountSetting", " -> : updateLocation(): " + e.getMessage());
        }

    }

    /**
     * Rebuilds the user context for the client from UserManager. A logged-out user gets a bean
     * whose only field set here is login status "0". A logged-in user gets login status "1", role
     * "1", the user id, a pay_state flag, and optional baby and school ids.
     */
    public static void updateUserInfo() {
        int isDistribution = 0;
        // The logged-out branch sends a fresh bean with no ids, so calling this after logout
        // replaces any ids set by an earlier logged-in call.
        if (!UserManager.getInstance().isLoggedIn()) {
            CountUserBean countUserBean = new CountUserBean();
            countUserBean.setLogin_status("0");
            SzyCount.getDefault().setUserInfo(countUserBean);
        } else {
            CountUserBean countUserBean = new CountUserBean();
            countUserBean.setLogin_status("1");
            countUserBean.setRole("" + "1");
            // hasBabies is checked first because getCurrentBaby is only read when at least one
            // baby is bound; both the baby uid and student id come from that current baby.
            if (UserManager.getInstance().hasBabies()) {//是否已经绑定宝宝
                countUserBean.setBaby_id(UserManager.getInstance().getCurrentBaby().getBabyuid());
                countUserBean.setStudent_id(UserManager.getInstance().getCurrentBaby().getStudentid());
            }

            // The school id is set only when school info exists, otherwise it stays unset on the
            // new bean.
            if (UserManager.getInstance().getSchoolInfo() != null) {
                countUserBean.setSchool_id(UserManager.getInstance().getSchoolInfo().getSchoolid());
            }

            // getUserInfo is dereferenced without a check here, so this branch relies on it being
            // available whenever isLoggedIn returns true.
            String userId = UserManager.getInstance().getUserInfo().getUserid();
            countUserBean.setUser_id(userId);
            FamilyInfo familyInfo = UserManager.getInstance().getFamilyInfoByParentId(userId);
            if (familyInfo == null) {
                isDistribution = 0;
            } else {
                // pay_state becomes "1" only when a family entry exists for this parent id and its
                // parentstatus is 0. A parentstatus of 2 gives "0", and a missing family entry
                // also gives "0".
                isDistribution = familyInfo.getParentstatus() == 0 ? 1 : 0;
            }
            countUserBean.setPay_state("" + isDistribution);


            SzyCount.getDefault().setUserInfo(countUserBean);

        }
    }

    /**
     * Sends a page-view record for the StatisticsEventKeys.SCH_SCAN page with page category "4"
     * and an empty page id. Callers pass the status, the time spent, and a page code identifying
     * the page the user came from.
     */
    public static void pvLeavePage1(int status, float time, int pageCode) {
        // The page code is resolved through PathManager to the referring page's name, id and
        // location. An unknown code yields null, and the three referrer fields then stay empty
        // strings rather than null.
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        // Stay time is kept only for status 0. With status 1 and time 12.5 the record carries
        // stay_time 0 and status "1"; with status 0 and time 12.5 it carries 12.5.
        if (status != 0) {
            time = 0;
        }
        // Trial, progress and parm are sent as empty strings rather than left unset on the new
        // bean.
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_SCAN);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Same page-view pattern for the StatisticsEventKeys.BABY_LIVE page, but with page category
     * "3" and a debug log of the stay time after it has been zeroed for non-zero statuses.
     */
    public static void pvBabyLive(int status, float time, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        // Logs the time after the status check, so a non-zero status always shows time=0 here.
        LogUtil.debug("CountSetting", "pvBabyLive() time=" + time);
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.BABY_LIVE);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 进入头条学员主页
     */
    public static void pvLeavePage2(int status, float time, int pageCode) {
        // Same page-view pattern as pvLeavePage1, reporting StatisticsEventKeys.TOP_STUDENT with
        // page category "4" and an empty page id.
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.TOP_STUDENT);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 进入菜单页面
     */
    public static void pvLeavePage3(int status, float time, int pageCode) {
        // Same pattern, reporting StatisticsEventKeys.SCH_RECIPE with page category "4".
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_RECIPE);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 育儿课程页
     */
    public static void pvLeavePage4(int status, float time, int pageCode) {
        // Same pattern, reporting StatisticsEventKeys.SCH_COURSE with page category "4".
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_COURSE);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 幼儿园介绍页
     */
    public static void pvLeavePage5(int status, float time, int pageCode) {
        // Same pattern, reporting StatisticsEventKeys.SCH_INTRODUCTION with page category "4".
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_INTRODUCTION);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 校车页
     */
    public static void pvLeavePage6(int status, float time, int pageCode) {
        // Same pattern, reporting StatisticsEventKeys.SCH_BUS with page category "4".
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_BUS);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 进入tab页面
     */
    public static void pvLeavePage7(int status, float time, int pageCode, String page_id) {
        // Same pattern, reporting StatisticsEventKeys.TAB_PAGE with page category "2". Unlike most
        // sibling methods, the caller supplies the page id as a string.
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.TAB_PAGE);
        // The caller's page_id string is passed through unchanged, so a null argument reaches the
        // bean as null rather than as an empty string.
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Same pattern, reporting StatisticsEventKeys.KNOWLEDGE_PAGE with page category "2" and an
     * empty page id.
     */
    public static void pvLeavePage8(int status, float time, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.KNOWLEDGE_PAGE);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Same pattern, reporting StatisticsEventKeys.SCH_HOMEWORK_LIST with page category "2".
     */
    public static void pvLeavePage9(int status, float time, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_HOMEWORK_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Same pattern, reporting StatisticsEventKeys.SCH_BITE with page category "4".
     */
    public static void pvLeavePage10(int status, float time, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_BITE);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 学校新闻列表
     */
    public static void pvLeavePage11(int status, float time, int pageCode) {
        // Same pattern, reporting StatisticsEventKeys.SCH_NEWS_LIST with page category "2".
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_NEWS_LIST);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Same pattern, reporting StatisticsEventKeys.SCH_NEWS with page category "3" and a numeric
     * page id for the specific item viewed.
     */
    public static void pvThirdPageWithId(int status, float time, int page_id, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_NEWS);
        // The int id is converted by string concatenation, so an id of 42 is sent as "42" and 0 is
        // sent as "0", never empty.
        pvBean.setPage_id("" + page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Reports StatisticsEventKeys.SCH_NOTICE with page category "3" and a numeric item id, and
     * additionally fires a Umeng event for status 1.
     */
    public static void pvSchNotice(int status, float time, int page_id, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_NOTICE);
        pvBean.setPage_id("" + page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
        // The Umeng event "pv_sch_notice" is sent only for status 1. Status 0, or any other value,
        // reaches SzyCount alone.
        if (status == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_sch_notice");
        }
    }

    /**
     * Reports StatisticsEventKeys.SCH_ACTIVITY with page category "3" and a numeric item id, with
     * the same extra Umeng event rule as pvSchNotice.
     */
    public static void pvSchActivity(int status, float time, int page_id, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_ACTIVITY);
        pvBean.setPage_id("" + page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
        // Only status 1 also sends the Umeng event "pv_sch_activity"; the SzyCount record is sent
        // first regardless of status.
        if (status == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_sch_activity");
        }
    }

    /**
     * Reports StatisticsEventKeys.BABY_LIVE_PAY with page category "4", logs the possibly zeroed
     * time, and sends the Umeng event "pv_baby_live_pay" for status 1.
     */
    public static void pvSchLivePay(int status, float time, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        LogUtil.debug("CountSetting", "pvSchLivePay() time = " + time);
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.BABY_LIVE_PAY);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
        // This Umeng call uses Core.getContext directly, after the SzyCount record has already
        // been queued.
        if (status == 1) {
            UmengStats.onEventId(Core.getContext(), "pv_baby_live_pay");
        }
    }

    /**
     * Same pattern, reporting StatisticsEventKeys.SCH_SIGN_PAY with page category "4" and no Umeng
     * event.
     */
    public static void pvLeavePage11Pay(int status, float time, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.SCH_SIGN_PAY);
        pvBean.setPage_id("");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Reports StatisticsEventKeys.INFO_LIVE_DETAIL with page category "3". Note the argument order
     * differs from its siblings: status, then the string page id, then time, then page code.
     */
    public static void pvThirdPageWithString(int status, String page_id, float time, int pageCode) {
        PathBean pd = PathManager.getInstance().getFromPathData(pageCode);
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        if (pd != null) {
            f_page = pd.getPage();
            f_page_id = pd.getPage_id();
            f_page_location = pd.getPage_location();
        }

        if (status != 0) {
            time = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus("" + status);
        pvBean.setPage_category("3");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.INFO_LIVE_DETAIL);
        // The string id is forwarded as given, with no conversion or empty-string default.
        pvBean.setPage_id(page_id);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        pvBean.setStay_time(time);
        SzyCount.getDefault().addPvCount(pvBean);
    }


    /**
     * 首页统计
     */
    public static void pvExitHome(float time) {
        // The pvExit methods report only when time is non-zero, so a call with 0 sends nothing.
        // Otherwise they send status "0" and page category "1" with no referring page.
        if (time != 0) {
            String parm = "";
            //是否绑定了孩子
            ModelInfo modelInfo = ModelInfoManager.getInstance().findModel("jz011000");
            // parm encodes binding state: "0" when no baby is bound, "1" when a baby is bound and
            // model "jz011000" is found, and "2" when a baby is bound but the model is absent. The
            // model lookup runs before the baby check, so it happens on every non-zero call.
            if (!UserManager.getInstance().hasBabies()) {
                parm = "0";
            } else if (modelInfo != null) {
                parm = "1";
            } else {
                parm = "2";
            }
            LogUtil.error("CountSetting", "main pvExitHome " + time);
            // The home record explicitly sets the three referrer fields to empty strings and sends
            // parm as computed above.
            PvBean pvBean = new PvBean();
            pvBean.setStatus("" + 0);
            pvBean.setPage_category("1");
            pvBean.setTrial("");
            pvBean.setProgress("");
            pvBean.setParm(parm);
            pvBean.setPage(StatisticsEventKeys.HOME_TAB);
            pvBean.setPage_id("");
            pvBean.setF_page("");
            pvBean.setF_page_id("");
            pvBean.setF_page_location("");
            pvBean.setStay_time(time);
            SzyCount.getDefault().addPvCount(pvBean);
        }
    }

    /**
     * Reports time spent on the StatisticsEventKeys.SCHOOL page, skipping the call entirely when
     * time is 0.
     */
    public static void pvExitSchool(float time) {
        if (time != 0) {
            LogUtil.error("CountSetting", "main pvExitSchool " + time);
            PvBean pvBean = new PvBean();
            pvBean.setStatus("0");
            pvBean.setTrial("");
            pvBean.setStay_time(time);
            pvBean.setProgress("");
            pvBean.setPage_category("1");
            pvBean.setPage(StatisticsEventKeys.SCHOOL);
            pvBean.setPage_id("");
            // parm carries UserManager's baby status code as a string, for example 3 becomes "3".
            pvBean.setParm(UserManager.getInstance().getBabyStatusCode() + "");
            SzyCount.getDefault().addPvCount(pvBean);
        }
    }

    /**
     * 资讯统计
     */
    public static void pvExitMessage(float time) {
        // Reports time spent on the StatisticsEventKeys.INFORMATION page with an empty parm, again
        // only for non-zero time.
        if (time != 0) {
            LogUtil.error("CountSetting", "main pvExitMessage " + time);
            PvBean pvBean = new PvBean();
            pvBean.setStatus("0");
            pvBean.setTrial("");
            pvBean.setStay_time(time);
            pvBean.setProgress("");
            pvBean.setPage_category("1");
            pvBean.setPage(StatisticsEventKeys.INFORMATION);
            pvBean.setPage_id("");
            pvBean.setParm("");
            SzyCount.getDefault().addPvCount(pvBean);
        }
    }

    /**
     * 个人中心统计
     */
    public static void pvExitPersonal(float time) {
        // Reports time spent on the StatisticsEventKeys.MINE page for non-zero time, with empty
        // referrer fields and an empty page id.
        if (time != 0) {
            LogUtil.error("CountSetting", "main pvExitPersonal " + time);
            PvBean pvBean = new PvBean();
            pvBean.setStatus("" + 0);
            pvBean.setPage_category("1");
            pvBean.setTrial("");
            pvBean.setProgress("");
            pvBean.setParm("");
            pvBean.setPage(StatisticsEventKeys.MINE);
            pvBean.setPage_id("");
            pvBean.setF_page("");
            pvBean.setF_page_id("");
            pvBean.setF_page_location("");
            pvBean.setStay_time(time);
            SzyCount.getDefault().addPvCount(pvBean);
        }
    }

    /**
     * 发现页统计
     */
    public static void pvExitDiscover(String pageid, float time) {
        // Reports time spent on the StatisticsEventKeys.DISCOVER page for non-zero time, logging
        // the page id and time before sending.
        if (time != 0) {
            LogUtil.error("CountSetting", "main pvExitDiscover pageId = " + pageid + ",,time = " + time);
            PvBean pvBean = new PvBean();
            pvBean.setStatus("" + 0);
            pvBean.setPage_category("1");
            pvBean.setTrial("");
            pvBean.setProgress("");
            pvBean.setParm("");
            pvBean.setPage(StatisticsEventKeys.DISCOVER);
            // Unlike the other exit reports, the page id comes from the caller, so different
            // discover sub-pages can be told apart in the same page.
            pvBean.setPage_id(pageid);
            pvBean.setF_page("");
            pvBean.setF_page_id("");
            pvBean.setF_page_location("");
            pvBean.setStay_time(time);
            SzyCount.getDefault().addPvCount(pvBean);
        }
    }
}
