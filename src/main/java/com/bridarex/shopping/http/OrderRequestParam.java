/*
 * Builds the body of a request to the core host in one of two shapes, chosen by getPostType(). For
 * type 2, put and buildJSON collect fields into a JSON object, and getJson wraps it with the
 * current user's CommProtocol under "global" and the fields under "query". For any other type, put
 * collects a map that buildJSON writes out as a form string. The constructor fixes the URL and two
 * headers before any field is added.
 */
package com.bridarex.shopping.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bridarex.base.SBApplication;
import com.bridarex.base.AppContext;
import com.bridarex.ding.detail.KeepClass;
import com.bridarex.http.HostConfig;
import com.quatevex.common.net.http.CommProtocol;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.utils.ClickUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderRequestParam extends HttpParam implements KeepClass {

    private JsonObject bodyJson = new JsonObject();
    private JsonObject json = new JsonObject();

    private Map<String,Object> map = new HashMap<>();
    private Map<String,Object> params = new HashMap<>();

    private Gson gson = new Gson();
    private CommProtocol comm;
    private String token;



    public OrderRequestParam(String path){
        super(HostConfig.getInstance().getCoreUrl() + path);
        addHeader("User-Agent", String.format("zhang tong jia yuan/%s(Android)",ClickUtils.getVersionName(SBApplication.getInstance())));
        addHeader("SVER","7");
    }

    public void addHeader(String key,String value){
        headers.put(key,value);
    }

    public void put(String key, Object value) {
        // post type 2: parameters go into the JSON body
        if(getPostType() == 2){
            if(value instanceof String){
                bodyJson.addProperty(key,(String)value);
            }else {
                // Non-String values become JSON text stored as a string property, so a list [1,2]
                // is sent as the string "[1,2]", not as a nested array.
                bodyJson.addProperty(key,gson.toJson(value));
            }
        }else{
            map.put(key,value);
        }
    }



    public CommProtocol getCommProtocol(){
        if(AppContext.getInstance().getUser() != null){
            // Rebuilt on every call from the signed-in user, so a login change shows up in the
            // next request; when a user is set, getSchool() is read as well.
            comm = new CommProtocol(AppContext.getInstance().getUser().getGlobaltoken(),AppContext.getInstance().getUser().getUserid(),AppContext.getInstance().getUser().getSsid(),AppContext.getInstance().getSchool().getSchoolid());
        }else{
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

        String result = "";

        if(getPostType() == 2){
            // Entries from setParams are copied into bodyJson each time buildJSON runs,
            // overwriting any field of the same name set earlier by put.
            if(params.size() > 0){
                for (Map.Entry<String, Object> entry: params.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
                result = getJson();
            }else{
                result = getJson();
            }
        }else{
            result = "body=";
            // HashMap order is unspecified; {a=1} yields "body=&a=1". Values are URL-encoded as UTF-8.
            for (Map.Entry entry : map.entrySet()) {
                result += "&" + entry.getKey() + "=" + formEncode(entry.getValue());
            }
        }


        return result;
    }

    private String getJson() {
        // Example: after put("id","7") the result is {"global":{...},"query":{"id":"7"}}.
        json.add("global",gson.toJsonTree(getCommProtocol()));
        json.add("query",bodyJson);
        Log.e("request","json: " + bodyJson.toString());
        return gson.toJson(json);
    }

    @Override
    public String print() {
        return bodyJson.toString();
    }

    @Override
    public String toString() {
        // Shows the envelope as of the last getJson call; before buildJSON has run it is {}.
        return json.toString();
    }
}
