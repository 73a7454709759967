/*
 * Holds the list of monthly PicCloudInfo groups.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicCloudMonth implements Serializable {
    private static final long serialVersionUID = 7907828122033513673L;
    private List<PicCloudInfo> recordlist;

    public List<PicCloudInfo> getRecordlist() {
        // Creates an empty list on the first read when none was set, so callers can iterate or add
        // without a null check. Setting null clears the list, and the next get creates a new empty
        // one.
        if (recordlist == null) {
            recordlist = new ArrayList<PicCloudInfo>();
        }
        return recordlist;
    }

    public void setRecordlist(List<PicCloudInfo> mRecordlist) {
        recordlist = mRecordlist;
    }
}
