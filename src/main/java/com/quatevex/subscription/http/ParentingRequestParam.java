/*
 * A two-mode body builder with its own fields, like the community variant: post type 2 yields
 * {"global": CommProtocol, "query": bodyJson}, and any other post type yields a form string built
 * from map. It has put but no putToQuery, so every non-String value is sent as JSON text, and
 * setParams entries join bodyJson only in the JSON branch.
 */
package com.quatevex.subscription.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvorix.util.Remember;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * app家长教育网络请求通用字段拼装
 */
public class ParentingRequestParam extends HttpParam {
    private String token;
    private CommProtocol comm;
    private JSONObject bodyJson = new JSONObject();
    private JSONObject json = new JSONObject();
    private Map<String, Object> map = new HashMap<>();
    private Map<String, Object> params = new HashMap<>();

    public ParentingRequestParam(String url) {
        // The url is appended to the core host; the version name goes in the
        // User-Agent.
        super(HostConfig.getHostConfig().getmCoreHost() + url);
        addHeader("User-Agent", String.format("campus link/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
        addHeader("SVER", "7");
    }

    public ParentingRequestParam(String url, String path) {
        // The full base URL comes from the caller, and no core host is prepended.
        super(url + path);
        addHeader("User-Agent", String.format("campus link/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
        addHeader("SVER", "7");
    }

    // 只有h5请求需要
    public ParentingRequestParam(String url, boolean isHTML5H) {
        // Adds only a User-Agent, from the saved webview_ua value; isHTML5H is ignored, and SVER
        // is not sent.
        super(url);
        addHeader("User-Agent", Remember.getString("webview_ua", ""));
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void put(String key, Object value) {
        // Where a value goes depends on the post type at call time, so the post type has to be set
        // before any fields are added.
        if (getPostType() == 2) {
            if (value instanceof String) {
                bodyJson.put(key, (String) value);
            } else {
                bodyJson.put(key, JSON.toJSONString(value));
            }
        } else {
            map.put(key, value);
        }
    }

    public CommProtocol getCommProtocol() {
        // A logged-in session gets a full CommProtocol; otherwise the bare one is used, with st
        // null.
        if (ParentSchoolUtils.getSession().getUserInfo() != null)
            comm = new CommProtocol(ParentSchoolUtils.getGlobalToken(), ParentSchoolUtils.getUserId(),
                    ParentSchoolUtils.getSsid2(),
                    ParentSchoolUtils.getBabyId(), ParentSchoolUtils.getStudentUid(), ParentSchoolUtils.getSchoolId(), ParentSchoolUtils.getUserType());
        else
            comm = new CommProtocol();
        return comm;
    }

    public String getToken() {
        return token;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String buildJSON() throws ResultException {
        if (getPostType() == 2) {
            // Merging params through put overwrites keys of the same name, so repeated builds do
            // not duplicate fields.
            if (params.size() > 0) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    put(param.getKey(), param.getValue());
                }
                return getJson();
            } else {
                return getJson();
            }
        } else {
            // For example, {a=1} becomes "body=&a=1"; values are URL-encoded as UTF-8.
            String str = "body=";
            for (Map.Entry<String, Object> e : map.entrySet()) {
                str += "&" + e.getKey() + "=" + formEncode(e.getValue());
            }
            return str;
        }
    }


    private String getJson() {
        json.put("global", getCommProtocol());
        json.put("query", bodyJson);
        return JsonUtils.toJson(json);
    }


    @Override
    public String print() {
        return bodyJson.toString();
    }

    @Override
    public String toString() {
        // Returns the last built envelope, or an empty object before any JSON build has run.
        return json.toString();
    }
}
