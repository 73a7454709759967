package com.bridarex.im.bean.share;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 学校报告：页面类型与页面地址
 */
public class SchoolReportParam extends BaseParam implements KeepClass, Serializable {

    /**
     * Written to and read from the param JSON under the keys "pageType" and "pageUrl".
     */
    private int pageType;
    private String pageUrl;

    public int getPageType() {
        return pageType;
    }

    public SchoolReportParam setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public SchoolReportParam setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }
}
