/*
 * Connects the invite screen's view to BabyInviteModel. Each load method calls the model with an
 * anonymous IDataCallBack. That callback forwards success or failure to the matching IView method,
 * but only while a view is attached, so results that arrive after detach are dropped. None of the
 * methods keeps any state between calls.
 */
package com.bridarex.parent.baby.presenter;

import android.support.annotation.Nullable;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.contract.BabyInviteToSchoolContract;
import com.bridarex.parent.baby.model.BabyInviteModel;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

/**
 * createParentModel and createModel each return a new BabyInviteModel. getModel must stay a
 * BabyInviteModel, because every load method casts it.
 */
public class BabyInvitePresenter extends BaseParentPresenter implements BabyInviteToSchoolContract.IPresenter{
    @Override
    protected IBaseParentModel createParentModel() {
        return createInviteModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createInviteModel();
    }

    /**
     * Both factory overrides route through here, so a subclass can replace the model in one place,
     * as long as it still returns a BabyInviteModel.
     */
    protected BabyInviteModel createInviteModel(){
        return new BabyInviteModel();
    }
    /**
     * The success callback ignores the payload and only signals the view. The fail path passes the
     * server code and message through unchanged.
     */
    public void loadIsStudentDeleted( String code){
        ((BabyInviteModel)getModel()).loadIsStudentDeleted(code, new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The view is checked on each callback, not when the request is made, because the
                // response can come back after the screen is gone.
                if (!isViewDetached()) {
                    ((BabyInviteToSchoolContract.IView) getAttachedView()).onCallJoinIsStudentDeleteSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isViewDetached()) {
                    ((BabyInviteToSchoolContract.IView) getAttachedView()).onCallJoinIsStudentDeleteFail(code,msg);
                }
            }
        });
    }
    @Override
    public void loadInvite(@Nullable String code, long verifyId,String operSource) {
        ((BabyInviteModel)getModel()).loadInvite(code, verifyId, operSource,new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The cast holds because the model parses this request into InviteBabyBean.
                onInviteSuccess((InviteBabyBean)result);
            }

            public void onInviteSuccess(InviteBabyBean result) {
                if (!isViewDetached()) {
                    ((BabyInviteToSchoolContract.IView) getAttachedView()).onCallInviteSuccess(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isViewDetached()) {
                    ((BabyInviteToSchoolContract.IView) getAttachedView()).onCallInviteFail(code,msg);
                }
            }
        });
    }

    @Override
    public void loadConfirmJoinSchool(String code,String codeSel) {
        ((BabyInviteModel)getModel()).loadConfirmJoinSchoolDefault(code, codeSel,new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (!isViewDetached()) {
                    ((BabyInviteToSchoolContract.IView) getAttachedView()).onCallJoinSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isViewDetached()) {
                    ((BabyInviteToSchoolContract.IView) getAttachedView()).onCallJoinFail(code,msg);
                }
            }
        });
    }

}
