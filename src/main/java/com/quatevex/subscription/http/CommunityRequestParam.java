/*
 * Builds the request body for an HttpParam in one of two shapes, chosen by getPostType(). With
 * post type 2, put and putToQuery fill bodyJson, setParams entries are merged in at build time,
 * and buildJSON returns an envelope holding the current CommProtocol under "global" and bodyJson
 * under "query". Any other post type collects fields in map, and buildJSON returns a form string.
 * The constructors set the URL and the User-Agent and SVER headers.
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
 * 网络请求通用字段拼装
 */
public class CommunityRequestParam extends HttpParam {
    private CommProtocol comm;
    private JSONObject bodyJson = new JSONObject();
    /**
     * Holds the envelope from the last getJson call; toString shows it, and it stays empty until a
     * JSON build has run.
     */
    private JSONObject json = new JSONObject();
    private Map<String, Object> map = new HashMap<>();
    /**
     * Merged only in the JSON branch of buildJSON; a form build ignores it.
     */
    private Map<String, Object> params = new HashMap<>();

    public CommunityRequestParam(String url) {
        // The relative url is appended to the core host, and the User-Agent carries
        // the app version name.
        super(HostConfig.getHostConfig().getmCoreHost() + url);
        addHeader("User-Agent", String.format("campus link/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
        addHeader("SVER", "7");
    }

    public CommunityRequestParam(String url, String path) {
        // Here the caller supplies the whole base URL, and the core host is not prefixed.
        super(url + path);
        addHeader("User-Agent", String.format("campus link/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
        addHeader("SVER", "7");
    }

    // 只有h5请求需要
    public CommunityRequestParam(String url, boolean isHTML5H) {
        // The URL is used as given and isHTML5H is not read. Only the User-Agent header is set,
        // from the saved webview_ua value or an empty string, and no SVER header is added.
        super(url);
        addHeader("User-Agent", Remember.getString("webview_ua", ""));
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void put(String key, Object value) {
        // The container is picked by the post type at the moment of the put, so the post type must
        // already be set when fields are added; otherwise they land where buildJSON will not read
        // them.
        if (getPostType() == 2) {
            if (value instanceof String) {
                bodyJson.put(key, (String) value);
            } else {
                // Non-String values are stored as their JSON text, so 5 becomes the string "5" and
                // the list [1,2] becomes the string "[1,2]".
                bodyJson.put(key, JSON.toJSONString(value));
            }
        } else {
            map.put(key, value);
        }
    }

    public void putToQuery(String key, Object value) {
        if (getPostType() == 2) {
            if (value instanceof String) {
                bodyJson.put(key, (String) value);
            } else if (value instanceof Number) {
                // Unlike put, numbers, booleans and characters keep their JSON type here, so 5
                // stays the number 5; other objects are still stored as JSON text.
                bodyJson.put(key, (Number) value);
            } else if (value instanceof Boolean) {
                bodyJson.put(key, (Boolean) value);
            } else if (value instanceof Character) {
                bodyJson.put(key, (Character) value);
            } else {
                bodyJson.put(key, JSON.toJSONString(value));
            }
        } else {
            map.put(key, value);
        }
    }


    public CommProtocol getCommProtocol() {
        // Builds a fresh CommProtocol on each call: with the logged-in user's fields when user
        // info exists, and otherwise a bare one with no user fields and st null.
        if (ParentSchoolUtils.getSession().getUserInfo() != null)
            comm = new CommProtocol(ParentSchoolUtils.getGlobalToken(), ParentSchoolUtils.getUserId(),
                    ParentSchoolUtils.getSsid2(),
                    ParentSchoolUtils.getBabyId(), ParentSchoolUtils.getStudentUid(), ParentSchoolUtils.getSchoolId(), ParentSchoolUtils.getUserType());
        else
            comm = new CommProtocol();
        return comm;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String buildJSON() throws ResultException {
        if (getPostType() == 2) {
            // Both branches return the same envelope. params go through put, so non-String values
            // become JSON text, and a second build rewrites the same keys rather than adding new
            // ones.
            if (params.size() > 0) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    put(param.getKey(), param.getValue());
                }
                return getJson();
            } else {
                return getJson();
            }
        } else {
            // The form body always starts with "body=" and values are URL-encoded as UTF-8. For example,
            // {a=1} gives "body=&a=1", in HashMap order.
            String str = "body=";
            for (Map.Entry<String, Object> e : map.entrySet()) {
                str += "&" + e.getKey() + "=" + formEncode(e.getValue());
            }
            return str;
        }
    }


    private String getJson() {
        // global is rebuilt on each call, so every build reflects the session at that moment.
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
        return json.toString();
    }
}
