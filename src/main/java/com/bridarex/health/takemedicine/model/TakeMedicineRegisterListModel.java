/*
 * Fetches one page of the current child's medicine records and reports it through the callback,
 * turning failures and null responses into errors.
 */
package com.bridarex.health.takemedicine.model;

import com.bridarex.health.takemedicine.bean.TakeMedicineRegisterListBean;
import com.bridarex.health.takemedicine.contract.TakeMedicineRegisterListContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

public class TakeMedicineRegisterListModel extends BaseParentModel implements TakeMedicineRegisterListContract.IModel{

    @Override
    public void getDoseRegisterList(final int pageNo, final DataCallBack callback) {
        XMNewRequestParam param = new XMNewRequestParam("/health/dose/register/list/p/v1.0", 0);
        // The student id is read from UserManager on every call rather than stored in the model.
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        param.put("pageNo",pageNo);
        // The page size is fixed at 20 items per request.
        param.put("pageSize",20);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<TakeMedicineRegisterListBean>(TakeMedicineRegisterListBean.class) {
            @Override
            public boolean hasCanceled() {
                // The task never reports itself cancelled, so the callback is not tied to the
                // model's lifecycle, unlike WaitMedicineModel, which checks isDestroyed.
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                callback.onError(resultBean.getCode(), resultBean.getMsg());
            }

            @Override
            public void onResult(TakeMedicineRegisterListBean result) {
                super.onResult(result);
                // A null result goes to onError with code 3 and no message instead of reaching
                // onSuccess.
                if (result!=null){
                    callback.onSuccess(result);
                }else{
                    callback.onError(3,null);
                }
            }
        });
    }

}
