/*
 * Pairs an id string with one AdsData event in a serializable wrapper. The no-arg constructor
 * leaves both fields null, and the two-argument one stores both references as given.
 */
package com.quatevex.szyad.bean;

import java.io.Serializable;

public class StatisticsAdsInfo implements Serializable{
    private String zt_id;
    private AdsData data;

    public StatisticsAdsInfo() {
    }

    public StatisticsAdsInfo(String zt_id, AdsData data) {
        this.zt_id = zt_id;
        this.data = data;
    }

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    public AdsData getData() {
        return data;
    }

    public void setData(AdsData data) {
        this.data = data;
    }
}
