/*
 * Submits a report for a post or comment through CommonModelNetwork and relays the outcome to one
 * CommonModelCallback. The response body is reduced to its returncode and message in an ApiResult
 * that carries no data. Success is then reported as "10000" with an empty message, and an error as
 * its code text and message.
 */
package com.quatevex.subscription.parentschool.presenter;

import com.alibaba.fastjson.JSONObject;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.subscription.http.SzyProtocolContract;
import com.quatevex.subscription.parentschool.http.CommonModelNetwork;

import okhttp3.Response;

public class CommonModelIML {

    private CommonModelCallback callback = null;
    /**
     * Protected, unlike the other fields, so subclasses can read the activity that each request
     * also uses for its cancel check.
     */
    protected XActivity activity = null;
    private SzyProtocolContract.ICommonModelNetwork network = null;

    public CommonModelIML(CommonModelCallback callback,XActivity activity){
        this.callback = callback;
        this.activity = activity;
        network = new CommonModelNetwork();
    }

    public void addReport(String postId,String commentId,int type,String reason){
        network.addReport(activity, postId, commentId, type, reason, new RequestCallback() {
            @Override
            public ApiResult onLoadFinish(Response response) throws Exception {
                ApiResult result = new ApiResult();
                String body = response.body().string();
                JSONObject json = JsonUtils.parseObject(body);
                // Only these two fields are read; the report answer carries nothing else forward.
                int code = JsonUtils.getInt(json,"returncode");
                String message = JsonUtils.getString(json, "message");
                result.setMessage(message);
                result.setCode(code);
                return result;
            }

            @Override
            public boolean hasCanceled() {
                // Treats the request as canceled when there is no activity or it has been
                // destroyed.
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if(callback != null){
                    callback.onAddReportDelegate(String.valueOf(error.getCode()),error.getMessage());
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                // The parsed result is not used; only success is signalled, with the fixed code.
                if(callback != null){
                    callback.onAddReportDelegate("10000","");
                }
            }

        });
    }

    interface CommonModelCallback {
        void onAddReportDelegate(String code, String message);
    }
}
