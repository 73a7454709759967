/*
 * Serializable holder for one family account that can be offered for a video recharge: a user id,
 * account text, a user name and a checked flag, all set and read through plain accessors.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A family account that a video recharge can be bought for.
 */
public class RechargeAccount implements Serializable {

    private String userid;
    private String accountinfo;
    private String username;
    /**
     * The selection state is kept on the model itself; it starts false and changes only through
     * setChecked.
     */
    private boolean checked;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccountinfo() {
        return accountinfo;
    }

    public void setAccountinfo(String accountinfo) {
        this.accountinfo = accountinfo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
