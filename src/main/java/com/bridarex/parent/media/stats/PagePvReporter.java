/*
 * Builds page-view records for the video and audio player pages and queues them with SzyCount.
 * Video callers supply the source page and its id directly. The audio variant resolves them from
 * PathManager by path id.
 */
package com.bridarex.parent.media.stats;

import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.utils.PathManager;

/**
 * 页面pv统计
 */

public class PagePvReporter {

    public static void reportVideoPage(int status, String f_page_id, float pageStayTime, String currentPageId, String currentPager) {
        PvBean pv = new PvBean();
        pv.setPage_category("3");
        pv.setPage("videoplayer");
        pv.setPage_id(currentPageId);
        pv.setStatus(String.valueOf(status));
        // Trial, progress and parameter are sent as empty strings rather than left unset, and so
        // is the source location on the video path.
        pv.setTrial("");
        pv.setProgress("");
        pv.setParm("");
        pv.setF_page(currentPager);
        pv.setF_page_id(f_page_id);
        pv.setF_page_location("");
        pv.setStay_time(pageStayTime);

        SzyCount.getDefault().addPvCount(pv);
    }

    public static void reportAudioPage(int status, String currentPageId, float pageStayTime, int pathId, String currentLocation) {
        PathBean pathBean = null;
        String currentPager = "";
        String f_page_id = "";
        PvBean pv = new PvBean();

        // When a path record exists, its page, page id and location replace the defaults and
        // overwrite the currentLocation argument. Otherwise the source page and id stay empty and
        // the caller's location is kept.
        pathBean = PathManager.getInstance().getFromPathData(pathId);
        if (pathBean != null) {
            currentPager = pathBean.getPage();
            f_page_id = pathBean.getPage_id();
            currentLocation = pathBean.getPage_location();
        }
        pv.setPage_category("3");
        pv.setPage("audio");
        pv.setPage_id(currentPageId);
        pv.setStatus(String.valueOf(status));
        pv.setTrial("");
        pv.setProgress("");
        pv.setParm("");
        pv.setF_page(currentPager);
        pv.setF_page_id(f_page_id);
        pv.setF_page_location(currentLocation);
        pv.setStay_time(pageStayTime);
        SzyCount.getDefault().addPvCount(pv);
    }

}
