/*
 * Sends a password reset built from the account, the new password and a verification code through
 * the contract model. It reports plain success, or the error code and message, to the view while
 * the view is attached. newModel creates a fresh model on each factory call, and the class keeps
 * no other state.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.contract.ModifyPasswordContract;
import com.bridarex.parent.login.model.ModifyPasswordModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class ModifyPasswordPresenter extends BaseParentPresenter<ModifyPasswordContract.IModifyPasswordView, ModifyPasswordContract.IModifyPasswordModel> implements ModifyPasswordContract.IModifyPasswordPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel call this, so each one gets a new ModifyPasswordModel.
     */
    protected ModifyPasswordContract.IModifyPasswordModel newModel() {
        return new ModifyPasswordModel();
    }

    @Override
    public void resetPassword(String account, String password, String verifyCode) {
        // The three arguments are forwarded unchanged; the success payload is not read, so the
        // view learns only that the reset went through.
        getModel().resetPassword(account, password, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    getAttachedView().onResetPwdSuc();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onResetPwdFail(code, message);
                }
            }
        });
    }
}
