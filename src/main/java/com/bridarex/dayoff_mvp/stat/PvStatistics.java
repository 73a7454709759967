/*
 * Reports page-view statistics for the leave pages. Each of the four methods looks up the previous
 * page's name, id and log chain from PathManager by nextClassId. It then fills a PvBean with its
 * own page key, category, stay time and status, and hands it to SzyCount. When status is 1 the
 * same page key is also sent as a Umeng event before the view is counted. The methods share no
 * state and differ only in page key and category string.
 */
package com.bridarex.dayoff_mvp.stat;

import android.content.Context;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

/**
 * 有园请假相关的统计上报
 */

public class PvStatistics {

    /**
     * 请假相关统计上报  请假申请页面
     * @param context
     * @param status 页面状态，为 1 时另记一次事件
     * @param nextClassId
     */
    public static void reportAbsenceAddPage(Context context, int status ,float stayTime, int nextClassId) {
        // These stay empty strings when PathManager has no path data for nextClassId, so the view
        // is still reported with blank previous-page fields.
        String fPage = "";// 上一页名称
        String fPageId = "";// 上一页ID
        String fPageLocation = "";// 上一页日志链路
        // nextClassId is used only as the key into PathManager's stored path data and is not sent
        // itself.
        PathBean pathData = PathManager.getInstance().getFromPathData(nextClassId);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageId = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }

        PvBean pvBean = new PvBean();

        // Category is sent as a string. The list page uses 3, and both the detail and recall
        // reports use 4.
        pvBean.setPage_category("2");
        pvBean.setPage(StatisticsEventKeys.ABSENCE_ADD);
        pvBean.setStay_time(stayTime);
        // Concatenating with an empty string turns the int into its decimal text, for example 1
        // becomes "1".
        pvBean.setStatus("" + status);
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        // Only status 1 triggers the extra Umeng event; any other value produces just the
        // page-view record.
        if (status == 1) {
            UmengStats.onEventId(context, StatisticsEventKeys.ABSENCE_ADD);
        }
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 请假相关统计上报  请假列表页面
     * @param context
     * @param status 页面状态，为 1 时另记一次事件
     * @param nextClassId
     */
    public static void reportAbsenceListPage(Context context, int status,float stayTime, int nextClassId) {
        String fPage = "";// 上一页名称
        String fPageId = "";// 上一页ID
        String fPageLocation = "";// 上一页日志链路
        PathBean pathData = PathManager.getInstance().getFromPathData(nextClassId);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageId = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }

        PvBean pvBean = new PvBean();

        // Same steps as the add-page report, with category 3 and the list page key.
        pvBean.setPage_category("3");
        pvBean.setPage(StatisticsEventKeys.ABSENCE_LIST);
        pvBean.setStay_time(stayTime);
        pvBean.setStatus("" + status);
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        if (status == 1) {
            UmengStats.onEventId(context, StatisticsEventKeys.ABSENCE_LIST);
        }
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 请假相关统计上报  请假详情页面
     * @param context
     * @param status 页面状态，为 1 时另记一次事件
     * @param nextClassId
     */
    public static void reportAbsenceInfoPage(Context context, int status,float stayTime, int nextClassId) {
        String fPage = "";// 上一页名称
        String fPageId = "";// 上一页ID
        String fPageLocation = "";// 上一页日志链路
        PathBean pathData = PathManager.getInstance().getFromPathData(nextClassId);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageId = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }

        PvBean pvBean = new PvBean();

        // The detail page shares category 4 with the recall report; the two differ only by page
        // key.
        pvBean.setPage_category("4");
        pvBean.setPage(StatisticsEventKeys.ABSENCE_INFO);
        pvBean.setStay_time(stayTime);
        pvBean.setStatus("" + status);
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        if (status == 1) {
            UmengStats.onEventId(context, StatisticsEventKeys.ABSENCE_INFO);
        }
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 请假相关统计上报  请假撤回
     * @param context
     * @param status 页面状态，为 1 时另记一次事件
     * @param nextClassId
     */
    public static void reportAbsenceRecallPage(Context context, int status,float stayTime, int nextClassId) {
        String fPage = "";// 上一页名称
        String fPageId = "";// 上一页ID
        String fPageLocation = "";// 上一页日志链路
        PathBean pathData = PathManager.getInstance().getFromPathData(nextClassId);
        if (pathData != null) {
            fPage = pathData.getPage();
            fPageId = pathData.getPage_id();
            fPageLocation = pathData.getPage_location();
        }

        PvBean pvBean = new PvBean();

        // Category 4 again, so recall records are told apart from detail views only by
        // ABSENCE_RECALL.
        pvBean.setPage_category("4");
        pvBean.setPage(StatisticsEventKeys.ABSENCE_RECALL);
        pvBean.setStay_time(stayTime);
        pvBean.setStatus("" + status);
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);
        pvBean.setF_page_location(fPageLocation);
        if (status == 1) {
            UmengStats.onEventId(context, StatisticsEventKeys.ABSENCE_RECALL);
        }
        SzyCount.getDefault().addPvCount(pvBean);
    }
}
