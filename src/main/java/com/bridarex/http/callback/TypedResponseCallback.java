package com.bridarex.http.callback;

import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.JsonUtils;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * A request callback whose answer body is read as the given type; a failed request is reported to
 * onTaskFail.
 */
public abstract class TypedResponseCallback<T> extends RequestCallback<T> {

    private final Type type;

    public TypedResponseCallback(Type type) {
        this.type = type;
    }

    @Override
    public ApiResult<T> onLoadFinish(Response response) throws Exception {
        return JsonUtils.parseResult(response.body().string(), type);
    }

    @Override
    public void onTaskError(ApiError error) {
        onTaskFail(error);
    }

    public void onTaskFail(ApiError error) {
    }
}
