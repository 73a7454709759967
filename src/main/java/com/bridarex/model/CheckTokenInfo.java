/*
 * Holds the result of a token check: an expiry time, a newflag value and an open id. All are plain
 * strings with getters and setters and no parsing.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

public class CheckTokenInfo implements KeepClass{
    private String expiresTime;
    private String newflag;

    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }


    public String getNewflag() {
        return newflag;
    }

    public void setNewflag(String newflag) {
        this.newflag = newflag;
    }
}
