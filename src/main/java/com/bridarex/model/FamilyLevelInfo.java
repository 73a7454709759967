/*
 * Describes one family-circle level that Gson fills from the content, levelname and levelid keys.
 * Those values have getters only, while isCheck is a selection flag set locally.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

/**
 * 亲情圈等级
 */
public class FamilyLevelInfo implements KeepClass {

    @SerializedName("content")
    private String content;
    @SerializedName("levelname")
    private String levelname;
    @SerializedName("levelid")
    private int levelid;

    /**
     * Has no annotation and defaults to false; Gson still matches it by field name if the JSON has
     * an isCheck key.
     */
    private boolean isCheck = false;

    public String getContent() {
        return content;
    }


    public String getLevelname() {
        return levelname;
    }

    public int getLevelid() {
        return levelid;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
