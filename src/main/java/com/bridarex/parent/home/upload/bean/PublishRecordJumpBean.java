/*
 * Holds a jump target's title, type and payload as plain Serializable fields with no logic.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Where a published life record leads: {"title":"课程","type":"1","payload":{...}}.
 */
public class PublishRecordJumpBean implements Serializable {

    private String title;
    /**
     * A String, so match it with "1".equals(type), not as a number.
     */
    private String type;
    /**
     * Typed as Object, so readers must check and cast it; for Java serialization the stored object
     * must itself be Serializable or writing fails with NotSerializableException.
     */
    private Object payload;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
