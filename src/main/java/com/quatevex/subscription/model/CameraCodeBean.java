/*
 * Carries the connection details for a camera stream: remote address and port, an address string,
 * an authorization id and an upstream id, all kept as strings. It declares no serialVersionUID, so
 * Java serialization computes one from the class structure, and any field change alters it.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class CameraCodeBean implements Serializable {

    private String remoteip;
    /**
     * The port is stored as text, so callers that need a number must parse it.
     */
    private String remoteport;
    private String hsladdr;
    private String videoauthorizeid;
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
