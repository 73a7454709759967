package com.http.request;

/**
 * 响应结果处理接口类
 *
 */
public interface IResponseHandle {
    /**
     * @param status 状态码
     * @param msg 提示信息
     * @param result 结果对象
     */
    void onResponse(int status, String msg, Object result);
}
