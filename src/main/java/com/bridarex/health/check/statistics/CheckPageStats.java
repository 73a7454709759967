/*
 * Reports page-view statistics for the checkup pages. Each method looks up the referring page by
 * pathId. It fills a PvBean with page category, page key, stay time, status and referrer fields,
 * then adds it to the default counter. A visit status also fires a Umeng event.
 */
package com.bridarex.health.check.statistics;

import android.content.Context;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

public class CheckPageStats {

    public static void reportStatus(Context context, String status, float time, int pathId) {
        // The referrer fields stay empty strings when no path entry exists for pathId.
        String fPage = "", fId = "", fLocation = "";
        PathBean bean = PathManager.getInstance().getFromPathData(pathId);
        if (bean != null) {
            fPage = bean.getPage();
            fId = bean.getPage_id();
            fLocation = bean.getPage_location();
        }
        PvBean pvBean = new PvBean();
        pvBean.setPage_category("2");
        pvBean.setPage(StatisticsEventKeys.CHECKUP_LIST);
        pvBean.setStay_time(time);
        pvBean.setStatus(status);
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fId);
        pvBean.setF_page_location(fLocation);
        // Only status "1" also sends the Umeng event; the page view is recorded for every status.
        if ("1".equals(status)) {
            UmengStats.onEventId(context, StatisticsEventKeys.CHECKUP_LIST);
        }
        SzyCount.getDefault().addPvCount(pvBean);
    }

    public static void reportVisit(Context context, boolean isVisit, float time, int pathId) {
        String fPage = "", fId = "", fLocation = "";
        PathBean bean = PathManager.getInstance().getFromPathData(pathId);
        if (bean != null) {
            fPage = bean.getPage();
            fId = bean.getPage_id();
            fLocation = bean.getPage_location();
        }
        PvBean pvBean = new PvBean();
        // A visit is recorded as status "1" with stay time 0, and a leave as "0" with the given
        // time. For example, isVisit false with 12.5 gives status "0" and stay time 12.5.
        pvBean.setStatus(isVisit ? "1" : "0");
        pvBean.setPage_category("3");
        pvBean.setPage(StatisticsEventKeys.CHECKUP_INFO);
        pvBean.setStay_time(isVisit ? 0 : time);
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fId);
        pvBean.setF_page_location(fLocation);
        SzyCount.getDefault().addPvCount(pvBean);
        if (isVisit)
            UmengStats.onEventId(context, StatisticsEventKeys.CHECKUP_INFO);
    }
}
