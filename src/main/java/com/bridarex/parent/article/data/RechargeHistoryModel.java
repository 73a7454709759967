/*
 * Fetches one page of the current user's coin trade history and hands the parsed
 * RechargeHistoryListBean, or the error code and message, to the caller's DataCallBack. The
 * request is built as a CommonRequestParam carrying user, OS type and paging fields, then posted
 * through HttpManager with a ParseTaskListener that parses the response into
 * RechargeHistoryListBean.
 */
package com.bridarex.parent.article.data;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.article.bean.RechargeHistoryListBean;
import com.bridarex.parent.article.contract.RechargeHistoryRecordContract;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

public class RechargeHistoryModel extends BaseParentModel implements RechargeHistoryRecordContract.IRechargeHistoryModel {
    public static final int RECHARGE_TYPE = 1;
    @Override
    public void getRechargeList(int page,int pageSize, final DataCallBack<RechargeHistoryListBean> callBack) {
        CommonRequestParam task = new CommonRequestParam(
                HostConfig.getInstance().getApiHttpsUrl() + "/appOpenServer/coin/tradeList/v1.1",
                1, false);

        // Needs a logged-in user: getUserInfo() is dereferenced directly, so a null user info
        // throws here before any request is sent.
        task.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        task.put("osType", 1);
        task.put("page", page);
        task.put("pageSize", pageSize);
        task.setRequestMediaType(2);

        HttpManager.requestPostingToMainThread(task, new ParseTaskListener<RechargeHistoryListBean>(RechargeHistoryListBean.class) {

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The base listener's error handling runs first; only then is the caller told the
                // code and message.
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(),resultBean.getMsg());
            }

            @Override
            public void onResult(RechargeHistoryListBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                // Returning false means this listener never reports itself as canceled.
                return false;
            }
        });
    }
}
