package com.bridarex.parent.find.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class TabTitleBean implements Serializable {

    private String fragmentType;
    private int id;
    private String name;

    public TabTitleBean() {
    }

    public TabTitleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getFragmentType() {
        return fragmentType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setFragmentType(String fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
