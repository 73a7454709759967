/*
 * Serializable bean carrying the community auto-login token. It holds nothing else.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class CommunityToken implements Serializable {
    /**
     * 社区自动登录token
     */
    private String snsAutoLoginToken;

    public String getSnsAutoLoginToken() {
        return snsAutoLoginToken;
    }

    public void setSnsAutoLoginToken(String snsAutoLoginToken) {
        this.snsAutoLoginToken = snsAutoLoginToken;
    }
}
