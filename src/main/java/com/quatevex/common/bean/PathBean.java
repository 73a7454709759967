/*
 * Serializable record of a page in the navigation path: its page fields, class name and serial
 * number, plus the jump prefix, the id of the path it came from and how it was started. It holds
 * only getters and setters, with no checks on any value.
 */
package com.quatevex.common.bean;

import java.io.Serializable;

public class PathBean implements Serializable {
    private String page;
    private String page_id;
    private String page_location;
    private String page_category;
    private String className;
    private String serialNumber;
    private String pathPrefix;// 跳转前缀路径
    /**
     * 表示从哪个路径跳转过来的
     */
    private int fromPathId = 0;

    /**
     * 表示启动页面的方式
     */
    private int startType;

    public String getPathPrefix() {
        return pathPrefix;
    }

    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_location() {
        return page_location;
    }

    public void setPage_location(String page_location) {
        this.page_location = page_location;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPage_category() {
        return page_category;
    }

    public void setPage_category(String page_category) {
        this.page_category = page_category;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getFromPathId() {
        return fromPathId;
    }

    public void setFromPathId(int fromPathId) {
        this.fromPathId = fromPathId;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }
}
