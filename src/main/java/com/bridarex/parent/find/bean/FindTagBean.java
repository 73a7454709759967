package com.bridarex.parent.find.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class FindTagBean implements Serializable {

    private String display;
    private String fakeId;
    private String name;

    public String getDisplay() {
        return display;
    }

    public String getFakeId() {
        return fakeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFakeId(String fakeId) {
        this.fakeId = fakeId;
    }
}
