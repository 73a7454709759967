/*
 * Carries four string credentials as a plain serializable bean: each setter stores its argument
 * and each getter returns it unchanged, so a field stays null until a setter or a deserializer
 * fills it.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * Tencent IM credentials sent with the parent's basic info (ParentBasicsInfo.qiminfo): app id,
 * account type, account and signature.
 */
public class QQImInfo implements Serializable {
    private String appid;
    private String accounttype;
    private String qimaccount;
    /**
     * The signature is kept as given; nothing in this class checks, expires or renews it.
     */
    private String qimsign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public String getQimaccount() {
        return qimaccount;
    }

    public void setQimaccount(String qimaccount) {
        this.qimaccount = qimaccount;
    }

    public String getQimsign() {
        return qimsign;
    }

    public void setQimsign(String qimsign) {
        this.qimsign = qimsign;
    }
}
