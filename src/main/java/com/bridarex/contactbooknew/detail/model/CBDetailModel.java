/*
 * Performs three requests for the detail screen: fetching icon info, saving a parent's performance
 * entry, and removing a red-dot marker, each reporting through a MainThreadCallback. Icon info
 * from a successful fetch is also kept on the model for later reads through getDetailIconInfo.
 * Failures call the parent listener's onTaskFailed first and then pass the server message on.
 */
package com.bridarex.contactbooknew.detail.model;

import com.alibaba.fastjson.JSONArray;
import com.bridarex.contactbooknew.detail.contract.CBDetailContract;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.GuardedParseTaskListener;

public class CBDetailModel extends BaseParentModel implements CBDetailContract.Model {
    /**
     * Null until getCBDetailIconInfo succeeds with a non-null callback.
     */
    private CBDetailIconInfo detailIconInfo;

    public CBDetailIconInfo getDetailIconInfo() {
        return detailIconInfo;
    }

    public void setDetailIconInfo(CBDetailIconInfo detailIconInfo) {
        this.detailIconInfo = detailIconInfo;
    }

    @Override
    public void getCBDetailIconInfo(final MainThreadCallback<CBDetailIconInfo> callback) {
        // Sends no parameters beyond the path and version.
        final XMNewRequestParam xmNewRequestParam = new XMNewRequestParam("/affairs/comment/iconinfo", "v1.0");
        HttpManager.requestPostingToMainThread(xmNewRequestParam, new GuardedParseTaskListener<CBDetailIconInfo>(CBDetailIconInfo.class) {
            @Override
            public void onResult(CBDetailIconInfo o) {
                // The cache is written inside this null check, so a fetch made without a callback
                // leaves detailIconInfo unchanged.
                if(callback != null){
                    CBDetailModel.this.setDetailIconInfo(o);
                    callback.dispatchSuccess(o);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                // super.onTaskFailed runs before the callback, so the base listener's failure
                // handling happens first.
                super.onTaskFailed(resultBean);
                if(callback != null){
                    callback.dispatchFail(resultBean.getMsg());
                }
            }
        });
    }

    @Override
    public void savePerformance(long commentId, String parentSay, JSONArray parentPic, JSONArray performance,int operationType,final MainThreadCallback callback) {
        XMNewRequestParam xmNewRequestParam = new XMNewRequestParam("/affairs",13315,"v2.0");
        // Any exception while filling parameters is only printed; the request below is still sent
        // with the fields added so far.
        try {
            xmNewRequestParam.put("commentid", commentId);
            xmNewRequestParam.put("parentsay", parentSay);
            // Arrays that ChatUtils.isEmpty reports as empty are left out of the request entirely.
            if(!ChatUtils.isEmpty(parentPic)){
                xmNewRequestParam.put("parentpic", parentPic);
            }
            if(!ChatUtils.isEmpty(performance)){
                xmNewRequestParam.put("performance", performance);
            }
            xmNewRequestParam.put("operationtype", operationType);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The response is delivered to the callback as a String.
        HttpManager.requestPostingToMainThread(xmNewRequestParam, new GuardedParseTaskListener<String>(String.class) {
            @Override
            public void onResult(String result) {
                if(callback != null){
                    callback.dispatchSuccess(result);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                super.onTaskFailed(resultBean);
                if(callback != null){
                    callback.dispatchFail(resultBean.getMsg());
                }
            }
        });


    }

    @Override
    public void deleteRedDot(long commentId, final MainThreadCallback callback) {
        XMNewRequestParam xmNewRequestParam = new XMNewRequestParam("/affairs/parent/deletereddot", "v1.0");
        // Only commentid is sent; success hands the response to the callback as a String.
        xmNewRequestParam.put("commentid", commentId);
        HttpManager.requestPostingToMainThread(xmNewRequestParam, new GuardedParseTaskListener<String>(String.class) {
            @Override
            public void onResult(String result) {
                if(callback != null){
                    callback.dispatchSuccess(result);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                super.onTaskFailed(resultBean);
                if(callback != null){
                    callback.dispatchFail(resultBean.getMsg());
                }
            }
        });
    }
}
