/*
 * Holds the fields of a login answer as plain properties with no checks or derived values; a field
 * the answer leaves unset stays null, and ttl stays 0.
 */
package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import java.io.Serializable;

/**
 * Answer of the password and second-step logins: the session, or the login index of an SMS step.
 */
public class LoginBean extends BaseBean implements Serializable {

    /**
     * Serializable reaches every field here, so a new field must also be serializable or
     * serializing the bean throws NotSerializableException.
     */
    private String userId;
    private String sessionId;
    private String accessToken;
    private String refreshToken;
    /**
     * ttl is a primitive long, so a missing value reads as 0 rather than null.
     */
    private long ttl;
    private String loginIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getLoginIndex() {
        return loginIndex;
    }

    public void setLoginIndex(String loginIndex) {
        this.loginIndex = loginIndex;
    }
}
