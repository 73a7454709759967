/*
 * Holds one page of SystemNotice entries plus paging counters. Jackson maps JSON keys onto
 * differently named fields here.
 */
package com.elraro.entity.ret;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elraro.entity.SystemNotice;

import java.util.ArrayList;

/**
 * 系统公告
 *
 */

public class RetSystemNotices extends RetMessage{

    /**
     * Read from the JSON key "affichelist", so renaming the field does not change the wire format.
     */
    @JsonProperty("affichelist")
    private ArrayList<SystemNotice> systemNotices;


    /**
     * Read from the JSON key "pages", not "totalPage".
     */
    @JsonProperty("pages")
    private int totalPage;

    @JsonProperty("pageIndex")
    private int pageIndex;

    /**
     * Read from the lowercase key "selindex", while the getter and setter use selIndex.
     */
    @JsonProperty("selindex")
    private int selIndex;

    public ArrayList<SystemNotice> getSystemNotices() {
        return systemNotices;
    }

    public void setSystemNotices(ArrayList<SystemNotice> systemNotices) {
        this.systemNotices = systemNotices;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getSelIndex() {
        return selIndex;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }
}
