package com.quatevex.ui.uibase.utils;

import com.quatevex.ui.uibase.constant.GlobalConfig;

/**
 * Reports a broken rule of the UI base: when the condition holds, the message is thrown in debug
 * mode (GlobalConfig.enabled) and otherwise handed to UIBaseConfig's throwable listener.
 */
public class CheckUtil {

    public static void check(boolean broken, String message) {
        if (!broken) {
            return;
        }
        IllegalArgumentException error = new IllegalArgumentException(message);
        if (GlobalConfig.enabled) {
            throw error;
        }
        UIBaseConfig.dispatchThrowable(error);
    }
}
