/*
 * Holds the session returned by registration as plain properties; unset strings stay null and ttl
 * stays 0.
 */
package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import java.io.Serializable;

/**
 * Answer of the parent registration: the new session.
 */
public class RegistBean extends BaseBean implements Serializable {

    /**
     * These field and accessor names are lowercase (getUserid, getSessionid), unlike LoginBean's
     * getUserId and getSessionId, so code handling both answers must call the matching getter;
     * there is no loginIndex here.
     */
    private String userid;
    private String sessionid;
    private String accesstoken;
    private String refreshtoken;
    private long ttl;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
