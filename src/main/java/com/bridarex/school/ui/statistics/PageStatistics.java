/*
 * Builds page-stay records for analytics. Each method looks up the previous page for a path id
 * through PathManager and fills a PvBean with a page key, a category, the stay time and the
 * status. It then queues the record with SzyCount, and when status is 1 it also fires a UmengStats
 * event under the same key. The methods differ only in the page key, the category string, and
 * whether a parm value is attached.
 */
package com.bridarex.school.ui.statistics;

import android.content.Context;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

public class PageStatistics {
    /**
     * 页面停留时长
     * @param context
     * @param status      页面状态，为 1 时同时上报事件
     * @param stayTime    当前页面停留时长
     * @param cur_pathId  当前页面pathid
     */
    public static void trackPageStay(final Context context, int status, float stayTime, int cur_pathId){
        // If no PathBean matches the path id, the three previous-page fields are sent as empty
        // strings rather than null.
        String f_page = "";
        String f_pageId = "";
        String f_pageLocal = "";
        PathBean pathBean = PathManager.getInstance().getFromPathData(cur_pathId);
        if (pathBean != null){
            f_page = pathBean.getPage();
            f_pageId = pathBean.getPage_id();
            f_pageLocal = pathBean.getPage_location();
        }
        PvBean pvBean = new PvBean();
        // This method uses category "2"; the other four use "3".
        pvBean.setPage_category("2");
        pvBean.setPage(StatisticsEventKeys.MON_ATTEND_RECORD);
        pvBean.setStay_time(stayTime);
        // Numbers travel as strings; for example, status 1 becomes "1".
        pvBean.setStatus(status + "");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_pageId);
        pvBean.setF_page_location(f_pageLocal);
        // The event fires only for status 1, and before the record is queued. Other status values
        // produce the record alone.
        if (status == 1) UmengStats.onEventId(context, StatisticsEventKeys.MON_ATTEND_RECORD);
        // The record is queued on every call, whatever the status.
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * Same steps as trackPageStay, but keyed by StatisticsEventKeys.ATTENDANCE_CARD with category
     * "3". parm is sent as a string both in the PvBean and, for status 1, as the event parameter;
     * for example, parm 3 is sent as "3".
     */
    public static void trackPageStayWithParm(final Context context, int status, float stayTime,int parm, int cur_pathId){
        String f_page = "";
        String f_pageId = "";
        String f_pageLocal = "";
        PathBean pathBean = PathManager.getInstance().getFromPathData(cur_pathId);
        if (pathBean != null){
            f_page = pathBean.getPage();
            f_pageId = pathBean.getPage_id();
            f_pageLocal = pathBean.getPage_location();
        }
        PvBean pvBean = new PvBean();
        pvBean.setPage_category("3");
        pvBean.setPage(StatisticsEventKeys.ATTENDANCE_CARD);
        pvBean.setStay_time(stayTime);
        pvBean.setParm(parm + "");
        pvBean.setStatus(status + "");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_pageId);
        pvBean.setF_page_location(f_pageLocal);
        if (status == 1) UmengStats.onEventParam(context, StatisticsEventKeys.ATTENDANCE_CARD, parm + "");
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 页面停留时长
     * @param context
     * @param status      页面状态，为 1 时同时上报事件
     * @param stayTime    当前页面停留时长
     * @param cur_pathId  当前页面pathid
     */
    public static void trackPageStayH(final Context context, int status, float stayTime, int cur_pathId){
		String f_page = "";
		String f_pageId = "";
		String f_pageLocal = "";
		PathBean pathBean = PathManager.getInstance().getFromPathData(cur_pathId);
		if (pathBean != null){
			f_page = pathBean.getPage();
			f_pageId = pathBean.getPage_id();
			f_pageLocal = pathBean.getPage_location();
		}
		// Same steps as trackPageStay, but keyed by StatisticsEventKeys.UPLOAD_FACE with category
		// "3" and no parm.
		PvBean pvBean = new PvBean();
		pvBean.setPage_category("3");
		pvBean.setPage(StatisticsEventKeys.UPLOAD_FACE);
		pvBean.setStay_time(stayTime);
		pvBean.setStatus(status + "");
		pvBean.setF_page(f_page);
		pvBean.setF_page_id(f_pageId);
		pvBean.setF_page_location(f_pageLocal);
		if (status == 1) UmengStats.onEventId(context, StatisticsEventKeys.UPLOAD_FACE);
		SzyCount.getDefault().addPvCount(pvBean);
	}

    /**
     * 页面停留时长
     * @param context
     * @param status      页面状态，为 1 时同时上报事件
     * @param stayTime    当前页面停留时长
     * @param cur_pathId  当前页面pathid
     */
    public static void trackPageStayI(final Context context, int status, float stayTime, int cur_pathId){
		String f_page = "";
		String f_pageId = "";
		String f_pageLocal = "";
		PathBean pathBean = PathManager.getInstance().getFromPathData(cur_pathId);
		if (pathBean != null){
			f_page = pathBean.getPage();
			f_pageId = pathBean.getPage_id();
			f_pageLocal = pathBean.getPage_location();
		}
		// Same steps as trackPageStay, but keyed by StatisticsEventKeys.PHOTO_FACE with category
		// "3".
		PvBean pvBean = new PvBean();
		pvBean.setPage_category("3");
		pvBean.setPage(StatisticsEventKeys.PHOTO_FACE);
		pvBean.setStay_time(stayTime);
		pvBean.setStatus(status + "");
		pvBean.setF_page(f_page);
		pvBean.setF_page_id(f_pageId);
		pvBean.setF_page_location(f_pageLocal);
		if (status == 1) UmengStats.onEventId(context, StatisticsEventKeys.PHOTO_FACE);
		SzyCount.getDefault().addPvCount(pvBean);
	}

    /**
     * 页面停留时长
     * @param context
     * @param status      页面状态，为 1 时同时上报事件
     * @param stayTime    当前页面停留时长
     * @param cur_pathId  当前页面pathid
     */
    public static void trackPageStayJ(final Context context, int status, float stayTime, int cur_pathId){
		String f_page = "";
		String f_pageId = "";
		String f_pageLocal = "";
		PathBean pathBean = PathManager.getInstance().getFromPathData(cur_pathId);
		if (pathBean != null){
			f_page = pathBean.getPage();
			f_pageId = pathBean.getPage_id();
			f_pageLocal = pathBean.getPage_location();
		}
		// Same steps as trackPageStay, but keyed by StatisticsEventKeys.PICKUP_SETTING with
		// category "3".
		PvBean pvBean = new PvBean();
		pvBean.setPage_category("3");
		pvBean.setPage(StatisticsEventKeys.PICKUP_SETTING);
		pvBean.setStay_time(stayTime);
		pvBean.setStatus(status + "");
		pvBean.setF_page(f_page);
		pvBean.setF_page_id(f_pageId);
		pvBean.setF_page_location(f_pageLocal);
		if (status == 1) UmengStats.onEventId(context, StatisticsEventKeys.PICKUP_SETTING);
		SzyCount.getDefault().addPvCount(pvBean);
	}
}
