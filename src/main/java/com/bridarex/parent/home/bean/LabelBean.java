package com.bridarex.parent.home.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class LabelBean implements Serializable {

    private String tag;
    private int tagType;

    public String getTag() {
        return tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
