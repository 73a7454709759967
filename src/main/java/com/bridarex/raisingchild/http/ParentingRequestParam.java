/*
 * Builds requests for the parenting endpoints on top of HttpParam and picks one of two body
 * formats from the inherited post type. With post type 2, values from put and setParams collect in
 * a query object that buildJSON wraps beside a global block for the current user; otherwise put
 * fills a plain map written as form text. Set the post type, call put and setParams, then call
 * buildJSON.
 */
package com.bridarex.raisingchild.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.ding.detail.KeepClass;
import com.bridarex.http.HostConfig;
import com.quatevex.common.net.http.CommProtocol;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.utils.ClickUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParentingRequestParam extends HttpParam implements KeepClass {
    private String token;

    private JsonObject bodyJson = new JsonObject();


    private JsonObject json = new JsonObject();

    private Map<String,Object> map = new HashMap<>();

    private Map<String,Object> params = new HashMap<>();


    /**
     * The url argument is a path added to the configured core host, and every request gets a
     * versioned User-Agent header and SVER.
     */
    public ParentingRequestParam(String url) {
        super(HostConfig.getInstance().getCoreUrl() + url);
        addHeader("User-Agent", String.format("sample app/%s(Android)",ClickUtils.getVersionName(SBApplication.getInstance())));
        addHeader("SVER", "7");
    }

    public void addHeader(String name,String value){
        headers.put(name,value);
    }

    /**
     * The post type is read on each call, so it must be set before put. In JSON mode a non-string
     * is turned into a JSON string by Gson, so put("page", 2) stores "page":"2", not a number.
     */
    public void put(String key,Object val){
        // post type 2: JSON body
        if(getPostType() == 2){
            if(val instanceof String) {
                bodyJson.addProperty(key,(String)val);
            }else {
                bodyJson.addProperty(key,gson.toJson(val));
            }
        }else {
            map.put(key,val);
        }
    }

    private CommProtocol comm;

    /**
     * Builds a new CommProtocol from the logged-in user on each call, and uses the no-argument
     * form when there is no user.
     */
    public CommProtocol getCommProtocol() {
        if(AppContext.getInstance().getUserInfo()!=null){
            comm = new CommProtocol(AppContext.getInstance().getUserInfo().getGlobaltoken(),
                    AppContext.getInstance().getUserInfo().getUserid(),
                    AppContext.getInstance().getUserInfo().getSsid(),
                    AppContext.getInstance().getSchoolInfo().getSchoolid()
            );
        }else {
            comm = new CommProtocol();
        }
        return comm;
    }

    public String getToken(){
        return this.token;
    }

    public void setParams(Map<String,Object> params){
        this.params = params;
    }

    private Gson gson = new Gson();

    @Override
    public String buildJSON() throws ResultException {
        String rel = "";
        if(getPostType() == 2){
            // setParams entries are copied in only at build time, after direct put calls, so a key
            // set both ways keeps the setParams value.
            if(params.size()>0){
                Iterator iter = params.entrySet().iterator();
                while (iter.hasNext()){
                    Map.Entry entry = (Map.Entry) iter.next();
                    this.put((String) entry.getKey(),entry.getValue());
                }
                rel = getJson();
            }else {
                rel = getJson();
            }
        }else {
            // Each pair gets a leading &, so one entry a=1 gives body=&a=1 when formEncode leaves
            // the text as it is.
            rel = "body=";
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry entry = (Map.Entry) iter.next();
                rel += "&" + formEncode(entry.getKey()) + "=" + formEncode(entry.getValue());
            }
        }

        return rel;
    }

    /**
     * The json field is reused, so a second build replaces global and query instead of nesting
     * them.
     */
    private String getJson() {
        json.add("global",gson.toJsonTree(getCommProtocol()));
        json.add("query",bodyJson);
        return gson.toJson(json);
    }

    @Override
    public String print() {
        return bodyJson.toString();
    }

    /**
     * Gives {} until getJson has run.
     */
    @Override
    public String toString() {
        return json.toString();
    }

}
