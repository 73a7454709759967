/*
 * Reports one page view for the PV page. The parent page fields come from the path record stored
 * under pathId, and the page id, status and stay time come from the caller.
 */
package com.bridarex.parent.find.stat;

import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.PathManager;
import com.bridarex.parent.statistical.StatisticsEventKeys;

public class PvStatistics {

    public static void report(
            int status, float stayTime, String pageId, int pathId){

        PathBean pathBean = PathManager.getInstance().getFromPathData(pathId);
        String fPage = "";
        String fPageId = "";
        String fPageLocation = "";
        // When no record exists for pathId, the parent page, id and location stay empty strings
        // rather than null.
        if (pathBean != null) {
            fPage = pathBean.getPage();
            fPageId = pathBean.getPage_id();
            fPageLocation = pathBean.getPage_location();
        }
        // Stay time is kept only for status 0; for example, status 1 with 12.5 is sent as 0.
        if(status != 0){
            stayTime=0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("2");               // 页面类别
        pvBean.setTrial("");
        pvBean.setProgress("");                     // 试听进度
        pvBean.setParm("");
        pvBean.setPage(StatisticsEventKeys.PV_PAGE); // 页面
        pvBean.setPage_id(pageId);                  // 页面id
        pvBean.setF_page(fPage);
        pvBean.setF_page_id(fPageId);               // 父页面
        pvBean.setF_page_location(fPageLocation);   // 父页面位置
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }
}
