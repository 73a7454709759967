/*
 * Request callback for points-related calls. Each response body is read once as a string and
 * checked for a refreshed login token, then handed raw to IntegralManager and finally parsed by
 * the parent parser.
 */
package com.bridarex.http.callback;

import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.request.ParseTaskListener;

import okhttp3.Response;

/**
 * 处理积分类请求
 */

public abstract class IntegralRequestTask<DATA> extends ParseTaskListener<DATA> {
    public IntegralRequestTask(Class class1) {
        super(class1);
    }

    @Override
    public ResponseBean<DATA> onLoadFinish(Response response) throws Exception {
        String json = response.body().string();
        HttpResponseHelper.updateGlobalToken(json);

        // hand the response to the integral manager
        IntegralManager.getInstance().handleIntegral(json);

        return parseBody(json);
    }

    /**
     * Declared final, so subclasses cannot change error handling, which stays that of the parent.
     */
    @Override
    public final void onTaskError(ResultBean2 resultBean2) {
        super.onTaskError(resultBean2);
    }

    /**
     * 积分类只进行回调，不进行任何处理
     */
    @Override
    public void onResult(DATA data) {
        super.onResult(data);
    }

    @Override
    public ResponseBean parseBody(String body) throws Exception {
        return super.parseBody(body);
    }

    /**
     * Failed tasks are ignored here unless a subclass overrides this.
     */
    @Override
    public void onTaskFailed(ResultBean2 resultBean2) {

    }
}
