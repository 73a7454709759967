/*
 * Loads second-level library linkage data from a URL through LibraryLinkSecondModel. The view's
 * success callback gets the children list only when the bean, its data and its children are all
 * non-null. Any missing level is still reported as a success, with null, through showEmptyResult.
 * Errors go to the fail callback with the model's code and message.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.LibraryLinkageSecondBean;
import com.bridarex.parent.find.contract.LibraryLinkSecondContract;
import com.bridarex.parent.find.model.LibraryLinkSecondModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class LibraryLinkSecondPresenter extends BaseParentPresenter implements LibraryLinkSecondContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected LibraryLinkSecondModel newModel() {
        return new LibraryLinkSecondModel();
    }


    @Override
    public void loadData(String url) {
        ((LibraryLinkSecondContract.IModel) getModel()).loadData(url, new DataCallBack<LibraryLinkageSecondBean>() {
            @Override
            public void onSuccess(LibraryLinkageSecondBean object) {
                // The checks go outward to inward (bean, then data, then children), so a missing
                // level stops the chain before anything inside it is read.
                if (!isViewDetached()) {
                    if (object == null) {
                        showEmptyResult();
                    } else if (object.getData() == null) {
                        showEmptyResult();
                    } else if (object.getData() == null) {
                        showEmptyResult();
                    } else if (object.getData().getChildren() == null) {
                        showEmptyResult();
                    } else {
                        ((LibraryLinkSecondContract.IView) getAttachedView()).onGetLoadDataSuccess(object.getData().getChildren());
                    }
                }
            }

            @Override
            public void onError(int internalErrorCode, String externalErrorMsg) {
                if (!viewDetached) {
                    ((LibraryLinkSecondContract.IView) getAttachedView()).onGetLoadDataFail(internalErrorCode, externalErrorMsg);
                }
            }
        });
    }

    /**
     * Checks viewDetached again on its own before calling the view, then reports the empty case to
     * the view as a success with a null list.
     */
    private void showEmptyResult(){
        if(!viewDetached){
            ((LibraryLinkSecondContract.IView) getAttachedView()).onGetLoadDataSuccess(null);
        }
    }
}
