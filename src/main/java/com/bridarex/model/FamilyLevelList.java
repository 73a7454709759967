/*
 * Gson target for the qxlevellist array. The getter returns null when that key is absent, so
 * callers must check before iterating.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.util.List;

/**
 * 亲人等级列表
 */
public class FamilyLevelList implements KeepClass {

    @SerializedName("qxlevellist")
    private List<FamilyLevelInfo> qxlevellist;


    public List<FamilyLevelInfo> getQxlevellist() {
        return qxlevellist;
    }

}
