package com.bridarex.shopping.model;

import java.io.Serializable;

/** One chosen attribute of a goods item (name and value, e.g. colour: red). */
public class SpecBean implements Serializable {
    private String attrName;
    private String attrValue;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

}
