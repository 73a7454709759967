/*
 * Forwards a video warning report (feed id, type, time and message) through LiveVideoApi and
 * passes the parsed JSON result or the failure code and message to the caller's callback.
 */
package com.bridarex.video.classroom;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.video.contract.VideoLiveContract;
import com.bridarex.video.live.LiveVideoApi;
import com.quatevex.common.bean.ResultBean2;

public class LiveModel extends BaseParentModel implements VideoLiveContract.IModel {

    private LiveVideoApi liveApi;

    public LiveModel() {
        this.liveApi = new LiveVideoApi();
    }


    @Override
    public void submitErrorMsg(String feedId, String feedType, String feedTime, String msg, final MainThreadValueCallback callback) {
        liveApi.postVideoWarning(feedId, feedType, feedTime, msg, new IntegralRequestTask<JSONObject>(JSONObject.class) {
            @Override
            public boolean hasCanceled() {
                // Never reports itself canceled, so the result or failure always reaches the
                // callback methods below.
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if (null != resultBean) {
                    callback.onError(resultBean.getCode(), resultBean.getMsg());
                }
            }

            @Override
            public void onResult(JSONObject object) {
                // The superclass handling runs first, and then the parsed fastjson object is
                // handed to the callback.
                super.onResult(object);
                callback.onSuccess(object);
            }
        });
    }
}
