/*
 * Holds the latest school-join details, mapped by Gson from lowercase JSON keys onto camel-case
 * fields through @SerializedName; logo carries no annotation and is read from the key "logo".
 */
package com.quatevex.subscription.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BabyJoinSchoolLatestInfo implements Serializable{

    private String logo;

    @SerializedName("schoolid")
    private String schoolId;

    /**
     * An int, so a missing "verifyid" key leaves it at 0; a quoted number such as "12" is still
     * accepted, but non-numeric text makes Gson fail the whole parse rather than this field alone.
     */
    @SerializedName("verifyid")
    private int verifyId;

    @SerializedName("verifytitle")
    private String verifyTitle;

    @SerializedName("defaultcontent")
    private String defaultContent;

    @SerializedName("defaulttitle")
    private String defaultTitle;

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
