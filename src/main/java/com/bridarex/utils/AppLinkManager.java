/*
 * Turns app-link URLs into a NewWebApiInfo and then acts on it. The URL is the fixed prefix
 * followed by URL-encoded Base64 of a JSON payload. setLink decodes and stores the result in a
 * lazily created shared instance, and gotoLinkPage must be called afterwards on that same instance
 * to use it. gotoLinkPage hands a "jump" call to JumpRulePro or opens the dialer for a "tel:"
 * call. It then discards both the stored info and the instance, so a stored link is acted on at
 * most once. getRetByType is the lenient Jackson parser used for the payload.
 */
package com.bridarex.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bridarex.web.NewWebApiInfo;
import com.calvorix.base.XActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 功能：applink处理
 *
 */
public class AppLinkManager {
    // AppLink专门的
    private final String API_NEW_KEY = "ztjy.parent.applink://";
    /**
     * Set by setLink and consumed and cleared by gotoLinkPage; stays null when no valid link was
     * seen.
     */
    private NewWebApiInfo mNewWebApiInfo;
    private static AppLinkManager mInstance = null;

    public static AppLinkManager getInstance() {
        if (mInstance == null)
            mInstance = new AppLinkManager();
        return mInstance;
    }

    public void setLink(String url) {
        try {
            if (url != null && url.contains(API_NEW_KEY)) {
                // Keeps everything after the prefix length, counted from the start of the URL.
                String newapi = url.substring(API_NEW_KEY.length(),
                        url.length());
                newapi = URLDecoder.decode(newapi);
                if (TextUtils.isEmpty(newapi) == false) {
                    try {
                        // The decoded Base64 bytes are read as UTF-8 JSON text; malformed Base64
                        // throws and is caught by the outer handler, leaving the previous value.
                        String newData = new String(Base64.decode(newapi, Base64.DEFAULT), "UTF-8");
                        mNewWebApiInfo = getRetByType(
                                newData, NewWebApiInfo.class);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void gotoLinkPage(XActivity mActivity) {
        try {
            if (mNewWebApiInfo != null) {
                // A null call value throws here and is absorbed by the catch below; the finally
                // block still clears the state.
                if (mNewWebApiInfo.getCall().equals("jump")) {
                    // 执行跳转逻辑
                    JumpRulePro.goToAction(mNewWebApiInfo.getArgs(), mActivity, -1);

                } else if (mNewWebApiInfo.getCall().startsWith("tel:")
                        && mNewWebApiInfo.getCall().length() > "tel:"
                        .length()) {
                    // 拨打电话
                    mActivity.startActivity(new Intent(
                            Intent.ACTION_DIAL, Uri
                            .parse(mNewWebApiInfo.getCall())));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Clearing the instance as well makes the next getInstance build a fresh manager with
            // no pending link.
            mNewWebApiInfo = null;
            mInstance = null;
        }
    }

    public static <T> T getRetByType(
            String result, Class<T> valueType) {

        T obj = null;
        try {
            // A default instance is created first so that a failed parse still returns an object;
            // without a usable no-arg constructor this stays null.
            obj = valueType.newInstance();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown JSON fields are ignored, an empty string maps to a null object, and raw
            // control characters and single-quoted strings are accepted.
            objectMapper.configure(
                    DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.configure(
                    DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT,
                    true);
            objectMapper.configure(
                    JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            obj = objectMapper.readValue(result, valueType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
