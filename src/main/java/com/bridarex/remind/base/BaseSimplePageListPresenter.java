/*
 * Connects a paged list's model to its view. The model is cast to the paged-list model contract,
 * and its callback forwards either the page with the model's has-more flag or the error code and
 * message.
 */
package com.bridarex.remind.base;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;

import java.util.List;

/**
 * Asks the model for a page and hands the answer to the attached list view.
 */
public abstract class BaseSimplePageListPresenter extends BaseParentPresenter<IBaseSimplePageListView, IBaseParentModel> implements IBaseSimplePageListPresenter {

    @Override
    public void loadPageData(int page) {
        // The model behind this presenter must implement IBaseSimplePageListModel, or this cast
        // throws ClassCastException.
        final IBaseSimplePageListModel model = (IBaseSimplePageListModel) getModel();
        model.loadPageData(page, new MainThreadValueCallback<List>() {
            @Override
            public void onSuccess(List data) {
                // The view is looked up when the answer arrives, not when the request starts, so a
                // view detached in the meantime receives nothing.
                IBaseSimplePageListView view = getAttachedView();
                if (view != null) {
                    // hasMoreData() is read at answer time, not at request time.
                    view.onPageDataLoaded(data, model.hasMoreData());
                }
            }

            @Override
            public void onError(int code, String msg) {
                IBaseSimplePageListView view = getAttachedView();
                if (view != null) {
                    view.onPageDataFailed(code, msg);
                }
            }
        });
    }
}
