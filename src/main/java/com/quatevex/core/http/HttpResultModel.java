package com.quatevex.core.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 请求数据模型
 */
public abstract class HttpResultModel {
    /**
     * 具体的请求信息
     */
    public HttpResult result;

    /**
     * 获取response 的 header
     *
     * @param name header key
     * @return value
     */
    public String getHeader(String name) {
        // Returns "" only when no response is attached; a response that lacks the header still
        // yields OkHttp's null.
        if (result != null && result.mResponse != null) {
            return result.mResponse.header(name);
        }
        return "";
    }

    /**
     * 获取response 的 header value
     *
     * @param name header key
     * @return
     */
    public List<String> getHeaders(String name) {
        // Always a new list, never null, so callers may change it; it stays empty when there is no
        // response.
        List<String> values = new ArrayList<>();
        if (result != null && result.mResponse != null) {
            values.addAll(result.mResponse.headers(name));
        }
        return values;

    }

    /**
     * 获取请求 路径
     *
     * @return
     */
    public String getRequestUrl() {
        // "" when no response is attached, so callers need no null check.
        if (result != null && result.mResponse != null) {
            Request mRequest = result.mResponse.request();
            if (mRequest != null) {
                return mRequest.url().toString();
            }
        }
        return "";
    }

    /**
     * 接口请求完成之后回调
     */
    public abstract boolean exchange() throws Exception;

}
