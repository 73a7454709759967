/*
 * Fetches invite share text from the school management endpoint 10061 and delivers it through a
 * DataCallBack on the UI thread.
 */
package com.bridarex.parent.invitefamily.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.RetInviteContent;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

public class InviteFamilyContentRequest {

    /**
     * 10061	分享文案
     * **/
    public void requestInviteContent(int type,String userId,String babyId,String userType,String userRole
            ,final DataCallBack callback) {

        // The request sends the share type, baby id, parent id, parent type and relation code
        // exactly as passed in, with no null checks.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/school/management/10061/v1.0", 1, true);
        param.put("type", type);
        param.put("babyuid", babyId);
        param.put("parentid",userId );
        param.put("parenttype",userType );
        param.put("relationcode",userRole);

        HttpManager.requestOnUiThread(param, new IntegralRequestTask<RetInviteContent>(RetInviteContent.class) {
            @Override
            public void onResult(RetInviteContent retInviteContent) {
                super.onResult(retInviteContent);
                // A parsed response goes to onSuccess, and a null result is turned into error code
                // 3, so this path still ends in exactly one callback.
                if (retInviteContent != null){
                    callback.onSuccess(retInviteContent);
                }else{
                    callback.onError(3, "分享参数异常");
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                // Server or network failures pass the task's own code and message through
                // unchanged.
                callback.onError(resultBean.getCode(), resultBean.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

}
