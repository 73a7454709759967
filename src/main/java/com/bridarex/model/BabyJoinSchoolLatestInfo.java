/*
 * Serializable result for a school-joining verification: school logo and id, a verify id and
 * title, and a default title and content. SerializedName annotations map lower-case JSON keys such
 * as schoolid and verifyid onto the camel-case fields, while logo is matched by its own name.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class BabyJoinSchoolLatestInfo implements KeepClass,Serializable {
    private String logo;
    @SerializedName("schoolid")
    private String schoolId;
    /**
     * An int, so a missing verifyid key leaves it at 0.
     */
    @SerializedName("verifyid")
    private int verifyId;
    @SerializedName("verifytitle")
    private String verifyTitle;
    /**
     * defaultTitle and defaultContent come from the keys defaulttitle and defaultcontent.
     */
    @SerializedName("defaulttitle")
    private String defaultTitle;
    @SerializedName("defaultcontent")
    private String defaultContent;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(int verifyId) {
        this.verifyId = verifyId;
    }

    public String getVerifyTitle() {
        return verifyTitle;
    }

    public void setVerifyTitle(String verifyTitle) {
        this.verifyTitle = verifyTitle;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }
}
