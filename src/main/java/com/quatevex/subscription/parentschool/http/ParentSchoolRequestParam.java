/*
 * Builds request parameters for the parent-school endpoints on top of HttpParam. The constructors
 * fix the URL and headers, put routes each parameter into a JSON query object or a form map
 * depending on the post type, and buildJSON serializes the right one. For post type 2 the result
 * is an envelope whose "global" holds session fields from CommProtocol and whose "query" holds the
 * parameters. put reads the post type at the moment it is called, so the type must be set before
 * parameters are added.
 */
package com.quatevex.subscription.parentschool.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvorix.util.Remember;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.subscription.http.CommProtocol;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParentSchoolRequestParam extends HttpParam {

    private CommProtocol comm;

    private String token;

    private JSONObject bodyJson = new JSONObject();
    private JSONObject json = new JSONObject();
    private Map<String, Object> map = new HashMap<>();
    private Map<String, Object> params = new HashMap<>();

    public ParentSchoolRequestParam(String url) {
        // A relative path is appended to the configured core host, and the user agent embeds the
        // app's version name.
        super(HostConfig.getHostConfig().getmCoreHost() + url);


        addHeader("User-Agent", String.format("parent campus/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
        addHeader("SVER", "7");
    }

    /**
     * The caller supplies the base host instead of the configured one.
     */
    public ParentSchoolRequestParam(String env, String url) {
        super(env + url);

        addHeader("User-Agent", String.format("parent campus/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
        addHeader("SVER", "7");
    }

    /**
     * The boolean only selects this overload. The URL is used whole, the User-Agent comes from the
     * stored "webview_ua" value or is empty, and no SVER header is added.
     */
    public ParentSchoolRequestParam(String url, boolean isUrl) {
        super(url);
        addHeader("User-Agent", Remember.getString("webview_ua",""));
    }

    /**
     * Putting the same key again replaces the earlier header value.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void put(String key, Object value) {
        // post type 2: parameters are sent as a JSON body
        if (getPostType() == 2) {

            // Non-string values are stored as their JSON text, so the number 5 becomes "5" and the
            // list [1,2] becomes "[1,2]". Form mode keeps the raw value.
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
        // Rebuilt on every call from the current session values. Without a session an empty
        // CommProtocol is used.
        if (ParentSchoolUtils.getSession() != null) {

            comm = new CommProtocol(
                    ParentSchoolUtils.getGlobalToken(),
                    ParentSchoolUtils.getUserId(),
                    ParentSchoolUtils.getSsid2(),
                    ParentSchoolUtils.getBabyId(),
                    ParentSchoolUtils.getStudentUid(),
                    ParentSchoolUtils.getSchoolId(),
                    ParentSchoolUtils.getUserType()
            );

        } else {
            comm = new CommProtocol();
        }
        return comm;
    }

    public String getToken() {
        return token;
    }
   /**
    * Replaces the extra parameters, which are merged only into the JSON body and only when post
    * type is 2.
    */
   public void setParams(Map<String, Object> params) {
         this.params = params;
   }

    @Override
    public String buildJSON() throws ResultException {
        String str = null;
        if (getPostType() == 2) {
            // Copies each extra entry through put, so it gets the same string conversion. Because
            // bodyJson persists, building again overwrites the same keys.
            if (params.size() > 0) {
                Iterator<?> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    put((String) entry.getKey(), entry.getValue());
                }
            }

            str = getJson();
        } else {
            // The form string starts with "body=" and adds "&key=value" per entry, so {a=1} gives
            // "body=&a=1". Order follows HashMap iteration, and params from setParams are not
            // included here.
            str = "body=";

            Iterator<?> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                str += "&" + (String) entry.getKey() + "=" + formEncode(entry.getValue());
            }
        }
        return str;
    }

    /**
     * json is reused across calls, with "global" refreshed each time and "query" pointing at the
     * accumulated bodyJson.
     */
    private String getJson() {
        json.put("global", getCommProtocol());
        json.put("query", bodyJson);
        return JsonUtils.toJson(json);
    }

    /**
     * Returns only the query parameters, without the global session block.
     */
    @Override
    public String print() {
        return bodyJson.toString();
    }

    /**
     * Shows the full envelope, which stays an empty object until getJson has run.
     */
    @Override
    public String toString() {
        return json.toString();
    }


}
