package com.bridarex.parent.media.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class SimpleSectionHeadBean implements Serializable {

    private int type;
    private String title;

    public SimpleSectionHeadBean() {
    }

    public SimpleSectionHeadBean(String title) {
        this.title = title;
    }

    public SimpleSectionHeadBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
