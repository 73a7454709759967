/*
 * Base for HTTP requests that sorts parameters by method. GET (0) keeps them in a map that getUrl
 * appends to the URL; every other method writes them into a fastjson body. buildJSON merges map
 * entries into the body. getJson, which print and toString also use, returns that body, wrapped
 * with a global protocol block when isOldRequest is set.
 */
package com.quatevex.common.net.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.common.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * BaseRequest
 */
public abstract class CommonBaseRequestParam extends HttpParam implements KeepClass {

    private JSONObject json = new JSONObject();// 这个对象用于添加新参数
    private Map<String, Object> params = new HashMap<>(); // 这个用于保存原有参数
    protected boolean isOldRequest = false;
    protected boolean needToken = false;//是否需要uid,token等信息
    protected boolean addCookie = false; // 是否需要添加cookie

    /**
     * 子类实现此方法,返回请求的通用协议数据
     */
    public abstract CommProtocol getCommProtocol();

    public abstract void addCookie();

    /**
     * addCookie() is called from this constructor, before subclass field initializers run, so an
     * override must not depend on its own instance fields.
     */
    public CommonBaseRequestParam(String url, int method, boolean addCookie, boolean isOldRequest) {
        super(url);
        setMethod(method); // 设置请求方式
        this.addCookie = addCookie;
        this.isOldRequest = isOldRequest;
        if (addCookie) {
            addCookie();
        }
    }

    /**
     * An empty or null key is ignored; an empty or null value is stored as "".
     */
    public void addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!TextUtils.isEmpty(value)) {
            headers.put(key, value);
        } else {
            headers.put(key, "");
        }
    }

    public void put(String key, Object value) {
        // Android's org.json types are refused with IllegalArgumentException; the fastjson
        // JSONObject is accepted.
        if (value != null && (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray)) {
            throw new IllegalArgumentException("参数类型不能为org.json.JSONObject ，org.json.JSONArray");
        }

        switch (getMethod()) {
            // GET keeps values as given, so only null becomes ""; a blank string such as " " is
            // stored unchanged.
            case 0: // GET请求
                if (value == null) {
                    params.put(key, "");
                } else {
                    params.put(key, value);
                }
                break;
            // Every other method writes into the body: null or "  " becomes "", while numbers and
            // non-blank strings are stored as is.
            default:
                if (value == null) { // 如果value为空,修正为""
                    json.put(key, "");
                } else if (value instanceof String) { // 如果value类型为String,身份为空为修正为""
                    if (StringUtils2.isBlank((String) value)) {
                        json.put(key, "");
                    } else {
                        json.put(key, value);
                    }
                } else { // 其他正常保存
                    json.put(key, value);
                }
                break;
        }
    }

    /**
     * 设置参数
     *
     * @param params key-value参数
     */
    public void setParams(Map<String, Object> params) {
        // Replaces the map by reference. A null map makes buildJSON throw NullPointerException,
        // and getUrl as well for non-POST methods.
        this.params = params;
    }


    public void setBodyJson(String body) {
        // An empty body resets to an empty object. If parsing fails, the stack trace is printed
        // and the previous body is kept.
        try {
            if (TextUtils.isEmpty(body)) {
                this.json = new JSONObject();
            } else {
                this.json = JSONObject.parseObject(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用于打印请求信息
    @Override
    public String print() {
        return getJson();
    }

    @Override
    public String toString() {
        return getJson();
    }

    @Override
    public String getUrl() {
        // Every method except POST (1) appends params, values URL-encoded as UTF-8, in HashMap
        // order. For example, {a=1} gives url?a=1.
        if (1 != getMethod()) { //如果请求方式不是POST,把params参数拼到url上
            StringBuilder sb = new StringBuilder(); // 从key-value参数中获取参数的url字符串拼装
            int i = 0;
            for (Entry<String, Object> entry : params.entrySet()) {
                if (i > 0) {
                    sb.append("&");
                }
                i++;
                sb.append(String.format("%s=%s", entry.getKey(), formEncode(entry.getValue())));
            }
            if (sb.length() > 0) {
                return String.format("%s?%s", super.getUrl(), sb.toString());
            } else {
                return super.getUrl();
            }
        } else { // 如果是POST请求,直接返回url即可
            return super.getUrl();
        }
    }

    @Override
    public String buildJSON() throws ResultException {
        // For GET, put writes each entry back into params under its existing key. That only
        // replaces the value and does not disturb the loop. For other methods the entries are
        // copied into the body.
        if (params.size() > 0) {
            for (Entry<String, Object> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
            return getJson();
        } else {
            return getJson();
        }
    }

    protected String getJson() {
        String result = json.toString();
        if (isOldRequest) { // 在json前加上global节点相关的信息(也就是固定的协议)
            JSONObject all = new JSONObject();
            // getCommProtocol is called on every getJson, print and toString call. For example,
            // body {"a":1} becomes {"global":{...},"query":{"a":1}}.
            all.put("global", getCommProtocol()); // 此处调用每个子类重写的方法,用于获取每个请求的通用协议数据
            all.put("query", json);
            result = all.toString();
        }
        return result;
    }
}
