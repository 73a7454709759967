/*
 * Collects the ids of feeds shown on the course channel and reports them in batches as one event.
 * addFeedId queues an id only if it was neither queued nor reported before, and reportFeedShow
 * moves the queue into the reported list, joins it with semicolons and sends it, so each id is
 * reported at most once per counter instance.
 */
package com.bridarex.parent.find.stat;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.utils.LogUtil;
import com.bridarex.parent.statistical.StatisticsEventKeys;

import java.util.ArrayList;

public class FeedShowCounter {
    private ArrayList<String> pendingFeedIds = new ArrayList<>();
    private ArrayList<String> reportedFeedIds = new ArrayList<>();

    /**
     * 上报feedshow
     */
    public void reportFeedShow() {
        LogUtil.info("CountHttp", "countFeedShow()");

        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }

        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }
        // An empty queue sends nothing, so repeated calls without new ids cost only the log line.
        if (pendingFeedIds.size() == 0) {
            return;
        }
        reportedFeedIds.addAll(pendingFeedIds);
        String joinedIds = "";
        // The last id gets no separator: the ids a, b and c give the string a;b;c.
        for (int i = 0; i < pendingFeedIds.size(); i++) {
            if (i < pendingFeedIds.size() - 1) {
                joinedIds = joinedIds + pendingFeedIds.get(i) + ";";
            } else {
                joinedIds = joinedIds + pendingFeedIds.get(i);
            }
        }
        pendingFeedIds.clear();
        sendFeedShowEvent(joinedIds);
    }

    private void sendFeedShowEvent(String feedIds) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("course_channel_feed_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(StatisticsEventKeys.COURSE_CHANNEL);
        eventBean.setF_page_id("3");
        eventBean.setF_page_location("lish");

        eventBean.setParm(feedIds);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * 添加feedid
     */
    public void addFeedId(String feedId) {
        if (pendingFeedIds == null) {
            pendingFeedIds = new ArrayList<>();
        }

        if (reportedFeedIds == null) {
            reportedFeedIds = new ArrayList<>();
        }

        // Both lookups are linear scans, so their cost grows with the number of ids seen.
        if (reportedFeedIds.indexOf(feedId) < 0) {
            if (pendingFeedIds.indexOf(feedId) < 0) {
                pendingFeedIds.add(feedId);
            }
        }
    }
}
