/*
 * One safety-related entry made of a link string and an int type code, both stored unchecked.
 * safenum reads 0 if never set.
 */
package com.quatevex.subscription.model;

public class SafetyDocument {

    private String remark; // 文档 url
    private int safenum; // 文档类型，0是导入文档，1是安全文档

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
