package com.quatevex.onekeyshare;

/**
 * The share targets of the subscription module; app is the app that must be installed.
 */
public enum ShareSubPlatform {

    WECHAT_FRIENDS("微信"),
    WECHAT_MOMENTS("微信"),
    QQ("QQ"),
    QZONE("QQ");

    private final String app;

    ShareSubPlatform(String app) {
        this.app = app;
    }

    public String getApp() {
        return app;
    }
}
