/*
 * Saves a newly registered user's baby details through RegistNetwork and reports the outcome to a
 * RegistCallBack as a code, message and bean.
 */
package com.bridarex.login.presenter;

import com.bridarex.http.RegistNetwork;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.login.bean.SetBabyDetailBean;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ResultBean2;

/**
 * 注册后设置用户信息
 */
public class RegistBabyIML {

    /**
     * Called on both success and failure, so it must not be null when the request answers.
     */
    private RegistCallBack callBack = null;
    protected XActivity activity     = null;

    /**
     * Created in the constructor, so each instance owns its own RegistNetwork.
     */
    private SzyProtocolContract.IRegist protocol;

    public RegistBabyIML(RegistCallBack callBack, XActivity activity) {
        this.callBack = callBack;
        this.activity = activity;
        protocol = new RegistNetwork();
    }

    //保存婴儿详细信息
    public void saveBabyDetail(String babyNick, String sex, String birth, String interest, String schoolId) {
        protocol.setBabyDetailInfo(babyNick, sex, birth, interest, schoolId,
                new IntegralRequestTask<SetBabyDetailBean>(SetBabyDetailBean.class) {

                    // Success is reported after super.onResult runs, with the fixed code "10000",
                    // an empty message and the parsed bean.
                    @Override
                    public void onResult(SetBabyDetailBean resultBean) {
                        super.onResult(resultBean);
                        callBack.onRegistBabyDetailDelegate(String.valueOf(10000), "", resultBean);
                    }

                    // Failures pass the server's code as text and its message, with a null bean.
                    @Override
                    public void onTaskFailed(ResultBean2 resultBean2) {
                        callBack.onRegistBabyDetailDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMsg(), null);
                    }

                    // Returns false on every call, whatever the activity's state.
                    @Override
                    public boolean hasCanceled() {
                        return false;
                    }
                });
    }

    //注册后操作回执
    interface RegistCallBack {
        void onRegistBabyDetailDelegate(String code, String msg, SetBabyDetailBean setBabyDetailBean);
    }
}
