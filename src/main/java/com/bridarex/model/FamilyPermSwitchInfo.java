/*
 * Gson target holding a content string and a list of permission groups, each a
 * FamilyPermSwitchList. getQxlist returns null when the qxlist key is missing.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class FamilyPermSwitchInfo implements KeepClass {

    @SerializedName("content")
    private String content;

    @SerializedName("qxlist")
    private List<FamilyPermSwitchList> qxlist;

    public String getContent() {
        return content;
    }

    public List<FamilyPermSwitchList> getQxlist() {
        return qxlist;
    }
}
