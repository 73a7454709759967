/*
 * Holds one page of SystemInfo records on top of the RetMessage fields, with plain getters and
 * setters.
 */
package com.elraro.entity.ret;

import com.elraro.entity.SystemInfo;

import java.util.ArrayList;

public class RetSystemInfo extends RetMessage{

    /**
     * Both ints default to 0 when never set.
     */
    private int selindex;
    private int pages;
    /**
     * Stays null until set, so callers must not assume an empty list.
     */
    private ArrayList<SystemInfo> recordinfolist;

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public ArrayList<SystemInfo> getRecordinfolist() {
        return recordinfolist;
    }

    public void setRecordinfolist(ArrayList<SystemInfo> recordinfolist) {
        this.recordinfolist = recordinfolist;
    }
}
