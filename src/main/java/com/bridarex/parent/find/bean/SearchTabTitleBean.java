package com.bridarex.parent.find.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class SearchTabTitleBean implements Serializable {

    private int contentType;
    private String name;

    public SearchTabTitleBean() {
    }

    public SearchTabTitleBean(int contentType, String name) {
        this.contentType = contentType;
        this.name = name;
    }

    public int getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
