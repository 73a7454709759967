/*
 * Holds five string values for a statistics report: the page name, page id and page location, and
 * the object id and type, each with a plain getter and setter.
 */
package com.bridarex.parent.find.stat;

/**
 * 用于上报的各个参数
 */
public class ReportParams {
    /**
     * Every field starts as null and the setters store values unchecked, so readers must handle
     * null.
     */
    private String pageName;
    private String pageId;
    private String pageLocation;
    private String objId;
    private String objType;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageLocation() {
        return pageLocation;
    }

    public void setPageLocation(String pageLocation) {
        this.pageLocation = pageLocation;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }
}
