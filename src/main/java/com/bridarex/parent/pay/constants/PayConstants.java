/*
 * Groups payment error codes as String constants in the nested ErrorCode interface, numbered in
 * sequence from "100" to "108". The existing comment above each constant gives its meaning.
 */
package com.bridarex.parent.pay.constants;

public interface PayConstants {

    /**
     * The codes are Strings, not ints, so compare them with equals; the duplicate-free sequence
     * means a new code should take "109" onward.
     */
    public interface ErrorCode{

        /**
         * 支付失败
         */
        public static final String PAY_ERROR_FAIL = "100";

        /**
         * 微信不支持
         */
        public static final String PAY_WEIXIN_NOSUPPORTED = "101";

        /**
         * 微信没有安装
         */
        public static final String PAY_WEIXIN_UNINSTALLED = "102";

        /**
         * 支付信息获取错误
         */
        public static final String PAY_GET_PAY_INFO_FAIL = "103";


        /**
         * 拉支付信息异常
         */
        public static final String PAY_GET_PAY_INFO_EXCEPTION = "104";

        /**
         * 微信支付注册失败
         */
        public static final String PAY_WEXIN_REGISTER_FAIL = "105";


        /**
         * 微信支付拉取失败
         */
        public static final String PAY_WEXIN_SEND_REQUEST_FAIL = "106";

        /**
         * 获取支付结果异常
         */
        public static final String PAY_GET_PAY_RESULT_EXCEPTION = "107";


        /**
         * 支付信息错误
         */
        public static final String PAY_INFO_ERROR= "108";
    }
}
