package com.bridarex.parent.statistics;

import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.PathManager;

/**
 * Page-view counting for pages that only name themselves: the page, its id and category, with the
 * previous page taken from the path data of fromPathDataId. A status other than 0 (the page is
 * entered) reports no stay time.
 */
public class PvReporter {

    public static void reportPv(int status, String page, String pageId, String pageCategory, float stayTime, int fromPathDataId) {
        String beforePage = "", beforePageId = "", beforePageLocation = "";
        PathBean data = PathManager.getInstance().getFromPathData(Integer.valueOf(fromPathDataId));
        if (data != null) {
            beforePage = data.getPage();
            beforePageId = data.getPage_id();
            beforePageLocation = data.getPage_location();
        }
        if (status != 0) {
            stayTime = 0;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category(pageCategory);
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage(page);
        pvBean.setPage_id(pageId);
        pvBean.setF_page(beforePage);
        pvBean.setF_page_id(beforePageId);
        pvBean.setF_page_location(beforePageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }
}
