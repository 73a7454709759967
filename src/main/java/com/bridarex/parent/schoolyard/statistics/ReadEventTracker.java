/*
 * Queues growth-content analytics events through SzyCount, one for an article read and one for an
 * audio play. Each tags the given object id with type "growth" and the source page, leaving page
 * id and location empty.
 */
package com.bridarex.parent.schoolyard.statistics;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;

public class ReadEventTracker {
    public static void trackArticleRead(String fpage, String objId) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("article_url_read_prarent");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("growth");
        eventBean.setF_page(fpage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * Has the same shape as trackArticleRead and differs only in its event id; neither method sets
     * parm.
     */
    public static void trackAudioPlay(String fpage, String objId) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("audio_paly_prarent");
        eventBean.setObj_id(objId);
        eventBean.setObj_type("growth");
        eventBean.setF_page(fpage);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
    }
}
