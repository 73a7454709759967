/*
 * Generic JSON request callback that refreshes the login token from each body before parsing it.
 * After the parent's error handling, it routes the error code through
 * HttpResponseHelper.handleErrorCode, and subclasses must supply onTaskFailed.
 */
package com.bridarex.http.callback;

import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.request.GuardedParseTaskListener;

import okhttp3.Response;

public abstract class JsonRequestTask<DATA> extends GuardedParseTaskListener<DATA> {
    public JsonRequestTask(Class class1) {
        super(class1);
    }

    public JsonRequestTask() {
    }

    @Override
    public ResponseBean onLoadFinish(Response response) throws Exception {
        // The body is read into a string once, because an OkHttp body can be consumed only once,
        // and that string feeds both steps.
        String body = response.body().string();

        HttpResponseHelper.updateGlobalToken(body);

        return parseBody(body);
    }

    @Override
    public ResponseBean parseBody(String body) throws Exception {
        return super.parseBody(body);
    }

    @Override
    public void onTaskError(ResultBean2 resultBean2) {
        super.onTaskError(resultBean2);

        // The boolean returned by handleErrorCode is not used here.
        HttpResponseHelper.handleErrorCode(String.valueOf(resultBean2.getCode()), resultBean2.getMsg());
    }

    @Override
    public abstract void onTaskFailed(ResultBean2 resultBean2);
}
