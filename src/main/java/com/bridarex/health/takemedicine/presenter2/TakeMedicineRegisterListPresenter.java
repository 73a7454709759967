/*
 * Loads the dose register list for a given status and passes the result to the list view.
 * getDoseRegisterList calls the model with an anonymous DataCallBack. Success casts the result to
 * TakeMedicineRegisterListBean and sends it through handleRegisterList, while errors pass the
 * result code to the view. Both paths first stop the load-more indicator and the progress dialog,
 * and both do nothing once the view has detached.
 */
package com.bridarex.health.takemedicine.presenter2;

import com.bridarex.health.takemedicine.bean.TakeMedicineRegisterListBean;
import com.bridarex.health.takemedicine.contract.TakeMedicineRegisterListContract;
import com.bridarex.health.takemedicine.model.TakeMedicineRegisterListModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class TakeMedicineRegisterListPresenter extends BaseParentPresenter<TakeMedicineRegisterListContract.IView, TakeMedicineRegisterListContract.IModel> implements TakeMedicineRegisterListContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both model factory methods get a new TakeMedicineRegisterListModel from here.
     */
    protected TakeMedicineRegisterListContract.IModel newModel() {
        return new TakeMedicineRegisterListModel();
    }

    @Override
    public void getDoseRegisterList(int status) {
        getModel().getDoseRegisterList(status, new DataCallBack() {
            @Override
            public void onSuccess(Object registerList) {
                // A null result passes through the cast unchanged and ends up in the empty-state
                // branch below.
                handleRegisterList((TakeMedicineRegisterListBean) registerList);
            }

            public void handleRegisterList(TakeMedicineRegisterListBean lBean) {
                if (isViewDetached()) {
                    return;
                }
                getAttachedView().dismissloadMore();
                getAttachedView().hideProgressDialog();
                // A null bean and an empty list both show the empty state, so setData only ever
                // receives a non-empty list.
                if (lBean == null || CollectionUtils.isEmpty(lBean.getRegisterList())) {
                    getAttachedView().showEmpty();
                } else {
                    getAttachedView().setData(lBean.getRegisterList());
                }
            }

            @Override
            public void onError(int resultCode, String errMessage) {
                if (isViewDetached()) {
                    return;
                }
                getAttachedView().dismissloadMore();
                getAttachedView().hideProgressDialog();
                getAttachedView().showError(resultCode);
            }
        });
    }
}
