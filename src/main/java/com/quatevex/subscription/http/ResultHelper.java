/*
 * Reads the result of a finished request. The constructor casts the HttpResultModel to OkResponse,
 * and the accessors cast it further to ObjResponse or ArrayResponse as the caller asks. The
 * response subtype therefore has to match the accessor used, or a ClassCastException is thrown.
 */
package com.quatevex.subscription.http;

import android.text.TextUtils;

import com.calvorix.http.HttpResultModel;
import com.quatevex.common.utils.ToastUtil;

import java.util.List;

public class ResultHelper {
    private OkResponse response;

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
        if (success()) {
            return true;
        }
        return false;
    }

    public boolean isRequestSuccess() {
        if (response == null) {
            return false;
        }
        // Only the exact code string "10000" counts as success. A null response also counts as
        // failure.
        return this.getRequestCode().equals("10000");
    }

    public String getErrorMessage() {
        return TextUtils.isEmpty(response.result.mException.getMessage()) ? "网络已断开，请稍后重试" : response.result.mException.getMessage();
    }

    public int getErrorCode() {
        // Gives 0 when no exception is attached.
        return response.result.mException != null ? response.result.mException.code: 0;
    }

    public boolean success() {
        boolean flag;
        // When an exception is attached, its message is shown as a toast and the result is false.
        // Otherwise exchange() on the response decides.
        if (response.result.mException != null) {
            ToastUtil.show(getErrorMessage());
            flag = false;
        } else {
            flag = response.exchange();
        }
        return flag;
    }

    public <T> ObjResponse<T> getObjResponse() {
        return (ObjResponse<T>) response;
    }

    public OkResponse getOkResponse() {
        return response;
    }

    public <E> E getObj() {
        // When no obj was parsed, newInstance() supplies the returned value instead of null.
        return ((ObjResponse<E>) response).obj == null ? ((ObjResponse<E>) response).newInstance() : ((ObjResponse<E>) response).obj;
    }

    public <T> ArrayResponse<T> getArrayResponse() {
        return (ArrayResponse<T>) response;
    }

    public <E> List<E> getList() {
        return ((ArrayResponse<E>) response).list;
    }
}
