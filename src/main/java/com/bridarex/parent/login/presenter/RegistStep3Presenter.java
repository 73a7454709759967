/*
 * Finishes registration by setting a password for an account and by registering the parent
 * account, then forwards each result bean to the attached view. Both requests go through the
 * contract model from getModel. homeModel is a helper used only by fetchAbLandPage, as in
 * LoginPresenter. Callbacks are dropped once the view has detached.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.home.model.AbLandPageModel;
import com.bridarex.parent.login.bean.RegistBean;
import com.bridarex.parent.login.bean.SetPwdBean;
import com.bridarex.parent.login.contract.RegistStep3Contract;
import com.bridarex.parent.login.model.RegistStep3Model;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class RegistStep3Presenter extends BaseParentPresenter<RegistStep3Contract.IRegistStep3View, RegistStep3Contract.IRegistStep3Model> implements RegistStep3Contract.IRegistStep3Presenter {
    /**
     * Created together with the step model in newModel and read only by fetchAbLandPage.
     */
    private AbLandPageModel homeModel;
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel call this, and every call also replaces homeModel, which fetchAbLandPage
     * depends on.
     */
    protected RegistStep3Contract.IRegistStep3Model newModel() {
        homeModel=new AbLandPageModel();
        return new RegistStep3Model();
    }

    @Override
    public void setPassword(String account, String password) {
        // The password is sent with the account; the reply is cast to SetPwdBean and passed to
        // onSetPasswordSuc.
        getModel().setPassword(account, password, new DataCallBack() {
            @Override
            public void onSuccess(Object setPwdBean) {
                handleSetPwdSuccess((SetPwdBean) setPwdBean);
            }

            public void handleSetPwdSuccess(SetPwdBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onSetPasswordSuc(bean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isViewDetached()) {
                    // setPassword errors go to their own view method, separate from registration
                    // errors, so the view can tell which request failed.
                    getAttachedView().onSetPasswordFail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void registerParent(String account) {
        // Only the account is sent here; the reply is cast to RegistBean for onRegisterSuc.
        getModel().registerParent(account, new DataCallBack() {
            @Override
            public void onSuccess(Object registBean) {
                handleRegisterSuccess((RegistBean) registBean);
            }

            public void handleRegisterSuccess(RegistBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onRegisterSuc(bean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onRegisterFail(errorCode, message);
                }
            }
        });
    }


    /**
     * Forwards deviceKey to homeModel. newModel must have run first so that homeModel is set.
     */
    public void fetchAbLandPage(String deviceKey){
        // Returns nothing and has no callback here, so no result of this call reaches the view
        // through this presenter.
        homeModel.fetchAbLandPage(deviceKey);
    }
}
