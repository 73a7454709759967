/*
 * Wraps one page of announcements returned by the server: the announcement list, a page count and
 * a selected index. Each member is stored as given.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class EducationNewsList implements KeepClass,Serializable {


    private long selindex;

    private int pages;

    private List<EducationNews> announcelist;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public long getSelindex() {
        return selindex;
    }

    /**
     * Takes an int while the field and getter are long; the value is widened on assignment.
     */
    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public List<EducationNews> getAnnouncelist() {
        return announcelist;
    }

    public void setAnnouncelist(List<EducationNews> announcelist) {
        this.announcelist = announcelist;
    }
}
