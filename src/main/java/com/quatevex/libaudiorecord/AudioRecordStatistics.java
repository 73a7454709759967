/*
 * Sends page-view and click events to two statistics back ends, SzyCount and UmengStats, and logs
 * each one. Both methods return silently when the page or event id is blank. Any exception thrown
 * while building or sending a report is caught and printed, so reporting failures never reach the
 * caller.
 */
package com.quatevex.libaudiorecord;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

public class AudioRecordStatistics {
    /**
     * 统计页面访问状态
     */
    public static void reportPageView(String page, boolean isUmeng, int pageStatus, float stayTime) {
        try {
            // A blank page name skips every step below, including the log line.
            if (!StringUtils2.isBlank(page)) {
                PvBean pvBean = new PvBean();
                // The page category is fixed for every page view sent from here.
                pvBean.setPage_category("4");
                pvBean.setPage(page);
                // The status is sent as text, while the check below compares it as an int.
                pvBean.setStatus(String.valueOf(pageStatus));
                pvBean.setStay_time(stayTime);
                SzyCount.getDefault().addPvCount(pvBean);

                // Only status 1 also records an Umeng event; other statuses go only to SzyCount.
                if (pageStatus == 1) {
                    if (isUmeng) {
                        UmengStats.onEventId(Core.getInstance().getApplicationContext(), "" + page);
                    } else {
                        UmengStats.onEventId(Core.getInstance().getApplicationContext(), page);
                    }
                }

                LogUtil.error("", "ZTAudioRecord pvAudioRecord page:" + page + " stayTime:" + stayTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件统计方法
     *
     * @param event_id 事件id
     * @param f_page   事件来源页面
     * @param obj_type 事件唯一标示类型
     * @param obj_id   该事件的唯一表示
     * @param parm     具体参数
     */

    public static void reportClickEvent(String event_id, String f_page, String obj_type,
                                        String obj_id, String parm) {
        try {
            // A blank event id sends nothing, so an event left at the empty default is never
            // reported.
            if (!StringUtils2.isBlank(event_id)) {
                EventBean bean = new EventBean();
                bean.setEvent_id(event_id);
                bean.setF_page(f_page);
                bean.setObj_type(obj_type);
                bean.setObj_id(obj_id);
                bean.setParm(parm);
                SzyCount.getDefault().addEventCount(bean);
                // With a blank parm the event is sent to Umeng as a bare id; otherwise parm goes
                // along as the event's parameter.
                if (StringUtils2.isBlank(parm)) {
                    UmengStats.onEventId(Core.getInstance().getApplicationContext(), event_id);
                } else {
                    UmengStats.onEventParam(Core.getInstance().getApplicationContext(), event_id, parm);
                }
                LogUtil.error("", "ZTAudioRecord clickEvent eventId:" + event_id + " fPage:" + f_page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
