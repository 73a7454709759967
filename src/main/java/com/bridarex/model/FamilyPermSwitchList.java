/*
 * One permission group parsed by Gson: its name comes from qxname and its members from parentlist,
 * which stays null when the key is absent.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class FamilyPermSwitchList implements KeepClass {

    @SerializedName("parentlist")
    private List<FamilyPermInfo> parentlist;

    @SerializedName("qxname")
    private String qxname;

    public List<FamilyPermInfo> getParentlist() {
        return parentlist;
    }

    public String getQxname() {
        return qxname;
    }
}
