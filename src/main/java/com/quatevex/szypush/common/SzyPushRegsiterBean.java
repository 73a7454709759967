/*
 * Holds the device token and app key that a platform reports on successful registration.
 * UmengPushManager places it inside a SzyPushMessage, which is sent through an intent.
 */
package com.quatevex.szypush.common;

import java.io.Serializable;

public class SzyPushRegsiterBean implements Serializable {

    private String deviceToken;
    private String appkey;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
