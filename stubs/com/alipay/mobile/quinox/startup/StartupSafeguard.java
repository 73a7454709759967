// Stand-in for the Alipay mPaaS framework's startup guard: no startup crash is recorded in this app, so a
// crash is never a startup crash.
package com.alipay.mobile.quinox.startup;

public class StartupSafeguard {
    private static final StartupSafeguard INSTANCE = new StartupSafeguard();

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public boolean isStartupCrash() {
        return false;
    }
}
