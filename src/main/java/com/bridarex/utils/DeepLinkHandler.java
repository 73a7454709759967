/*
 * Holds one pending action from a deep link: the part after the scheme is URL-decoded,
 * Base64-decoded as UTF-8 JSON and mapped to a NewWebApiInfo. executePendingCall later runs it
 * against an activity, either routing a "jump" call through LinkRouter or opening the dialer for a
 * tel: call, and then drops both the pending call and the singleton. A separate token can be saved
 * from a link that carries it right after the scheme and read once through consumeToken.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bridarex.web.NewWebApiInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeepLinkHandler {

    private final String scheme = "ztjy.parent.applink://";

    /**
     * Created lazily without locking, and reset to null after each executePendingCall, so the next
     * getInstance returns a fresh handler with an empty token.
     */
    private static DeepLinkHandler instance = null;

    private NewWebApiInfo pendingApi;

    private String token = "";

    public static DeepLinkHandler getInstance(){
        if(instance == null){
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    /**
     * The scheme only has to appear somewhere in the string, but the argument is cut at the
     * scheme's length, so the link must start with it. A Base64 failure is printed and keeps the
     * previous pending call; a JSON failure stores the empty default instance from parseJson.
     */
    public void parseDeepLink(String deepLinkString) {
        try {
            if (deepLinkString == null || !deepLinkString.contains(scheme)){
                return;
            }
            int start = scheme.length();
            int end = deepLinkString.length();

            String argStr = URLDecoder.decode(deepLinkString.substring(start,end));

            if (!TextUtils.isEmpty(argStr)) {
                try {
                    argStr = new String(Base64.decode(
                            argStr, Base64.DEFAULT), "UTF-8");
                    pendingApi = parseJson(argStr,NewWebApiInfo.class);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void executePendingCall(Activity activity){
        try{
            if(pendingApi != null){
                // getCall must not be null; if it is, the exception is printed and nothing runs.
                if(pendingApi.getCall().equals("jump")){
                    LinkRouter.openLink(pendingApi.getArgs(), activity, -1);
                }else if(pendingApi.getCall().startsWith("tel:") && pendingApi.getCall().length() > "tel:".length()){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(pendingApi.getCall()));
                    activity.startActivity(intent);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            pendingApi = null;
            instance = null;
        }
    }

    /**
     * Returns the parsed object or, when parsing fails, the default instance from the no-argument
     * constructor, or null if that also fails. Unknown properties are ignored, empty strings
     * become null objects, and single quotes and raw control characters are accepted.
     */
    public static <T> T parseJson(String json, Class<T> cls) {
        T t = null;
        try {
            t = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                    false);
            mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT,
                    true);

            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            t = mapper.readValue(json, cls);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Returns the saved token once; later calls return empty until another link is saved.
     */
    public String consumeToken(){
        String retToken = token;
        token = "";
        return retToken;
    }

    /**
     * Takes everything after the scheme and "?token=" as the token, including any further
     * parameters; links without that prefix leave the current token unchanged.
     */
    public void saveToken(String deepLinkString) {
        // 链接可能带有token,不打印其内容
        Log.i("TStart", "uriString received");
        if (deepLinkString == null || !deepLinkString.contains(scheme+"?token=")){
            return;
        }
        int start = (scheme+"?token=").length();
        int end = deepLinkString.length();
        token = deepLinkString.substring(start,end);
        Log.i("TStart", "token received");
    }

}
