/*
 * Serializable envelope pairing a zt_id string with a ParentSchoolData payload; both are null
 * until set, and the getters return the stored references.
 */
package com.quatevex.subscription.utils.statistics;

import java.io.Serializable;

public class StatisticsParentSchoolInfo implements Serializable{
    private String zt_id;
    /**
     * 客户端的数据信息
     */
    private ParentSchoolData data;
    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    public ParentSchoolData getData() {
        return data;
    }

    public void setData(ParentSchoolData data) {
        this.data = data;
    }
}
