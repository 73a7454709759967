// Stand-in for the Tencent IM SDK's internal core: one user's login state.
package com.tencent.imsdk;

public class IMMsfUserInfo {
    private final String identifier;
    private final long tinyid;
    boolean loggedIn;

    IMMsfUserInfo(String identifier, long tinyid) {
        this.identifier = identifier;
        this.tinyid = tinyid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public long getTinyid() {
        return tinyid;
    }
}
