/*
 * Loads a user's drafts from DraftBoxModel and passes the resulting BrandDBBean list to the
 * attached IDrafBoxView through onDrafData(). The list is passed only if the view is still
 * attached. Errors produce no view call.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.personal.contract.DraftBoxContract;
import com.bridarex.parent.personal.model.DraftBoxModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class DraftBoxPresenter extends BaseParentPresenter implements DraftBoxContract.IDrafBoxPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createDraftBoxModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createDraftBoxModel();
    }

    protected DraftBoxModel createDraftBoxModel(){
        return new DraftBoxModel();
    }

    @Override
    public void loadDraftList(String userId) {
        ((DraftBoxModel) getModel()).loadDraftList(userId,new DataCallBack<List<BrandDBBean>>() {
            @Override
            public void onSuccess(List<BrandDBBean> data) {
                handleDraftList(data);
            }

            public void handleDraftList(List<BrandDBBean> data) {
                if (isViewDetached()) {
                    return;
                }
                ((DraftBoxContract.IDrafBoxView) getAttachedView()).onDrafData(data);
            }

            // The body is empty, so a load failure leaves the view as it was, with no callback.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }
}
