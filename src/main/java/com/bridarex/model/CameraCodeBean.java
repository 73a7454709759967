/*
 * Serializable holder for connection data: remote ip and port, an h5 address, a verification code
 * and an upstream id. Every field, the port included, is a String that starts null and has one
 * plain getter and setter. The class itself does no parsing or checking.
 */
package com.bridarex.model;

import java.io.Serializable;

public class CameraCodeBean implements Serializable {
    private String remoteip;
    private String remoteport;
    private String hsladdr;//h5地址
    private String videoauthorizeid;    //验证码
    private String upstreamid;


    public String getRemoteip() {
        return remoteip;
    }

    public void setRemoteip(String remoteip) {
        this.remoteip = remoteip;
    }

    public String getRemoteport() {
        return remoteport;
    }

    public void setRemoteport(String remoteport) {
        this.remoteport = remoteport;
    }

    public String getHsladdr() {
        return hsladdr;
    }

    public void setHsladdr(String hsladdr) {
        this.hsladdr = hsladdr;
    }

    public String getVideoauthorizeid() {
        return videoauthorizeid;
    }

    public void setVideoauthorizeid(String videoauthorizeid) {
        this.videoauthorizeid = videoauthorizeid;
    }

    public String getUpstreamid() {
        return upstreamid;
    }

    public void setUpstreamid(String upstreamid) {
        this.upstreamid = upstreamid;
    }

}
