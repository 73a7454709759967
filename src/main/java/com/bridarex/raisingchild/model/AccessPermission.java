/*
 * Holds two permission flags, kept as strings rather than booleans, so callers test text values;
 * it is serializable and can travel inside ParentingArticleBean.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * Both fields stay null until set or filled by deserialization.
 */
public class AccessPermission implements KeepClass,Serializable {
    private String canPremium;
    private String canDelete;

    public String getCanPremium() {
        return canPremium;
    }

    public void setCanPremium(String canPremium) {
        this.canPremium = canPremium;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }
}
