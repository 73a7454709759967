/*
 * A bean of two string fields, both null until set; the getter and setter names keep the fields'
 * underscores.
 */
package com.rendatra.utils.model;

/**
 * H5 页面经 statisticReport 报来的埋点：事件 id 与订单 id。
 */
public class H5ResponseStatisticInfo {
    private String event_id;
    private String order_id;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
