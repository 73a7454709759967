package com.quatevex.common.utils;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Errors every request checks. A code that says the login is no longer valid sends "login_con"
 * with the server's message as "trips"; the base screens log out on it and show the notice.
 */
public class LoginErrorHandler {

    private static final String TAG = "LoginErrorHandler";
    public static final String COMMAND_LOGIN_CON = "login_con";

    /** token过期 (2020, 2021, 104) and 学生不可用 (100005) */
    private static final String[] LOGIN_CODES = {"2020", "2021", "104", "100005"};

    public static boolean isLoginCode(String code) {
        for (String loginCode : LOGIN_CODES) {
            if (loginCode.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when the code was a login code and "login_con" was sent
     */
    public static boolean handleLoginCode(String code, String message) {
        if (!isLoginCode(code)) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("trips", message);
        MessageUtil.sendMessage(new HandlerMessage(COMMAND_LOGIN_CON, params));
        return true;
    }

    /** Logs a failed task with its code. */
    public static void handleTaskError(int code, String message) {
        LogUtil.error(TAG, "task error code=" + code + ", msg=" + message);
    }
}
