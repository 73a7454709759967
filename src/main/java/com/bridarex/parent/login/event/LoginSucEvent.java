/*
 * Carries a session from the SMS login to the login screen as an immutable value: every field is
 * final and set once by the constructor, and only getters follow.
 */
package com.bridarex.parent.login.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Posted when a login by SMS code succeeds; the login screen saves the session it carries.
 */
public class LoginSucEvent extends BaseEvent {

    private final String userId;
    private final String ssId;
    private final String accessToken;
    private final String refreshToken;
    private final long ttl;

    /**
     * The three String parameters after userId come in the order ssId, accessToken, refreshToken;
     * swapping two of them still compiles, so callers must keep this order.
     */
    public LoginSucEvent(String userId, String ssId, String accessToken, String refreshToken, long ttl) {
        this.userId = userId;
        this.ssId = ssId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.ttl = ttl;
    }

    public String getUserId() {
        return userId;
    }

    public String getSsId() {
        return ssId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getTtl() {
        return ttl;
    }
}
