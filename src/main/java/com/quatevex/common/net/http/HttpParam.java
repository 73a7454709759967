/*
 * Holds one request's settings in mutable fields that start as POST, JSON_POST, an empty body and
 * UTF-8; HttpManager.executePost, for one, overwrites the method before sending. Subclasses supply
 * the body text through buildJSON and a printable form through print, and can escape form keys and
 * values with formEncode.
 */
package com.quatevex.common.net.http;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * One request: its url, method, headers and body. Subclasses build the body.
 */
public abstract class HttpParam implements Serializable {

    /**
     * Values of method; any other int is stored as given, since setMethod does no check.
     */
    public static final int GET = 0x00;
    public static final int POST = 0x01;
    /** How a subclass's buildJSON writes the fields: one JSON body, or key=value pairs. */
    public static final int JSON_POST = 0x02;
    public static final int KEY_POST = 0x03;

    /** The body is sent as UTF-8 bytes. */
    public static final int MEDIA_TYPE_UTF8 = 1;

    /**
     * A form-urlencoded UTF-8 type, which getRequestType picks for any non-empty body.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final MediaType BYTE_TYPE = MediaType.parse("plain/text; charset=utf-8");

    private int method = POST;
    private int postType = JSON_POST;
    private String url;
    /**
     * getHeaders hands out this map itself, so callers add headers by putting into it.
     */
    protected Map<String, String> headers = new HashMap<>();
    private String requestBody = "";
    private int requestMediaType = MEDIA_TYPE_UTF8;
    /**
     * Set only by requestBtyte() or directly, never cleared here; once true, getRequestType
     * returns BYTE_TYPE even for an empty body.
     */
    public boolean requestBtyte;

    public HttpParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPostUrl(String url) {
        this.url = url;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public int getPostType() {
        return postType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public int getRequestMediaType() {
        return requestMediaType;
    }

    public void setRequestMediaType(int requestMediaType) {
        this.requestMediaType = requestMediaType;
    }

    public void requestBtyte() {
        requestBtyte = true;
    }

    /**
     * @return 获得请求类型; null when there is no body to send
     */
    public MediaType getRequestType() {
        // E.g. with the flag false, body "" gives null and body "a=1" gives JSON_TYPE.
        return requestBtyte ? BYTE_TYPE : (TextUtils.isEmpty(requestBody) ? null : JSON_TYPE);
    }

    public abstract String buildJSON() throws ResultException;

    public abstract String print();

    /** A form body's key or value, URL-encoded as UTF-8. */
    protected static String formEncode(Object val) {
        try {
            // String.valueOf turns null into "null", and spaces become +, so "a b&c" gives
            // "a+b%26c".
            return URLEncoder.encode(String.valueOf(val), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
