package cn.quatevex.image.picker.report;

import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.StringUtils2;

/**
 * Page views of the picker screens, in the form of the other library screens
 * (libaudiorecord AudioRecordStatistics, the camera screen): one PvBean to SzyCount, status 1 on
 * entering (also sent to Umeng under the page name) and 0 with the stay time on leaving.
 */
public class PvTracker {

    /**
     * isUmeng: the Umeng event is the page name either way (as AudioRecordStatistics sends it).
     */
    public static void trackPv(String category, String page, String fPage, int status, String fPageLocation,
                               String param, float stayTime, boolean isUmeng) {
        try {
            if (StringUtils2.isBlank(page)) {
                return;
            }
            PvBean pvBean = new PvBean();
            pvBean.setPage_category(category);
            pvBean.setPage(page);
            pvBean.setF_page(fPage);
            pvBean.setF_page_location(fPageLocation);
            pvBean.setParm(param);
            pvBean.setStatus(String.valueOf(status));
            pvBean.setStay_time(stayTime);
            SzyCount.getDefault().addPvCount(pvBean);
            if (status == 1) {
                UmengStats.onEventId(Core.getInstance().getApplicationContext(), page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
