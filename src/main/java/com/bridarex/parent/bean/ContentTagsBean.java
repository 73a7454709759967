package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * One tag of a feed entry (the text shown before the content).
 */
public class ContentTagsBean implements Serializable {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
