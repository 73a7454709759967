/*
 * Request parameters for the reqcode form. The URL is a HostConfig base plus a path, and getJson
 * wraps the parent's JSON body as reqcode, reqcodeversion and URL-encoded body fields. The version
 * is "5.3" unless the three-argument constructor is given true, which uses "6.7.2" cut at its
 * first "-".
 */
package com.bridarex.http;

import android.util.Log;

import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.common.utils.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class XMRequestParam extends CommonRequestParam implements KeepClass {
    private boolean isUseNewVersion;
    private int mReqCode;

    public XMRequestParam(String url,int reqCode,boolean isUseNewVersion) {
       // This uses getServerUrl; the one-argument constructor uses getServerHost and request code
       // 0.
       this(HostConfig.getInstance().getServerUrl(),url,reqCode);
       this.isUseNewVersion = isUseNewVersion;
    }

    public XMRequestParam(String url,int reqCode) {
        this(HostConfig.getInstance().getServerUrl(),url,reqCode);
    }

    public XMRequestParam(String url) {
        this(HostConfig.getInstance().getServerHost(),url,0);
    }

    public XMRequestParam(String serverHost, String reqCode,int requestCode) {
        super(serverHost + reqCode, 1,true);
        setRequestMediaType(0);
        mReqCode = requestCode;
    }

    @Override
    public String getJson() {
        StringBuilder sb = new StringBuilder();
        try {
            // Example: code 12601 with the old version gives
            // "reqcode=12601&reqcodeversion=5.3&body=" plus the encoded JSON. If encoding failed,
            // that prefix alone is returned.
            sb.append("reqcode=").append(mReqCode).append("&reqcodeversion=")
                    .append(isUseNewVersion?getBuildConfigVersionNameNoSuffix():"5.3").append("&body=")
                    .append(URLEncoder.encode(super.getJson(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("request", "buildJSON encoding fail:" + e.getMessage());
        }
        return sb.toString();
    }

    /**
     * Version name without the part from the first "-" on.
     */
    private String getBuildConfigVersionNameNoSuffix(){
        // "6.7.2" contains no "-", so it is returned whole. "6.7.2-x" would give "6.7.2", and a
        // leading "-" gives an empty string.
        String VERSION_NO_SUFFIX = "6.7.2";
        String versionNoSuffix = "";
        if (StringUtils2.isBlank(VERSION_NO_SUFFIX)) {
            versionNoSuffix = "";
        } else {
            if (VERSION_NO_SUFFIX.contains("-")) {
                int index = VERSION_NO_SUFFIX.indexOf("-");
                versionNoSuffix = index <= 0 ? "" : VERSION_NO_SUFFIX.substring(0, index);
            } else {
                versionNoSuffix = VERSION_NO_SUFFIX;
            }
        }
        return versionNoSuffix;
    }

}
