/*
 * A bean of four strings, all null until set, with getters and setters that keep the underscore
 * names. event_time is a plain string whose format nothing here checks. It is the type of
 * H5StatisticInfo's data field.
 */
package com.rendatra.utils.model;

/**
 * 一条 H5 下单埋点的数据。
 */
public class H5StatisticData {
    private String event_id;
    private String order_id;
    private String source_id;
    private String event_time;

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

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }
}
