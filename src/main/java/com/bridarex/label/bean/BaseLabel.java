package com.bridarex.label.bean;

import java.io.Serializable;

/**
 * A tag: its shown name.
 */
public class BaseLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
    public BaseLabel() {
    }
    public BaseLabel(String labelName) {
        this.labelName = labelName;
    }
}
