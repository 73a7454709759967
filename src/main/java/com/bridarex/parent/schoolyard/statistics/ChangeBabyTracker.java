/*
 * Records the baby-switch flow as analytics events. The display, try, success and fail methods
 * each build an EventBean with a fixed event id and the calling page, and queue it through
 * SzyCount; try, success and fail also send a matching UmengStats event. trackChangeBabyTry stamps
 * changeStartTime, and trackChangeBabySuccess subtracts it to report how long the switch took, so
 * try must run before success for that figure to be meaningful. getPageName maps a tab position to
 * a statistics page key.
 */
package com.bridarex.parent.schoolyard.statistics;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;

public class ChangeBabyTracker {
    private static final String TAG = "LeftCount";
    // 切换开始时间，用于计算切换耗时
    private static long changeStartTime = 0;

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    public static void trackChangeBabyDisplay(String fpage) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("change_baby_display");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(fpage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        LogUtil.error(TAG, "调用 - changeBabyDisplay() - ");
    }

    public static void trackChangeBabyTry(String fpage) {
        // Stamped before the event is queued, so the measured time includes the queuing and
        // logging here.
        changeStartTime = System.currentTimeMillis();
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("change_baby_try");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(fpage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        LogUtil.error(TAG, "调用 - changeBabyTry() - ");
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_change_baby_try");
    }

    public static void trackChangeBabySuccess(String fpage) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("change_baby_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        // Elapsed milliseconds as a string, e.g. a try at 1000 and a success at 3500 give "2500".
        eventBean.setParm(System.currentTimeMillis() - changeStartTime + "");
        eventBean.setF_page(fpage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        LogUtil.error(TAG, "调用 - changeBabySuc() - ");
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_change_baby_suc");
    }

    public static void trackChangeBabyFail(String fpage, String reason) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("change_baby_fail");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        // The failure reason travels in parm and also appears in the log line.
        eventBean.setParm(reason);
        eventBean.setF_page(fpage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        LogUtil.error(TAG, "调用 - changeBabyFail() - " + reason);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_change_baby_fail");
    }

    /**
     * Only positions 0, 1 and 4 have page keys; any other position, such as 2 or 3, returns an
     * empty string.
     */
    public static String getPageName(int position) {
        String name = "";
        switch (position) {
            case 0:
                name = StatisticsEventKeys.SCHOOL;
                break;
            case 1:
                name = StatisticsEventKeys.HOME_TAB;
                break;
            case 4:
                name = StatisticsEventKeys.MINE;
                break;
        }
        return name;
    }
}
