/*
 * Asks the server whether the current user has a purchase in progress. It sends the logged-in
 * user's id and hands the parsed CheckBuyBean or the error code and message to the caller's
 * DataCallBack. The request runs through the UI-thread request path.
 */
package com.bridarex.parent.article.data;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.article.bean.CheckBuyBean;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

public class CheckBuyModel extends BaseParentModel {

    public void checkBuying(final DataCallBack callBack){
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() +"/appOpenServer/common/checkUserBuying/v1.0",0,false);
        // The user id is read from UserManager at call time, so user info must already be loaded.
        param.put("userId",UserManager.getInstance().getUserInfo().getUserid());
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<CheckBuyBean>(CheckBuyBean.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 failedResult) {
                callBack.onError(failedResult.getCode(), failedResult.getMsg());
            }

            @Override
            public void onResult(CheckBuyBean checkBuyBean) {
                callBack.onSuccess(checkBuyBean);
            }
        });
    }


}
