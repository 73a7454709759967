/*
 * Changes the signed-in parent's login password. The old and new passwords are posted with a
 * bearer token taken from UserManager's current user, and the outcome goes back through the
 * caller's DataCallBack.
 */
package com.bridarex.parent.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.bean.GetRegistSmsBean;
import com.bridarex.parent.login.constant.LoginConstant;
import com.bridarex.parent.login.contract.PersonalModifyPwdContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * @描述 个人中心修改密码Model
 **/

public class PersonalModifyPwdModel extends BaseParentModel implements PersonalModifyPwdContract.IPersonalModifyPwdModel {
    /**
     * 修改登陆密码
     */
    @Override
    public void changePassword(String oldPwd, String newPwd, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/parent/app/changepwd/v1.0", 1, true);
        commonRequestParam.put("oldpwd", oldPwd);
        commonRequestParam.put("newpwd", newPwd);
        // Needs a signed-in user. The access token is read from UserManager at call time and sent
        // under AUTHORIZATION_HEADER with BEARER_PREFIX in front. If getUserInfo() returned null,
        // this line would throw a NullPointerException before any request was posted.
        commonRequestParam.addHeader(LoginConstant.AUTHORIZATION_HEADER, LoginConstant.BEARER_PREFIX + UserManager.getInstance().getUserInfo().getAccessToken());
        // The success body is parsed into GetRegistSmsBean, the same bean SmsModel.sendRegisterSms
        // uses, and is passed on unchanged.
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<GetRegistSmsBean>(GetRegistSmsBean.class) {
            @Override
            public void onResult(GetRegistSmsBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 data) {
                super.onTaskError(data);
                callBack.onError(data.getCode(), data.getMsg());
            }
        });
    }

}
