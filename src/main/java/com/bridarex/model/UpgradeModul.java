/*
 * Describes one module in UpdateInfo's upgrade list by its modulid, remark, upversion and upurl,
 * all kept as strings.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * 描述:子升级模块对象
 */
public class UpgradeModul implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable across builds that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = -5878042040048758746L;
    private String modulid;
    private String remark;
    /**
     * upversion is text, so any ordering of versions must be done by the caller.
     */
    private String upversion;
    private String upurl;

    public String getModulid() {
        return modulid;
    }

    public void setModulid(String modulid) {
        this.modulid = modulid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpversion() {
        return upversion;
    }

    public void setUpversion(String upversion) {
        this.upversion = upversion;
    }

    public String getUpurl() {
        return upurl;
    }

    public void setUpurl(String upurl) {
        this.upurl = upurl;
    }
}
