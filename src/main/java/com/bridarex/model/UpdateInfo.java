/*
 * Holds an update check result: version, download URL, the must flag, remark, imappkey, apnsname,
 * a list of UpgradeModul entries and three switches that carry defaults.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:系统升级对象
 */
public class UpdateInfo implements KeepClass,Serializable {
    private static final long serialVersionUID = -4501111026384975309L;
    private String version;                   //客户端版本
    private String downloadurl;               //下载地址
    /**
     * Kept as text, so callers compare against string values rather than a number; null when the
     * field was not supplied.
     */
    private String must;                      //是否强制更新(1为强制升级 0为可以选择是否升级)
    private String remark;                    //版本提示信息
    private String imappkey;                  //环信的appkey
    private String apnsname;
    /**
     * Null when not supplied; there is no lazy empty list.
     */
    private List<UpgradeModul> upgrademoduls; //需要升级的模块
    /**
     * These defaults hold whenever the object is built through its constructor and no value is set
     * later; Gson, using the implicit no-argument constructor, keeps them for keys missing from
     * the JSON.
     */
    private int opendns = 1;
    /**
     * True by default, so a reply lacking this key leaves it true.
     */
    private boolean opensecurechannel = true;
    private boolean openhotpatch = false; // 是否开启热修复,默认为关闭,true 为开启,false 为关闭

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
