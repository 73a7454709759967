/*
 * Carries boolean feature switches filled by Gson; a key absent from the JSON leaves its field at
 * the initializer, because the implicit no-argument constructor runs those initializers.
 */
package com.quatevex.subscription.model;

import com.google.gson.annotations.SerializedName;

public class AppSwitch {

    /**
     * The JSON key "showignorecompare" fills this field; the Java name appears only in code and in
     * toString.
     */
    @SerializedName("showignorecompare")
    private boolean improveParentInfoSkip;

    /**
     * Defaults to true, so this switch stays on unless the input sets it to false, while the other
     * two default to false.
     */
    private boolean showgrowthinvitecarebabywin = true;

    private boolean showgrowthinviteparentwin;

    public boolean isImproveParentInfoSkip() {
        return improveParentInfoSkip;
    }

    public void setImproveParentInfoSkip(boolean improveParentInfoSkip) {
        this.improveParentInfoSkip = improveParentInfoSkip;
    }

    public boolean isShowgrowthinvitecarebabywin() {
        return showgrowthinvitecarebabywin;
    }

    public void setShowgrowthinvitecarebabywin(boolean showgrowthinvitecarebabywin) {
        this.showgrowthinvitecarebabywin = showgrowthinvitecarebabywin;
    }

    public boolean isShowgrowthinviteparentwin() {
        return showgrowthinviteparentwin;
    }

    public void setShowgrowthinviteparentwin(boolean showgrowthinviteparentwin) {
        this.showgrowthinviteparentwin = showgrowthinviteparentwin;
    }

    @Override
    public String toString() {
        // Prints Java field names rather than JSON keys, so the first switch shows as
        // improveParentInfoSkip, not showignorecompare.
        return "AppSwitch{" +
                "improveParentInfoSkip=" + improveParentInfoSkip +
                ", showgrowthinvitecarebabywin=" + showgrowthinvitecarebabywin +
                ", showgrowthinviteparentwin=" + showgrowthinviteparentwin +
                '}';
    }
}
