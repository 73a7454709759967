/*
 * Error codes passed to BaseCallback.onError; ArgumentUtil reports missing or empty parameters
 * with ERR_ARGUMENT.
 */
package com.elraro.zthome.libopenim.util;

/**
 * 模块说明
 *   -- 错误码
 *
 *  1. 参数错误 -30001
 *  2. sdk错误 -30002
 *
 */
public class Constant {

    public static class Code {
        public static final int ERR_ARGUMENT = -30001;
        public static final int ERR_SDK = -30002;
    }

}
