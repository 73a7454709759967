/*
 * Holds one page of SystemInfo notice records with its page count and selected index, both kept as
 * strings here.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:系统布告栏对象
 */
public class SystemInfoList implements KeepClass,Serializable {

	private static final long serialVersionUID = 313612251505993888L;
	private String pages;
    private String selindex;
    private List<SystemInfo> recordinfolist;

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getSelindex() {
        return selindex;
    }

    public void setSelindex(String selindex) {
        this.selindex = selindex;
    }

    /**
     * Returns null until a list is set; unlike SchoolMsg there is no lazy empty list.
     */
    public List<SystemInfo> getRecordinfolist() {
        return recordinfolist;
    }

    public void setRecordinfolist(List<SystemInfo> recordinfolist) {
        this.recordinfolist = recordinfolist;
    }
}
