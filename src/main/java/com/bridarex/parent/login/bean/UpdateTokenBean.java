/*
 * Holds the refreshed access and refresh tokens with their ttl as plain properties; unlike
 * LoginBean it has no userId or sessionId field.
 */
package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import java.io.Serializable;

/**
 * Answer of the token refresh.
 */
public class UpdateTokenBean extends BaseBean implements Serializable {

    private String accessToken;
    private String refreshToken;
    /**
     * A primitive long, so it reads 0 when the answer leaves it unset.
     */
    private long ttl;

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
}
