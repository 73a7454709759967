package com.elraro.zthome.libopenim.model;

/**
 * The login parameters of the customer-service IM: the IM user id and its password.
 */
public class AliYWLoginBean {

    private String userId;
    private String password;

    public AliYWLoginBean() {
    }

    public AliYWLoginBean(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
