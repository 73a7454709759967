package com.quatevex.common.utils;

public class ToastUtil {

    public static void showGlobalToast(String message) {
        ToastUtils.showGlobalToast(message);
    }
}
