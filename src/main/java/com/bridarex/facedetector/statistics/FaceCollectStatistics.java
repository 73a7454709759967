/*
 * Reports a back-button click on the face-collect page to two analytics sinks under the same event
 * id. An EventBean with the upload-face page key goes to SzyCount, then the same id goes to Umeng
 * through UmengStats.
 */
package com.bridarex.facedetector.statistics;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;

public class FaceCollectStatistics {

    public static final String BACK_CLICK_EVENT = "face_collect_back_click";

    public static void reportBackClick() {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(BACK_CLICK_EVENT);
        // Fields with no value for this event are set to empty strings rather than left null.
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm("");
        eventBean.setF_page(StatisticsEventKeys.UPLOAD_FACE);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), BACK_CLICK_EVENT);
    }

}
