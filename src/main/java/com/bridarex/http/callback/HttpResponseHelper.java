/*
 * Shared response handling for the HTTP callbacks. It copies a refreshed login token from a JSON
 * body into the stored user info and reads headers or the request URL from an OkHttp response,
 * using empty fallbacks. It also sorts server error codes between the login error handler, a
 * "no_child_list" broadcast and the caller. Both request tasks call updateGlobalToken on each body
 * before parsing it, and JsonRequestTask passes every task error through handleErrorCode.
 */
package com.bridarex.http.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LoginErrorHandler;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HttpResponseHelper {

    /**
     * Only a non-empty body.snsAutoLoginToken replaces the token. Any exception from parsing or
     * from the user lookup is printed and dropped, so a malformed body never stops the caller's
     * own parsing.
     */
    public static void updateGlobalToken(String json) {
        try {
            // 自动刷新
            com.alibaba.fastjson.JSONObject bodyJsonObject;
            bodyJsonObject = DataParserUtil.parseObject(json).getJSONObject("body");
            if (bodyJsonObject != null && bodyJsonObject.containsKey("snsAutoLoginToken")) {
                String globaltoken = DataParserUtil.getString(bodyJsonObject,
                        "snsAutoLoginToken");

                if (!TextUtils.isEmpty(globaltoken)) {
                    UserManager userManager = UserManager.getInstance();
                    UserInfo userInfo = userManager.getUserInfo();
                    userInfo.setGlobaltoken(globaltoken);
                    userManager.setUserInfo(userInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list that is empty when the response is null, so callers may add to it.
     */
    public static List<String> getHeaders(Response response,String key){
        List<String> cookie = new ArrayList<>();
        if(response != null){
            cookie.addAll(response.headers(key));
        }
        return cookie;
    }

    /**
     * Returns "" when there is no response or no request, otherwise the full request URL.
     */
    public static String getRequestUrl(Response response){
        if(response != null){
            Request request = response.request();
            if(request != null){
                return request.url().toString();
            }
        }
        return "";
    }

    public static void showErrorToast(String message) {
        ToastUtils.showGlobalToast(getErrorMessage(message));
    }

    /**
     * Returns false when the error was handled here: by LoginErrorHandler, or, for code "100006"
     * with a logged-in user, by posting "no_child_list". Every other code returns true, and so
     * does an exception during the checks.
     */
    public static boolean handleErrorCode(String error, String message) {
        try {
            if (LoginErrorHandler.handleLoginCode(error, message)) {
                return false;
            }

            if (!"100006".equalsIgnoreCase(error) || !UserManager.getInstance().isLoggedIn()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        try {
            MessageUtil.sendMessage4(new HandlerMessage("no_child_list"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null or empty message becomes a fixed text saying the network is disconnected and to retry
     * later.
     */
    public static String getErrorMessage(String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "网络已断开，请稍后重试";
        }
        return errMsg;
    }

}
