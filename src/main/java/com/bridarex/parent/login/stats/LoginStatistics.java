/*
 * Reports login and registration analytics to the SzyCount collector. Four methods send fixed
 * action events, and eight send page-view records for single screens of the login, password and
 * registration flow. Each call builds a fresh bean, fills every field from literals or
 * StatisticsEventKeys constants, hands it to SzyCount.getDefault() and writes a log line, and no
 * state is kept between calls. The page-view methods also look up the previous page by path id
 * through PathManager and zero the stay time unless status is 0.
 */
package com.bridarex.parent.login.stats;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;

public class LoginStatistics {


    /**
     * Records one login-attempt event on the LOGIN page. Object, page id and parameter fields are
     * sent as empty strings rather than left unset.
     */
    public static void logLoginTry(){
        EventBean bean = new EventBean();
        bean.setEvent_id("login_try");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page(StatisticsEventKeys.LOGIN);
        bean.setF_page_id("");
        bean.setParm("");

        // Nothing is returned or checked here, so delivery is left entirely to SzyCount.
        SzyCount.getDefault().addEventCount(bean);

        // Logs under tag LoginCount, for example "login count eventId = login_try,page = "
        // followed by the LOGIN key.
        LogUtil.error("LoginCount","login count eventId = "+bean.getEvent_id()+",page = "+bean.getF_page());
    }

    /**
     * Same shape as logLoginTry, differing only in the event id login_suc.
     */
    public static void logLoginSuccess(){
        EventBean bean = new EventBean();
        bean.setEvent_id("login_suc");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page(StatisticsEventKeys.LOGIN);
        bean.setF_page_id("");
        bean.setParm("");

        SzyCount.getDefault().addEventCount(bean);

        LogUtil.error("LoginCount","login count eventId = "+bean.getEvent_id()+",page = "+bean.getF_page());
    }


    /**
     * The registration attempt is attributed to REGISTER_STEP3, not the first registration step.
     */
    public static void logRegisterTry(){
        EventBean bean = new EventBean();
        bean.setEvent_id("register_try");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page(StatisticsEventKeys.REGISTER_STEP3);
        bean.setF_page_id("");
        bean.setParm("");

        SzyCount.getDefault().addEventCount(bean);

        LogUtil.error("LoginCount","login count eventId = "+bean.getEvent_id()+",page = "+bean.getF_page());
    }

    /**
     * Success counterpart of logRegisterTry, sent against the same REGISTER_STEP3 page.
     */
    public static void logRegisterSuccess(){
        EventBean bean = new EventBean();
        bean.setEvent_id("register_suc");
        bean.setObj_id("");
        bean.setObj_type("");
        bean.setF_page(StatisticsEventKeys.REGISTER_STEP3);
        bean.setF_page_id("");
        bean.setParm("");

        SzyCount.getDefault().addEventCount(bean);

        LogUtil.error("LoginCount","login count eventId = "+bean.getEvent_id()+",page = "+bean.getF_page());
    }

    /**
     * Sends a page-view record for the LOGIN page. pathId selects the stored entry for the page
     * the user came from, and status and time describe this visit.
     */
    public static void logPageStayFirst(int status, float time,int pathId){
        // If no entry exists for pathId, the three source-page fields are sent as empty strings.
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        // Only status 0 keeps the measured time. For example, status 1 with time 12.5 sends status
        // "1" and stay_time 0.0.
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        // The int status is sent as text, so 0 becomes "0".
        bean.setStatus(String.valueOf(status));
        // All eight page-view methods send the same fixed category "4" and an empty parameter.
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.LOGIN);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        SzyCount.getDefault().addPvCount(bean);

        // The logged time is the value after zeroing, so it matches what was sent.
        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }

    /**
     * Identical to logPageStayFirst except that the page is LOGIN_CODE.
     */
    public static void logPageStaySecond(int status, float time,int pathId){
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        // Same rule as the other page methods: any status other than 0 discards the time.
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.LOGIN_CODE);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        SzyCount.getDefault().addPvCount(bean);

        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }

    /**
     * Identical to logPageStayFirst except that the page is FIND_PASSWORD.
     */
    public static void logPageStayThird(int status, float time,int pathId){
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        // For example, status 0 with time 4.2 keeps 4.2, while status -1 sends 0.0.
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.FIND_PASSWORD);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        SzyCount.getDefault().addPvCount(bean);

        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }


    /**
     * Identical to logPageStayFirst except that the page is RESET_PASSWORD.
     */
    public static void logPageStayFourth(int status, float time,int pathId){
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        // A missing path entry leaves fPage, fPageId and fPageLocation as empty strings.
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.RESET_PASSWORD);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        SzyCount.getDefault().addPvCount(bean);

        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }


    /**
     * Identical to logPageStayFirst except that the page is REGISTER_STEP1.
     */
    public static void logPageStayFifth(int status, float time,int pathId){
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        // Non-zero status sends a stay time of 0.0 regardless of the time passed in.
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.REGISTER_STEP1);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        SzyCount.getDefault().addPvCount(bean);

        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }


    /**
     * Identical to logPageStayFirst except that the page is REGISTER_STEP2.
     */
    public static void logPageStaySixth(int status, float time,int pathId){
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.REGISTER_STEP2);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        SzyCount.getDefault().addPvCount(bean);

        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }

    /**
     * Identical to logPageStayFirst except that the page is REGISTER_STEP3, the same page the
     * register events use.
     */
    public static void logPageStaySeventh(int status, float time,int pathId){
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.REGISTER_STEP3);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        SzyCount.getDefault().addPvCount(bean);

        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }

    /**
     * Identical to logPageStayFirst except that the page is REGISTER_SUCPAGE.
     */
    public static void logPageStayEighth(int status, float time,int pathId){
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        // As in the other methods, the time parameter is reassigned locally, so the caller's value
        // is unchanged.
        if (status != 0){
            time = 0.0f;
        }

        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category("4");
        bean.setParm("");
        bean.setPage(StatisticsEventKeys.REGISTER_SUCPAGE);
        bean.setPage_id("");
        bean.setF_page(fPage);
        bean.setF_page_id(fPageId);
        bean.setF_page_location(fPageLocation);
        bean.setStay_time(time);
        // Each call submits exactly one page-view record. Calling twice for one visit sends two
        // records.
        SzyCount.getDefault().addPvCount(bean);

        LogUtil.error("LoginCount","login count page = "+bean.getPage()+",fPage = "+bean.getF_page()+",status = "+status+",time = "+time);
    }
}
