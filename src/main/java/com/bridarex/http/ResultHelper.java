/*
 * Wraps an HTTP result, cast to OkResponse, and reads its code, headers, error and typed payload.
 * success checks for a transport exception first and shows its message as a toast; otherwise it
 * defers to the response's exchange. getObj and getList cast to ObjResponse or ArrayResponse, so
 * the caller must choose the one that matches the request.
 */
package com.bridarex.http;

import android.text.TextUtils;

import com.calvorix.http.HttpResultModel;
import com.calvorix.util.ToastUtil;

import java.util.List;

/**
 * 数据封装状态
 */
public class ResultHelper {

    private OkResponse response;

    /**
     * A result that is not an OkResponse fails here with ClassCastException.
     */
    public ResultHelper(HttpResultModel result) {
        response = (OkResponse) result;
    }

    public String getHeader(String key) {
        return response.getHeader(key);
    }

    public List<String> getHeaders(String key) {
        return response.getHeaders(key);
    }

    public String getRequestUrl() {
        return response.getRequestUrl();
    }

    public String getRequestCode() {
        return response.mCode;
    }

    public boolean successToast() {
        return success();
    }

    public boolean isRequestSuccess() {
        // Only the code string "10000" counts as success; a null response gives false.
        return response == null ? false : getRequestCode().equals("10000");
    }


    public String getErrorMessage() {
        // Falls back to a fixed message when the exception's message is null or empty.
        return TextUtils.isEmpty(response.result.mException.getMessage()) ?
                "网络已断开，请稍后重试" : response.result.mException.getMessage();
    }


    public int getErrorCode() {
        return response.result.mException != null ? response.result.mException.code : 0;
    }

    public boolean success() {
        boolean rsp;
        if (response.result.mException != null) {
            ToastUtil.show(getErrorMessage());
            rsp = false;
        } else {
            rsp = response.exchange();
        }
        return rsp;
    }


    public <T> ObjResponse<T> getObjResponse() {
        return (ObjResponse<T>) response;
    }

    public OkResponse getOkResponse() {
        return response;
    }

    public <E> E getObj() {
        // When the payload is null a new instance is returned, so callers get an object instead of
        // null.
        return (E) (((ObjResponse) response).obj == null ?
                ((ObjResponse) response).newInstance() :
                ((ObjResponse) response).obj);
    }

    public <T> ArrayResponse<T> getArrayResponse() {
        return (ArrayResponse<T>) response;
    }

    public <E> List<E> getList() {
        return ((ArrayResponse) response).list;
    }

}
