package com.quatevex.common.request;

import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;

import okhttp3.Response;

/**
 * Callbacks for one request of the ApiResult kind: parse the response, then the data or the
 * error.
 */
public abstract class RequestCallback<T> {

    public abstract ApiResult<T> onLoadFinish(Response response) throws Exception;

    public abstract boolean hasCanceled();

    public void onTaskSucc(T result) {
    }

    public void onTaskError(ApiError error) {
    }
}
