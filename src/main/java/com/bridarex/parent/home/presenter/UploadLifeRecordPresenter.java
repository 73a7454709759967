/*
 * Asks an UploadLifeRecordModelImpl for a GrowupDocument about permission visibility and for a
 * list of life record labels, then passes each result to the attached IUploadRecordView. The
 * parent-model and base-model factory methods both go through createUploadRecordModel, so a
 * subclass that overrides that one method swaps the model for both. Errors reach the View as null,
 * so the View must handle null for a failed load.
 */
package com.bridarex.parent.home.presenter;

import com.bridarex.model.GrowupDocument;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.home.bean.LabelBean;
import com.bridarex.parent.home.contract.UploadLifeRecordContract;
import com.bridarex.parent.home.model.UploadLifeRecordModelImpl;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

public class UploadLifeRecordPresenter extends BaseParentPresenter implements UploadLifeRecordContract.IUploadRecordPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createUploadRecordModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createUploadRecordModel();
    }

    /**
     * Each call builds a new UploadLifeRecordModelImpl; a subclass can override this to supply
     * another IUploadRecordModel.
     */
    protected UploadLifeRecordContract.IUploadRecordModel createUploadRecordModel() {
        return new UploadLifeRecordModelImpl();
    }

    @Override
    public void getPermissionVisible() {
        ((UploadLifeRecordContract.IUploadRecordModel) getModel()).getPermissionVisible(new DataCallBack() {
            @Override
            public void onSuccess(Object document) {
                // The result is cast without a check, so a value that is not a GrowupDocument
                // throws ClassCastException here.
                dispatchPermissionVisible((GrowupDocument) document);
            }

            @Override
            public void onError(int i, String str) {
                // View calls are skipped once the view is detached, so a result that arrives after
                // detaching is dropped.
                if (!UploadLifeRecordPresenter.this.isViewDetached()) {
                    ((UploadLifeRecordContract.IUploadRecordView) UploadLifeRecordPresenter.this.getAttachedView()).updatePermissionVisible(null);
                }
            }

            public void dispatchPermissionVisible(GrowupDocument growupDocument) {
                if (!UploadLifeRecordPresenter.this.isViewDetached()) {
                    ((UploadLifeRecordContract.IUploadRecordView) UploadLifeRecordPresenter.this.getAttachedView()).updatePermissionVisible(growupDocument);
                }
            }
        });
    }

    @Override
    public void getLifeRecordLabel() {
        ((UploadLifeRecordContract.IUploadRecordModel) getModel()).getLifeRecordLabel(new DataCallBack() {
            @Override
            public void onSuccess(Object labels) {
                // Raw ArrayList cast. The elements are treated as LabelBean only through the
                // unchecked call into dispatchLifeRecordLabel, so a wrong element type surfaces
                // later, where the View reads them.
                dispatchLifeRecordLabel((ArrayList) labels);
            }

            @Override
            public void onError(int i, String str) {
                if (!UploadLifeRecordPresenter.this.isViewDetached()) {
                    ((UploadLifeRecordContract.IUploadRecordView) UploadLifeRecordPresenter.this.getAttachedView()).updateLifeRecordLabel(null);
                }
            }

            public void dispatchLifeRecordLabel(ArrayList<LabelBean> arrayList) {
                if (!UploadLifeRecordPresenter.this.isViewDetached()) {
                    ((UploadLifeRecordContract.IUploadRecordView) UploadLifeRecordPresenter.this.getAttachedView()).updateLifeRecordLabel(arrayList);
                }
            }
        });
    }
}
