package com.elraro.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "body" texts of the old start-up requests that InitHomeInfo2 sends through ApiRequest.send,
 * with the keys of the same requests in HttpRequestServer / UserNetwork.
 */
public class RequestParams {

    /** /user/init 1161 for a baby (as UserNetwork.getGuideList: childid). */
    public static String userInit(String babyId) {
        JSONObject body = new JSONObject();
        put(body, "childid", babyId);
        return body.toString();
    }

    /**
     * /user/login 1000 (as HttpRequestServer.login: devkey the device, logintype "2" for an
     * automatic login); the physical card id under its own name.
     */
    public static String login(String account, String password, String password2, String device,
                               String physcard, boolean autoLogin) {
        JSONObject body = new JSONObject();
        put(body, "account", account);
        put(body, "password", password);
        put(body, "pwd2", password2);
        put(body, "devkey", device);
        put(body, "devtype", 3);
        put(body, "release", "1");
        put(body, "physcard", physcard);
        put(body, "logintype", autoLogin ? "2" : "1");
        put(body, "apptype", 1);
        put(body, "oemid", "1");
        return body.toString();
    }

    /** /group/child/2.2 1035, the baby's class and school (as HttpRequestServer.requestBabyRelated). */
    public static String babyRelated(String babyId) {
        JSONObject body = new JSONObject();
        put(body, "childid", babyId);
        return body.toString();
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
