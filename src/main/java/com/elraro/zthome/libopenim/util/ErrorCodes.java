/*
 * Shared negative integer codes reported through MainThreadCallback.onError.
 */
package com.elraro.zthome.libopenim.util;

public class ErrorCodes {


    /**
     * 各种错误实体
     */
     public static class ParamErrors {

        //缺少参数
        public static final int ERROR_PARAMS_MISSING = -30001;
        //参数非法
        public static final int ERROR_PARAMS_INVALID = -30002;

    }
}
