/*
 * Sends a group rename request with the group id, group type and new name, and passes its outcome
 * to the caller's IDataCallBack. A success result arrives as a String and goes to onSuccess. A
 * task error first runs the base listener's handling, then passes the result's code and message to
 * onFail.
 */
package com.bridarex.chat.chatinfo.model;

import com.bridarex.chat.chatinfo.contract.ChangeGroupNameContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.IDataCallBack;

/**
 * @desc 更改群名称 model
 */

public class ChangeGroupNameModel extends BaseParentModel implements ChangeGroupNameContract.Model {

    @Override
    public void changeGroupName(String groupId, String grouptype, String name, IDataCallBack callBack) {
        XMNewRequestParam request = new XMNewRequestParam("/im/groupchat/updategroupname","v1.0");
        request.put("groupid", groupId);
        request.put("grouptype", grouptype);
        request.put("groupname", name);
        HttpManager.request(request,new ParseTaskListener(String.class){
            @Override
            public void onResult(Object result) {
                // The listener was built for String.class, so the parsed result is cast to String
                // before it reaches the callback.
                handleResult((String) result);
            }

            public void handleResult(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultObj) {
                super.onTaskError(resultObj);
                callBack.onFail(resultObj.getCode(), resultObj.getMsg());
            }
        });
    }
}
