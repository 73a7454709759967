// Stand-in for the Tencent IM SDK's internal core: the login state per user, set by TIMManager.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class IMMsfCoreProxy {
    private static final IMMsfCoreProxy INSTANCE = new IMMsfCoreProxy();
    private final Map<String, IMMsfUserInfo> users = new HashMap<>();

    public static IMMsfCoreProxy get() {
        return INSTANCE;
    }

    public synchronized IMMsfUserInfo getMsfUserInfo(String identifier) {
        return users.get(identifier);
    }

    public synchronized void setLoggedIn(String identifier, boolean loggedIn) {
        IMMsfUserInfo info = users.get(identifier);
        if (info == null) {
            info = new IMMsfUserInfo(identifier, users.size() + 1L);
            users.put(identifier, info);
        }
        info.loggedIn = loggedIn;
    }
}
