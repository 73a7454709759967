/*
 * Builds the headers and body text for a request. put collects values into a JSON query object or
 * a form map, and buildJSON turns them into the final string. In JSON mode the body is {"global":
 * the common protocol fields, "query": the collected values}. In form mode it is a body= string
 * followed by the pairs. The post type is read at each put, so it has to be settled before values
 * are added.
 */
package com.quatevex.subscription.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.calvorix.util.PackageUtil;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParam extends HttpParam {
    private String token;
    private JsonObject bodyJson = new JsonObject();
    private JsonObject json = new JsonObject();
    private Map<String, Object> map = new HashMap<String, Object>();
    private Map<String, Object> params = new HashMap<String, Object>();
    private CommProtocol comm;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public RequestParam(String url) {
        // The core host is placed in front of the path, so callers pass only a path such as
        // "/edu/playList". The User-Agent carries the app's version name.
        super(HostConfig.getHostConfig().getmCoreHost() + url);
        String userAgent = String.format("zhang tong jia yuan/%s(Android)", PackageUtil.getVerName(ParentSchoolUtils.getContext()));
        addHeader("User-Agent", userAgent);
        addHeader("SVER", "7");
    }

    public RequestParam(String url, boolean isTemp) {
        // url is used as the complete address, with neither the host prefix nor the User-Agent and
        // SVER headers.
        super(url);
    }

    public void addHeader(String key, String header) {
        headers.put(key, header);
    }

    public void updateHeader(String key, String header) {
        headers.put(key, header);
    }

    public void put(String key, Object obj) {
        // post type 2: JSON body
        if (getPostType() == 2) {
            if (obj instanceof String) {
                bodyJson.addProperty(key, (String) obj);
            } else {
                // A value that is not a String is turned into JSON text and stored as a string
                // property. For example, 3 becomes "3", the list [1,2] becomes "[1,2]" and null
                // becomes "null".
                bodyJson.addProperty(key, gson.toJson(obj));
            }
        } else {
            map.put(key, obj);
        }
    }

    public CommProtocol getCommProtocol() {
        // The protocol is rebuilt from the current login state on every call. When there is no
        // user info, the no-argument CommProtocol is used.
        if (ParentSchoolUtils.getUserManager().getUserInfo() != null) {
            comm = new CommProtocol(ParentSchoolUtils.getToken(), ParentSchoolUtils.getUid(),
                    ParentSchoolUtils.getSsid(), ParentSchoolUtils.getBabyUid(),ParentSchoolUtils.getStudentUid(),
                    ParentSchoolUtils.getSchoolId(),ParentSchoolUtils.getUserType());
        } else {
            comm = new CommProtocol();
        }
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
        String postStr = "";
        if (getPostType() == 2) {
            if (params.size() > 0) {
                // Values given to setParams enter the JSON body only now, so they replace any
                // earlier put value with the same key.
                for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
                postStr = getJson();
            } else {
                postStr = getJson();
            }
        } else {
            // Form mode gives "body=" followed by "&key=value" per entry, e.g. {page:1} becomes
            // "body=&page=1". The entry order comes from HashMap. Values are URL-encoded as UTF-8.
            postStr = "body=";
            for (java.util.Map.Entry<String, Object> entry : map.entrySet()) {
                postStr += "&" + entry.getKey() + "=" + formEncode(entry.getValue());
            }
        }
        return postStr;
    }

    private String getJson() {
        json.add("global", gson.toJsonTree(getCommProtocol()));
        json.add("query", bodyJson);
        return gson.toJson(json);
    }

    @Override
    public String print() {
        return bodyJson.toString();
    }

    @Override
    public String toString() {
        // json stays empty until getJson runs, so this gives {} before a JSON-mode buildJSON and
        // in form mode.
        return json.toString();
    }
}
