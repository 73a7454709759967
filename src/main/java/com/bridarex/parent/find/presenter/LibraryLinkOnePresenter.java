/*
 * Loads first-level library linkage data from a URL through LibraryLinkOneModel and passes it to
 * the view. On success the view gets the bean's data, or null when the bean itself is null. On
 * failure it gets the model's code and message. Both callbacks are skipped once the view is
 * detached.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.LibraryLinkageBean;
import com.bridarex.parent.find.contract.LibraryLinkOneContract;
import com.bridarex.parent.find.model.LibraryLinkOneModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class LibraryLinkOnePresenter extends BaseParentPresenter implements LibraryLinkOneContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected LibraryLinkOneModel newModel() {
        return new LibraryLinkOneModel();
    }


    @Override
    public void loadData(String url) {
        ((LibraryLinkOneContract.IModel) getModel()).loadData(url, new DataCallBack<LibraryLinkageBean>() {
            @Override
            public void onSuccess(LibraryLinkageBean object) {
                if (!isViewDetached()) {
                    if (object == null) {
                        ((LibraryLinkOneContract.IView) getAttachedView()).onGetLoadDataSuccess(null);
                    } else {
                        ((LibraryLinkOneContract.IView) getAttachedView()).onGetLoadDataSuccess(object.getData());
                    }
                }
            }

            @Override
            public void onError(int internalErrorCode, String externalErrorMsg) {
                // This check reads the inherited viewDetached field directly, while onSuccess
                // calls isViewDetached().
                if (!viewDetached) {
                    ((LibraryLinkOneContract.IView) getAttachedView()).onGetLoadDataFail(internalErrorCode, externalErrorMsg);
                }
            }
        });
    }

}
