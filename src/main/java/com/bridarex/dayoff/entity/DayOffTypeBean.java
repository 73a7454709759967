package com.bridarex.dayoff.entity;

import com.bridarex.ding.detail.KeepClass;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One leave type of the apply meta ("leavetypes"): id, name and whether it is the default.
 */
public class DayOffTypeBean implements KeepClass, Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("isdefault")
    private int isDefault;

    /**
     * Only exactly 1 marks the default type.
     */
    public boolean isDefault() {
        return isDefault == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
