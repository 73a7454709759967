/*
 * Supplies fixed login, recharge and customer-service parameters through the provider interface.
 * Each request is answered by calling onSuccess on the caller's thread before the method returns,
 * and ArgumentUtil then reposts the result to the main thread.
 */
package com.elraro.zthome.libopenim.provider.impl;

import com.elraro.zthome.libopenim.model.AliYWLoginBean;
import com.elraro.zthome.libopenim.model.AliYWServiceBean;
import com.elraro.zthome.libopenim.provider.IAliYWIMProvider;
import com.elraro.zthome.libopenim.util.BaseCallback;

/**
 * 模块说明
 * 			--  接口默认实现类
 */
public class DefaultAliYMIMProvider implements IAliYWIMProvider {

    /**
     * Has nothing to clear, since this class keeps no state.
     */
    @Override
    public void cleanAllCache() {

    }

    @Override
    public void getLoginParam(BaseCallback<AliYWLoginBean> callback) {
        AliYWLoginBean aliYWLoginBean = new AliYWLoginBean();
        aliYWLoginBean.setUserId("test2");
        aliYWLoginBean.setPassword("YOUR_PASSWORD");
        callback.onSuccess(aliYWLoginBean);
    }

    @Override
    public void getRechargeParam(BaseCallback<AliYWServiceBean> callback) {
        // childAccountId is left null, so ArgumentUtil's account check passes only because
        // mainAccountId is set.
        AliYWServiceBean aliYWServiceBean = new AliYWServiceBean();
        aliYWServiceBean.setUserPwd("YOUR_PASSWORD");
        aliYWServiceBean.setMainAccountId("sample_shop");
        aliYWServiceBean.setGroupId(159901790);

        callback.onSuccess(aliYWServiceBean);
    }

    @Override
    public void getCustomServerParam(BaseCallback<AliYWServiceBean> callback) {
        // Builds the same values as getRechargeParam; ArgumentUtil may zero the group id
        // afterwards.
        AliYWServiceBean aliYWServiceBean = new AliYWServiceBean();
        aliYWServiceBean.setUserPwd("YOUR_PASSWORD");
        aliYWServiceBean.setMainAccountId("sample_shop");
        aliYWServiceBean.setGroupId(159901790);

        callback.onSuccess(aliYWServiceBean);
    }

    @Override
    public String getChildId() {
        return "acqFb9bQZz6FIvfPMvD";
    }
}
