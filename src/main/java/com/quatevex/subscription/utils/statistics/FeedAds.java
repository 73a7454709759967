package com.quatevex.subscription.utils.statistics;

import java.io.Serializable;

/**
 * The feed-ad statistic that StatisticsPro.uploadFeedAds sends under its zt_id.
 */
public class FeedAds implements Serializable {

    private String zt_id;

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }
}
