/*
 * One page of system-message history: a page total and current index, both held as Strings, and a
 * list of SystemInfo entries. Unlike SchoolMsg, the list getter does no lazy setup and returns
 * null until a list is set.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息时返回的数据格式
 *
 */
@SuppressWarnings("serial")
public class SystemInfoList implements Serializable {

    /**
     * Fixed id for Java serialization of this page object.
     */
    private static final long serialVersionUID = 313612251505993888L;
    /**
     * 总页数
     */
    private String pages;
    /**
     * 当前第几页
     */
    private String selindex;
    /**
     * 最新1页的消息列表集合
     */
    private List<SystemInfo> recordinfolist;

    public String getPages() {
        return pages;
    }

    public void setPages(String mPages) {
        this.pages = mPages;
    }

    public String getSelindex() {
        return selindex;
    }

    public void setSelindex(String mSelindex) {
        this.selindex = mSelindex;
    }

    public List<SystemInfo> getRecordinfolist() {
        return recordinfolist;
    }

    public void setRecordinfolist(List<SystemInfo> mRecordinfolist) {
        this.recordinfolist = mRecordinfolist;
    }

}
