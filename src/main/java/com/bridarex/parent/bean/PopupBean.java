/*
 * Serializable description of one popup: a code and ext string, two int priorities that default to
 * 0, and an untyped extra payload.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;

public class PopupBean implements Serializable {
    /**
     * The popcode and ext fields are package-private, so classes in this package can read and
     * write them without the accessors.
     */
    String popcode;
    String ext;
    private int firstPriority;
    private int secondPriority;
    /**
     * Typed only as Object, so readers must check and cast it themselves; it stays null until set.
     */
    private Object extData;

    public String getPopcode() {
        return popcode;
    }

    public void setPopcode(String popcode) {
        this.popcode = popcode;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getFirstPriority() {
        return firstPriority;
    }

    public void setFirstPriority(int firstPriority) {
        this.firstPriority = firstPriority;
    }

    public int getSecondPriority() {
        return secondPriority;
    }

    public void setSecondPriority(int secondPriority) {
        this.secondPriority = secondPriority;
    }

    public Object getExtData() {
        return extData;
    }

    public void setExtData(Object extData) {
        this.extData = extData;
    }
}
