package com.bridarex.parent.home.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * Label type and object id are both set in the only constructor and can be changed later through
 * the setters.
 */
public class ParamLabelBean implements KeepClass, Serializable {
    private long labelType;
    private String objectId;

    public ParamLabelBean(long j, String str) {
        this.labelType = j;
        this.objectId = str;
    }

    public long getLabelType() {
        return this.labelType;
    }

    public void setLabelType(long j) {
        this.labelType = j;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String str) {
        this.objectId = str;
    }
}
