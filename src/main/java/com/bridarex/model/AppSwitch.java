/*
 * Process-wide feature switches: one instance is stored with setAppSwitch and read back through
 * getAppSwitch. The only constructor is private and the fields carry Gson's SerializedName
 * annotation, so instances come from reflection-based parsing rather than from new.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

public class AppSwitch implements KeepClass {
    private static AppSwitch sAppSwitch;

    private AppSwitch() {

    }

    /**
     * 改善家长信息  家长可以跳过 标识
     */
    @SerializedName("showignorecompare")
    private boolean improveParentInfoSkip;

    /**
     * Whether the login page offers WeChat login.
     */
    private boolean openwechatlogin;

    /**
     * Replaces the shared instance; passing null makes getAppSwitch return null again.
     */
    public static void setAppSwitch(AppSwitch appSwitch) {
        sAppSwitch = appSwitch;
    }

    /**
     * The switches last handed to setAppSwitch, or null before any arrived.
     */
    public static AppSwitch getAppSwitch() {
        return sAppSwitch;
    }

    /**
     * Filled from the JSON key openwechatlogin by field name, since it has no SerializedName
     * annotation; the class offers no setter for it.
     */
    public boolean isOpenwechatlogin() {
        return openwechatlogin;
    }

    /**
     * Read from the JSON key showignorecompare; it is false when that key is absent.
     */
    public boolean isImproveParentInfoSkip() {
        return improveParentInfoSkip;
    }

    public void setImproveParentInfoSkip(boolean improveParentInfoSkip) {
        this.improveParentInfoSkip = improveParentInfoSkip;
    }

    @Override
    public String toString() {
        return "AppSwitch{" +
                "improveParentInfoSkip=" + improveParentInfoSkip +
                '}';
    }
}
