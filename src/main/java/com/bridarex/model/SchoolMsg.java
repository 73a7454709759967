/*
 * Holds one page of MsgInfo messages plus a page count and a selected index, both ints that read 0
 * when never set.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolMsg implements KeepClass,Serializable {
	private static final long serialVersionUID = 1582130317866224058L;
	private int pages;
    private int selindex;
    private List<MsgInfo> msginfolist;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public List<MsgInfo> getMsginfolist() {
        // Created on first read, so the getter never returns null; items added to the returned
        // list stay in this object, and after setMsginfolist(null) the next read gives a fresh
        // empty list.
        if (msginfolist == null) {
            msginfolist = new ArrayList<MsgInfo>();
        }
        return msginfolist;
    }

    public void setMsginfolist(List<MsgInfo> msginfolist) {
        this.msginfolist = msginfolist;
    }
}
