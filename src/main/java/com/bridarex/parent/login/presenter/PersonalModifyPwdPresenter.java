/*
 * Changes the password from a new password and a verification code, passing both to the contract
 * model and forwarding the outcome to the attached view. Unlike resetPassword in
 * ModifyPasswordPresenter it takes no account argument; only the password and the code are sent.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.contract.PersonalModifyPwdContract;
import com.bridarex.parent.login.model.PersonalModifyPwdModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

/**
 * 修改个人密码
 */
public class PersonalModifyPwdPresenter extends BaseParentPresenter<PersonalModifyPwdContract.IPersonalModifyPwdView, PersonalModifyPwdContract.IPersonalModifyPwdModel> implements PersonalModifyPwdContract.IPersonalModifyPwdPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel call this, so each one returns a new PersonalModifyPwdModel.
     */
    protected PersonalModifyPwdContract.IPersonalModifyPwdModel newModel() {
        return new PersonalModifyPwdModel();
    }

    @Override
    public void changePassword(String pwd, String verifyCode) {
        // The success payload is ignored; only the error branch carries data (code and message) to
        // the view, and both branches are skipped once the view has detached.
        getModel().changePassword(pwd, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    getAttachedView().onChangePwdSuc();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onChangePwdFail(code, message);
                }
            }
        });
    }
}
