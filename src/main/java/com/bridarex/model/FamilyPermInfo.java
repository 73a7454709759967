/*
 * One family-circle member, read by Gson from the avatar URL, parent id, parent name and relation
 * keys. It also holds a type int that is set locally to one of the TYPE_ constants.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

/**
 * 亲情圈成员
 */
public class FamilyPermInfo implements KeepClass {

    @SerializedName("headimgurl")
    private String headimgurl;
    @SerializedName("parentid")
    private String parentid;
    @SerializedName("parentname")
    private String parentname;
    @SerializedName("relationname")
    private String relationname;

    /**
     * Not annotated, so it is normally filled by calling code with TYPE_NORMAL, TYPE_HEAD or
     * TYPE_HEAD_WARN. It defaults to 0, which equals TYPE_NORMAL.
     */
    private int type;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_HEAD_WARN = 2;

    public String getRelationname() {
        return relationname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getParentid() {
        return parentid;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
