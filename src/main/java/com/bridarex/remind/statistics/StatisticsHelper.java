/*
 * Records analytics page views and events through the SzyCount counter, and for some of them the
 * Umeng stats wrapper too. The page-view helpers map a screen to a fixed category and page id and
 * turn the extra parameter into a string. They then build a PvBean, and the Umeng event fires only
 * when status is 1.
 */
package com.bridarex.remind.statistics;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

public class StatisticsHelper {

    public static void recordSystemInfoPv(int status, float time, int parm) {
        // Category 2 with page id info_system; recordAttendServicePv uses category 3 with
        // info_attend_service.
        recordPageView(status, time, "2", "info_system", parm);
    }

    public static void recordAttendServicePv(int status, float time, int parm) {
        recordPageView(status, time, "3", "info_attend_service", parm);
    }

    public static void recordMassageClick(int unRead){
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("massage_click");
        // The unread count is sent as a string parameter, and the Umeng event uses the same id as
        // the EventBean.
        eventBean.setParm(String.valueOf(unRead));
        UmengStats.onEventId(Core.getInstance(), "massage_click");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    private static void recordPageView(int status, float time, String pageCategory, String pageName, int parm) {
        sendPageView(status, time, pageCategory, pageName, String.valueOf(parm));
    }

    private static void sendPageView(int status, float time, String pageCategory, String pageId, String parm) {
        // stay time is only sent when status is 0
        if (status != 0) {
            // Status 1 with a time of 12.5 sends a stay time of 0, while status 0 sends 12.5.
            time = 0;
        }
        PvBean bean = new PvBean();
        bean.setStatus(String.valueOf(status));
        bean.setPage_category(pageCategory);
        bean.setPage(pageId);
        bean.setStay_time(time);
        bean.setParm(parm);
        if (status == 1) {
            UmengStats.onEventId(Core.getInstance(), pageId);
        }
        SzyCount.getDefault().addPvCount(bean);
    }
}
