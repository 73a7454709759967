/*
 * Mutable holder that pairs an expert flag with an int index; being Serializable, it can be stored
 * as an Intent extra or a Bundle value.
 */
package com.bridarex.parenting.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

public class CommonBean implements KeepClass, Serializable {
    private boolean isExpert;
    private int index;

    public CommonBean(boolean isExpert, int index) {
        this.isExpert = isExpert;
        this.index = index;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean expert) {
        isExpert = expert;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
