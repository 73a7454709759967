/*
 * Reports views of the add-school page and its apply event to SzyCount. recordPageView looks up
 * where the user came from in PathManager by page_id and falls back to empty strings when nothing
 * is found. It then records the status, page id and stay time. recordPageEvent records the fixed
 * ADD_SCHOOL_APPLY event with ADD_SCHOOL as its source page. Unlike InviteStatistics, nothing here
 * is sent to Umeng.
 */
package com.bridarex.school.statistics;

import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.PathManager;

/**
 * 页面相关统计
 */
public class PageStatistics {

    /**
     * 页面PV统计，来源页面信息取自路径数据
     */
    public static void recordPageView(int page_id, int status, float staytime) {
        String f_page = "";
        String f_page_id = "";
        String f_page_location = "";
        // When no path data exists for page_id, all three source fields stay as empty strings.
        PathBean pathBean = PathManager.getInstance().getFromPathData(page_id);
        if (pathBean != null) {
            f_page = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
            f_page_location = pathBean.getPage_location();
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.ADD_SCHOOL);
        // The int id is converted through string concatenation, so 12 becomes "12".
        pvBean.setPage_id(page_id + "");
        pvBean.setF_page(f_page);
        pvBean.setF_page_id(f_page_id);
        pvBean.setF_page_location(f_page_location);
        // Stay time is kept only when status is 0. A status of 1 with staytime 8.0 records 0.
        pvBean.setStay_time(status != 0 ? 0 : staytime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 事件统计
     */
    public static void recordPageEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(StatisticsEventKeys.ADD_SCHOOL_APPLY);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        // The source page is fixed to ADD_SCHOOL, and the other context fields are empty.
        eventBean.setF_page(StatisticsEventKeys.ADD_SCHOOL);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }
}
