/*
 * Holds the family-invite response that InvitedFamilyModel.getInviteFamily parses through an
 * ObjResponse of this class. Gson's @SerializedName maps four JSON keys to differently named
 * fields, and the other fields use their own names as keys. The three parentlist fields each carry
 * FamilyBean rows.
 */
package com.bridarex.baby.invite;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

public class InvitedFamilyBean implements KeepClass, Serializable{

    private String content;
    /**
     * Kept as a String, not a boolean, so callers compare its text.
     */
    private String hasvideo;
    private String backgroundurl;
    /**
     * The JSON key "iconprompt" fills isRecommend, and "shareinviteflag" fills openInvite. Both
     * flags have only getters, so they keep their parsed values.
     */
    @SerializedName("iconprompt")
    private boolean isRecommend;
    @SerializedName("shareinviteflag")
    private boolean openInvite;
    @SerializedName("sharecontent")
    private String shareContent;
    @SerializedName("sharetitle")
    private String shareTitle;

    /**
     * No initializer creates these lists, so any of them is null when the JSON lacks it.
     */
    private ArrayList<FamilyBean> parentlistone;
    private ArrayList<FamilyBean> parentlisttwo;
    private ArrayList<FamilyBean> parentlistthree;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHasvideo() {
        return hasvideo;
    }

    public void setHasvideo(String hasvideo) {
        this.hasvideo = hasvideo;
    }

    public String getBackgroundurl() {
        return backgroundurl;
    }

    public void setBackgroundurl(String backgroundurl) {
        this.backgroundurl = backgroundurl;
    }

    public ArrayList<FamilyBean> getParentlistone() {
        return parentlistone;
    }

    public void setParentlistone(ArrayList<FamilyBean> parentlistone) {
        this.parentlistone = parentlistone;
    }

    public ArrayList<FamilyBean> getParentlisttwo() {
        return parentlisttwo;
    }

    public void setParentlisttwo(ArrayList<FamilyBean> parentlisttwo) {
        this.parentlisttwo = parentlisttwo;
    }

    public ArrayList<FamilyBean> getParentlistthree() {
        return parentlistthree;
    }

    public void setParentlistthree(ArrayList<FamilyBean> parentlistthree) {
        this.parentlistthree = parentlistthree;
    }

    public boolean isOpenInvite() {
        return openInvite;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean isRecommend() {
        return isRecommend;
    }
}
