/*
 * Fetches one page of comment templates from the server. getCommenList posts the page index as
 * selindex, lets the listener parse the response into CBCommentBean, and forwards either the
 * parsed bean or the failure message through the callback's dispatch methods.
 */
package com.bridarex.contactbooknew.model.remote;

import com.bridarex.contactbooknew.model.bean.CBCommentBean;
import com.bridarex.contactbooknew.model.contract.CBCommentContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.GuardedParseTaskListener;

/**
 * @desc 评语模版
 */
public class CBCommentModelImpl  extends BaseParentModel implements CBCommentContract.Model {

    @Override
    public void getCommenList(int selectIndex, MainThreadCallback callback) {
        XMNewRequestParam param = new XMNewRequestParam("/affairs/parent/commentmodel", "v1.0");
        param.put("selindex",selectIndex);
        HttpManager.requestPostingToMainThread(param, new GuardedParseTaskListener<CBCommentBean>(CBCommentBean.class) {
            @Override
            public void onResult(CBCommentBean mCBCommentBean) {
               if (callback!=null){
                   callback.dispatchSuccess(mCBCommentBean);
               }
            }

            @Override
            public void onTaskFailed(ResultBean2 task) {
                // The base failure handling runs first, and only then is the message passed on.
                // With a null callback, both success and failure end here without reaching the
                // presenter.
                super.onTaskFailed(task);
                if (callback!=null){
                    callback.dispatchFail(task.getMsg());
                }
            }

        });
    }
}
