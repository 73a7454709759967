package com.elraro.protocol;

import com.http.request.HttpRequestServer;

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
        JSONObject body = HttpRequestServer.loginBody(account, password, password2, device, autoLogin);
        put(body, "physcard", physcard);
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
