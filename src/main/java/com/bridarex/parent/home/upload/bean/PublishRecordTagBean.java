/*
 * Wraps one tag string; the no-argument constructor leaves it null, and it is declared because the
 * one-argument constructor removes Java's implicit default.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * One label of a published life record.
 */
public class PublishRecordTagBean implements Serializable {

    private String tag;

    public PublishRecordTagBean() {
    }

    public PublishRecordTagBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
