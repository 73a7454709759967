package com.quatevex.szypush.common;

import java.io.Serializable;

/**
 * One push event as it travels from a vendor receiver through SzyPushService to SzyPushHelper:
 * the platform key (SzyPushEnum), the custom payload string and the vendor's own message or the
 * registration bean. Serializable because it is sent as an Intent extra.
 */
public class SzyPushMessage implements Serializable {

    private String platform;
    private String custommsg;
    private Serializable message;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCustommsg() {
        return custommsg;
    }

    public void setCustommsg(String custommsg) {
        this.custommsg = custommsg;
    }

    public Serializable getMessage() {
        return message;
    }

    public void setMessage(Serializable message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SzyPushMessage{platform='" + platform + "', custommsg='" + custommsg + "', message=" + message + "}";
    }
}
