/*
 * Wraps a finished HttpTask, cast to OkResponse, and answers questions about it: whether it
 * succeeded, which error occurred, and which typed object or list it carries. handleResult shows a
 * toast for a network exception and returns false; otherwise it hands control to the response's
 * own exchange().
 */
package com.bridarex.http;

import android.text.TextUtils;

import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.utils.ToastUtils;

import java.util.List;

/**
 * @des 协议返回wrapper类
 */
public class ResponseWrapper {
    private OkResponse response;

    public ResponseWrapper(HttpTask res) {
        // The cast throws ClassCastException if the task is not an OkResponse.
        response = (OkResponse) res;
    }

    public String getCode() {
        return response.mCode;
    }

    /**
     * @return true: 业务返回自己处理
     */
    public boolean handleResponse() {
        return handleResult();
    }

    public boolean isSuccess() {
        // A null response counts as a failure. Otherwise success means the code is exactly
        // "10000".
        return response == null ? false : getCode().equals("10000");
    }

    public String getErrorMessage() {
        // An empty exception message is replaced by a fixed offline notice.
        return TextUtils.isEmpty(response.result.getException().getMessage()) ? "网络已断开，请稍后重试" : response.result.getException().getMessage();
    }

    public int getErrorCode() {
        // Returns 0 when no exception was recorded.
        return response.result.getException() != null ? response.result.getException().code : 0;
    }

    public boolean handleResult() {
        boolean unhandle = false;
        if (response.result.getException() != null) {//netwrok_exception 优先处理

            String sMsg = getErrorMessage();
            ToastUtils.showGlobalToast(sMsg);
        } else {
            // This path is reached only when there is no exception. Its return value becomes the
            // caller's result.
            unhandle = response.exchange();
        }

        return unhandle;
    }

    public <T> ObjResponse<T> asObjResponse() {
        return (ObjResponse<T>) response;
    }

    public OkResponse getResponse() {
        return response;
    }

    public <E> E getObject() {
        // When obj is null, a new instance from newInstance() is returned instead, so callers get
        // an object rather than null.
        return (E) (((ObjResponse) response).obj == null ? ((ObjResponse) response).newInstance() : ((ObjResponse) response).obj );
    }

    public <T> ArrayResponse<T> asArrayResponse() {
        return (ArrayResponse<T>) response;
    }

    public <E> List<E> getList() {
        return ((ArrayResponse) response).list;
    }
}
