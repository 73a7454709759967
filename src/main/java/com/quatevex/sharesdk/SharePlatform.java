package com.quatevex.sharesdk;

/**
 * The share targets: name is the ShareSDK platform name, app the name of the app that must be
 * installed (shown in "没有安装" messages).
 */
public enum SharePlatform {

    WECHAT_FRIENDS("Wechat", "微信"),
    WECHAT_MOMENTS("WechatMoments", "微信"),
    QQ("QQ", "QQ"),
    QZONE("QZone", "QQ");

    private final String name;
    private final String app;

    SharePlatform(String name, String app) {
        this.name = name;
        this.app = app;
    }

    public String getName() {
        return name;
    }

    public String getApp() {
        return app;
    }
}
