/*
 * Pairs a remark text with an integer safenum; safenum is primitive, so an entry that never had it
 * set reads 0 while remark reads null.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

public class SafetyDocument implements KeepClass {
    private String remark;
    private int safenum;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSafenum() {
        return safenum;
    }

    public void setSafenum(int safenum) {
        this.safenum = safenum;
    }
}
