package com.bridarex.parent.track;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;

/**
 * Counts what the user does with a points reward popup: shown, clicked (the reward page opens) or
 * closed. The reward page url is the object, its kind ("h5") the object type and the task number
 * that earned the reward the parameter.
 */
public class RewardTrackUtils {

    private RewardTrackUtils() {
    }

    public static void trackShow(String rewardUrl, String type, String taskNumber) {
        track("reward_popup_display", rewardUrl, type, taskNumber);
    }

    public static void trackClick(String rewardUrl, String type, String taskNumber) {
        track("reward_popup_click", rewardUrl, type, taskNumber);
    }

    public static void trackClose(String rewardUrl, String type, String taskNumber) {
        track("reward_popup_close", rewardUrl, type, taskNumber);
    }

    private static void track(String eventId, String rewardUrl, String type, String taskNumber) {
        EventBean eb = new EventBean();
        eb.setEvent_id(eventId);
        eb.setObj_id(rewardUrl == null ? "" : rewardUrl);
        eb.setObj_type(type == null ? "" : type);
        eb.setParm(taskNumber == null ? "" : taskNumber);
        eb.setF_page("");
        eb.setF_page_id("");
        eb.setF_page_location("");
        SzyCount.getDefault().addEventCount(eb);
    }
}
