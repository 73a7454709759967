/*
 * Loads the two pieces of data behind the personal page: whether a wallet password has been set,
 * and the points-shop summary. Each method builds a request, hands it to HttpManager with a typed
 * IntegralRequestTask, and forwards either the parsed bean or the server's code and message to the
 * caller's DataCallBack. Neither task reports itself cancelled, so results are still delivered
 * after the page has closed.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.MeIntegralShoppingBean;
import com.bridarex.parent.personal.bean.WalletPwdBean;
import com.bridarex.parent.personal.contract.MyPersonalContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

/**
 * 我的界面数据模型处理
 */
public class MyPersonalModel extends BaseParentModel implements MyPersonalContract.IModel {
    /**
     * 获取钱包信息
     * @param callBack 数据回调
     */
    @Override
    public void loadWallet(final DataCallBack callBack) {
        // The wallet check is sent to the server host from HostConfig, while the points request
        // below uses the API URL. No parameters are put on this request.
        HttpManager.requestOnUiThread(new CommonRequestParam(
                HostConfig.getInstance().getServerHost() + "/wallet/isSetPassword/v1.0", 1, true), new IntegralRequestTask<WalletPwdBean>(WalletPwdBean.class) {
            @Override
            public void onResult(WalletPwdBean data) {
                // The base onResult runs before forwarding. The bean is then passed on as given,
                // including null.
                super.onResult(data);
                callBack.onSuccess(data);
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                callBack.onError(result.getCode(), result.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                // Returning false means this task never asks HttpManager to drop its result.
                return false;
            }
        });
    }

    @Override
    public void loadIntegralShoppingData(final DataCallBack callBack) {
        CommonRequestParam httpRequestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/score/info/myPage/v2.0", 0, false);
        httpRequestParam.put("appType","parent");
        httpRequestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        // Without a child, only appType and userId are sent. With one, the current child's ids and
        // the school and class ids are added. getUserInfo() is dereferenced unconditionally, so a
        // signed-in user is required.
        if (UserManager.getInstance().hasBabies()){
            httpRequestParam.put("childId",UserManager.getInstance().getCurrentBaby().getBabyuid());
            httpRequestParam.put("schoolId",UserManager.getInstance().getSchoolInfo().getSchoolid());
            httpRequestParam.put("studentId",UserManager.getInstance().getCurrentBaby().getStudentid());
            httpRequestParam.put("classId",UserManager.getInstance().getSchoolInfo().getClassid());
        }
        HttpManager.requestOnUiThread(httpRequestParam,
                new IntegralRequestTask<MeIntegralShoppingBean>(MeIntegralShoppingBean.class) {
                    @Override
                    public void onResult(MeIntegralShoppingBean t) {
                        super.onResult(t);
                        // A null bean produces no callback at all, neither success nor error, so
                        // the caller cannot tell it apart from a request still in flight.
                        if(t != null){
                            callBack.onSuccess(t);
                        }
                    }

                    @Override
                    public void onTaskFailed(ResultBean2 result) {
                        callBack.onError(result.getCode(), result.getMsg());
                    }

                    @Override
                    public boolean hasCanceled() {
                        return false;
                    }
                });
    }
}
