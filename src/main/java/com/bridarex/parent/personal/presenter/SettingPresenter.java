/*
 * Sends a logout request through LogoutModel and reports the outcome to the settings view. No
 * progress dialog is shown. When the view has detached, success or failure is only logged under
 * TAG and goes no further.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.contract.SettingContract;
import com.bridarex.parent.personal.model.LogoutModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

public class SettingPresenter extends BaseParentPresenter implements SettingContract.Presenter {


    private static final String TAG = "SettingPresenter";

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * logoutUser casts getModel() to LogoutModel, so an override must still return a LogoutModel.
     */
    protected LogoutModel newModel() {
        return new LogoutModel();
    }

    @Override
    public void logoutUser() {
        ((LogoutModel) getModel()).logoutUser(new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {

                    if (isViewDetached()) {
                        LogUtil.error(TAG, " -> : onSuccess(): isViewDestroyed() is true");
                    }else {

                        ((SettingContract.View) getAttachedView()).onLogoutUserSuccess();
                    }

            }


            // Both the error code and the tip are passed on to the view; no toast is shown here.
            @Override
            public void onError(int code, String tip) {
                if(isViewDetached()) {

                    LogUtil.error(TAG, " -> : onError(): isViewDestroyed() is true");
                }else{

                    ((SettingContract.View) getAttachedView()).onLogoutUserFailure(code, tip);
                }

            }
        });
    }

}
