/*
 * Builds page-view records for the medicine screens, queues them with SzyCount, and fires an event
 * through UmengStats when the status is 1. Each method fills the same PvBean with a page path, a
 * category, a status and a stay time. It also adds the referring page, found in PathManager by
 * pathId. The three methods differ in page key and category, and in which fields the caller
 * controls.
 */
package com.bridarex.health.takemedicine.statistics;

import android.content.Context;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

public class MedicineStats {
    /**
     * Status strings sent for entering and leaving the list page.
     */
    private static final String ENTER = "1";
    private static final String LEAVE = "0";

    public static void trackPageOpen(boolean isOpen, float time, int pathId) {

        String trial = "";
        String progress = "";
        String parm = "";
        String pageCategory = "2";

        String pagePath = StatisticsEventKeys.MEDICINE_LIST;
        // Stay time is forced to 0 on entry, so only a leave event carries the caller's time; for
        // example, isOpen false with 8.5 sends status "0" and stay time 8.5.
        float staytime = isOpen ? 0 : time;
        String status = (isOpen ? ENTER : LEAVE);

        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";

        // If no path is stored for pathId, the three referrer fields stay empty strings.
        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        if (pathBean != null) {
            f_page = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
            f_page_location = pathBean.getPage_location();
        }

        PvBean pvBean = new PvBean();
        pvBean.setTrial(trial);
        pvBean.setProgress(progress);
        pvBean.setParm(parm);
        pvBean.setStatus(status);
        pvBean.setPage_category(pageCategory);
        pvBean.setPage(pagePath);
        pvBean.setStay_time(staytime);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);

        SzyCount.getDefault().addPvCount(pvBean);

        // The event fires only on entry, after the page view has been queued.
        if (isOpen) {
            UmengStats.onEventId(Core.getContext().getApplicationContext(), StatisticsEventKeys.MEDICINE_LIST);
        }
    }

    /**
     * Unlike trackPageOpen, the caller passes the status as a number, sent as its decimal string,
     * and the stay time is sent unchanged; context is used only for the event.
     */
    public static void trackPageStay(Context context, int status, float time, int pathId) {

        String trial = "";
        String progress = "";
        String parm = "";
        String pageCategory = "3";

        String pagePath = StatisticsEventKeys.MEDICINE_ADD;
        float staytime = time;

        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";

        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        if (pathBean != null) {
            f_page = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
            f_page_location = pathBean.getPage_location();
        }

        PvBean pvBean = new PvBean();
        pvBean.setTrial(trial);
        pvBean.setProgress(progress);
        pvBean.setParm(parm);
        pvBean.setStatus("" + status);
        pvBean.setPage_category(pageCategory);
        pvBean.setPage(pagePath);
        pvBean.setStay_time(staytime);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);

        // Only status 1 fires the event, and here it fires before the page view is queued.
        if (status == 1) {
            UmengStats.onEventId(context, StatisticsEventKeys.MEDICINE_ADD);
        }

        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Adds a caller-supplied parm and is the only method that also sends pathId itself as page_id;
     * for example, pathId 5 gives page_id "5".
     */
    public static void trackPageEvent(Context activityContext, int status, float time, String parm, int pathId) {

        String trial = "";
        String progress = "";
        String pageCategory = "3";

        String pagePath = StatisticsEventKeys.MEDICINE_INFO;
        float staytime = time;

        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";

        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        if (pathBean != null) {
            f_page = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
            f_page_location = pathBean.getPage_location();
        }

        PvBean pvBean = new PvBean();
        pvBean.setTrial(trial);
        pvBean.setProgress(progress);
        pvBean.setStatus("" + status);
        pvBean.setPage_category(pageCategory);
        pvBean.setPage(pagePath);
        pvBean.setParm(parm);
        pvBean.setStay_time(staytime);
        pvBean.setPage_id("" + pathId);
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);

        if (status == 1) {
            UmengStats.onEventId(activityContext, StatisticsEventKeys.MEDICINE_INFO);
        }

        SzyCount.getDefault().addPvCount(pvBean);
    }
}
