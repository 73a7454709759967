/*
 * Defines integer error codes for network calls plus a success code, and maps each one to a text
 * description that getErrMsg looks up.
 */
package com.quatevex.wireless.anetwork.channel;

import android.util.SparseArray;

public class NetworkErrorConstant {

    /**
     * Filled once by the static block below when the class is initialized, so every later lookup
     * sees all entries.
     */
    static SparseArray<String> errDesc = new SparseArray<String>();

    public static final int API_NETWORK_ERROR          = -1;
    public static final int API_READ_RESPONSE_ERROR    = -4;
    public static final int API_CONN_CANCEL            = -5;
    public static final int API_URL_ERROR              = -6;
    public static final int API_SPDY_RETRY_ERROR       = -7;
    public static final int API_SPDY_PROTOCOL_ERROR    = -8;
    public static final int API_SPDY_STREAM_CLOASE_ERROR       = -9;
    public static final int API_SPDY_TIMEOUT_ERROR       = -10;
    public static final int API_SPDY_SERRION_FAILED       = -11;
    public static final int API_REMOTE_CALL_FAILED       = -12;
    public static final int API_SPDY_SSL_FAILED          = -13;
    public static final int HTTP_SC_OK                   = 200;

    static {
        errDesc.put(-1, "网络错误");
        errDesc.put(-4, "请求读取内容失败");
        errDesc.put(-5, "请求被取消");
        errDesc.put(-6, "URL错误");
        errDesc.put(-7, "尝试多次失败,降级");
        errDesc.put(-8, "SPDY请求失败,降级");
        // The success code is stored under key 200, alongside the negative error codes.
        errDesc.put(HTTP_SC_OK + 0,"调用成功");
        errDesc.put(-9, "SPDY请求失败");
        errDesc.put(-10, "SPDY 请求超时");
        errDesc.put(-11,"SPDY SESSION请求失败");
        errDesc.put(-12,"远程方法调用错误");
        errDesc.put(-13,"SSL失败");
    }

    public static String getErrMsg(int errorCode) {
        // Codes without an entry, such as -2, -3 or any unlisted status, return null.
        return errDesc.get(errorCode);
    }
}
