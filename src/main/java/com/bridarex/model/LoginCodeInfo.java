package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * The answer of the third-party login code request: the one-time login code and the account it
 * belongs to, which the login presenter signs in with.
 */
public class LoginCodeInfo implements KeepClass, Serializable {

    private String code;
    private String account;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
