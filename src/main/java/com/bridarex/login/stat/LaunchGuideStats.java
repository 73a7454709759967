/*
 * Static helpers that fill EventBean or PvBean records for the launch guide and the install type
 * and hand them to SzyCount's default instance. Fields these records do not use are set to empty
 * strings.
 */
package com.bridarex.login.stat;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;

public class LaunchGuideStats {
    public static void reportInstallType(int type, int status) {
        EventBean event = new EventBean();
        event.setEvent_id("install_type");
        // Numbers are sent as strings; type 3 and status 1 become obj_id "3" and parm "1".
        event.setObj_id("" + type);
        event.setObj_type("");
        event.setF_page("");
        event.setF_page_id("");
        event.setF_page_location("");
        event.setParm(""+status);
        SzyCount.getDefault().addEventCount(event);
    }

    public static void reportLaunchGuideClick(int to) {
        EventBean event = new EventBean();
        event.setEvent_id("click_launch_guide");
        event.setObj_id("");
        event.setObj_type("");
        event.setF_page("");
        event.setF_page_id("");
        event.setF_page_location("");
        event.setParm("" + to);
        SzyCount.getDefault().addEventCount(event);
    }

    public static void reportLaunchGuidePv(int status, float staytime, int swipeCnt) {
        // 只有 status 为 0 时才上报停留时长
        float stayTime = 0;
        // Any other status reports a stay time of 0; for example, status 1 with a staytime of 4.5
        // sends 0.
        if (status == 0) {
            stayTime = staytime;
        }

        PvBean pvBean = new PvBean();
        pvBean.setStatus(status + "");
        pvBean.setPage_category("2");
        pvBean.setTrial("");
        pvBean.setProgress("");
        // The swipe count is sent in parm as a string.
        pvBean.setParm("" + swipeCnt);
        pvBean.setPage("launch_guide");
        pvBean.setPage_id("");
        pvBean.setF_page("");
        pvBean.setF_page_id("");
        pvBean.setF_page_location("");
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }
}
