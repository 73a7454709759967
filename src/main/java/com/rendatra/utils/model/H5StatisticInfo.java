/*
 * A bean pairing a zt_id string with one H5StatisticData; both are null until set.
 */
package com.rendatra.utils.model;

/**
 * H5 下单埋点：埋点 id 与数据。
 */
public class H5StatisticInfo {
    private String zt_id;
    private H5StatisticData data;

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    public H5StatisticData getData() {
        return data;
    }

    public void setData(H5StatisticData data) {
        this.data = data;
    }
}
