/*
 * Builder(url) captures the URL, the current user's session id and the app version name; the
 * setters override the session id or add ids; bulid() appends each non-empty value as a name=value
 * pair.
 */
package com.bridarex.web;

import android.net.Uri;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.calvorix.util.PackageUtil;

/**
 * Appends session, child, school, parent and app version query parameters to a URL.
 */
public class MineUrlHelper {

    private String childid;
    private String parentid;
    private String sessionid;

    private String schoolid;

    private String appversion;

    private String url;

    private MineUrlHelper(String url) {
        this.url = url;
        // The session id is read at construction, so setSessionId is only needed to replace it; an
        // empty id is skipped by bulid().
        this.sessionid = SBApplication.getUserManager().getUserInfo().getSsid();
        this.appversion = PackageUtil.getVerName(SBApplication.getInstance());
    }

    public static MineUrlHelper Builder(String url) {
        return new MineUrlHelper(url);
    }

    public MineUrlHelper setSessionId(String sessionid) {
        this.sessionid = sessionid;
        return this;
    }

    public MineUrlHelper setChildid(String childid) {
        this.childid = childid;
        return this;
    }

    public MineUrlHelper setSchoolid(String schoolid) {
        this.schoolid = schoolid;
        return this;
    }

    public MineUrlHelper setParentid(String parentid) {
        this.parentid = parentid;
        return this;
    }

    public String bulid() {
        // A null url becomes an empty string, so the result then starts with "?".
        StringBuilder builder = new StringBuilder(url != null ? url : "");
        Uri uri = Uri.parse(builder.toString());
        if (TextUtils.isEmpty(uri.getQuery())) {
            if (!builder.toString().endsWith("?")) {
                builder.append("?");
            }
        }else{
            builder.append("&");
        }
        if (!TextUtils.isEmpty(sessionid)) {
            builder.append("sessionid=").append(sessionid).append("&");
        }
        if (!TextUtils.isEmpty(childid)) {
            builder.append("childid=").append(childid).append("&");
        }
        if (!TextUtils.isEmpty(schoolid)) {
            builder.append("schoolid=").append(schoolid).append("&");
        }
        if (!TextUtils.isEmpty(parentid)) {
            builder.append("parentid=").append(parentid).append("&");
        }
        if (!TextUtils.isEmpty(appversion)) {
            builder.append("appversion=").append(appversion).append("&");
        }
        // Each pair ends with "&", so the last one is trimmed; if no value was set, a URL ending
        // in "?" is returned.
        if(builder.charAt(builder.length()-1) == '&'){
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

}
