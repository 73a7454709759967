package com.bridarex.parent.media.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class TagsBean implements Serializable {

    private String display;
    private String doc;
    private String fakeId;
    private String tagName;

    public String getDisplay() {
        return display;
    }

    public String getDoc() {
        return doc;
    }

    public String getFakeId() {
        return fakeId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setFakeId(String fakeId) {
        this.fakeId = fakeId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
