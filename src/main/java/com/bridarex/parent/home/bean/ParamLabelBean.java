/*
 * Pairs a long label type with an object id string. The constructor requires both, and the setters
 * allow later changes; the class is Serializable and marked with KeepClass.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class ParamLabelBean implements KeepClass, Serializable {
    private long labelType;
    private String objectId;

    public ParamLabelBean(long labelType, String objectId) {
        this.labelType = labelType;
        this.objectId = objectId;
    }

    public long getLabelType() {
        return this.labelType;
    }

    public void setLabelType(long labelType) {
        this.labelType = labelType;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
