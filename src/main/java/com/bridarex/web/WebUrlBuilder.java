/*
 * Builds a web URL by appending session, child, school, parent and app version query parameters,
 * each only when non-empty. The session id and app version are read at creation; the setters chain
 * to override or add the rest before build.
 */
package com.bridarex.web;

import android.net.Uri;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.AppUtils;

public class WebUrlBuilder {

    private String url;
    private String sessionId;
    private String childId;
    private String schoolId;
    private String parentId;
    private String appVersion;

    /**
     * Reads the current user's ssid and the installed app's version name once, when create is
     * called.
     */
    private WebUrlBuilder(String url) {
        this.url = url;
        this.sessionId = UserManager.getInstance().getUserInfo().getSsid();
        this.appVersion = AppUtils.getVersionName(SBApplication.getInstance());
    }

    public static WebUrlBuilder create(String url) {
        return new WebUrlBuilder(url);
    }

    public WebUrlBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public WebUrlBuilder setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public WebUrlBuilder setSchoolId(String schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public WebUrlBuilder setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public String build() {
        StringBuilder sb = new StringBuilder(url != null ? url : "");
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getQuery())) {
            if (!sb.toString().endsWith("?")) {
                sb.append("?");
            }
        } else sb.append("&");
        if (!TextUtils.isEmpty(sessionId)) {
            sb.append("sessionid=").append(sessionId).append("&");
        }
        if (!TextUtils.isEmpty(childId)) {
            sb.append("childid=").append(childId).append("&");
        }
        if (!TextUtils.isEmpty(schoolId)) {
            sb.append("schoolid=").append(schoolId).append("&");
        }
        if (!TextUtils.isEmpty(parentId)) {
            sb.append("parentid=").append(parentId).append("&");
        }
        if (!TextUtils.isEmpty(appVersion)) {
            sb.append("appversion=").append(appVersion).append("&");
        }
        // Also removes the lone & added for a URL that already has a query when no parameter
        // follows it.
        if (sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
