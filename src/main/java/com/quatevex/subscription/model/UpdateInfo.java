/*
 * Serializable result of an update check: version, download URL, remark, IM app key, apnsname, the
 * must value and per-module upgrade entries. It also carries switches whose field initializers set
 * opendns to 1, opensecurechannel to true and openhotpatch to false. No method here compares
 * versions or interprets any value.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = -4501111026384975309L;
    private String version;
    private String downloadurl;
    private String remark;
    private String imappkey;
    private String apnsname;
    private String must;
    /**
     * Has no initializer, so getUpgrademoduls returns null until it is set, unlike the switch
     * fields below.
     */
    private List<UpgradeModul> upgrademoduls;
    //DNS开关，默认1
    private int opendns = 1;
    //加密通道开关
    private boolean opensecurechannel = true;
    //热修复开关
    private boolean openhotpatch = false;


    public String getVersion() {
        return version;
    }


    public void setVersion(String version) {
        this.version = version;
    }


    public String getDownloadurl() {
        return downloadurl;
    }


    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }


    public String getRemark() {
        return remark;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getImappkey() {
        return imappkey;
    }


    public void setImappkey(String imappkey) {
        this.imappkey = imappkey;
    }


    public String getApnsname() {
        return apnsname;
    }


    public void setApnsname(String apnsname) {
        this.apnsname = apnsname;
    }

    /**
     * must is a String, so callers compare its text; nothing here turns it into a boolean.
     */
    public String getMust() {
        return must;
    }


    public void setMust(String must) {
        this.must = must;
    }

    public List<UpgradeModul> getUpgrademoduls() {
        return upgrademoduls;
    }

    public void setUpgrademoduls(List<UpgradeModul> upgrademoduls) {
        this.upgrademoduls = upgrademoduls;
    }

    /**
     * opendns is an int, not a boolean, and defaults to 1 through its field initializer.
     */
    public int getOpendns() {
        return opendns;
    }

    public void setOpendns(int opendns) {
        this.opendns = opendns;
    }

    public boolean isOpensecurechannel() {
        return opensecurechannel;
    }

    public void setOpensecurechannel(boolean opensecurechannel) {
        this.opensecurechannel = opensecurechannel;
    }

    public boolean isOpenhotpatch() {
        return openhotpatch;
    }

    public void setOpenhotpatch(boolean openhotpatch) {
        this.openhotpatch = openhotpatch;
    }
}
