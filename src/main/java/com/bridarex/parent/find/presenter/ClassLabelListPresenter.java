/*
 * Loads one page of albums for a class label through ClassLabelListModel and hands either the list
 * or the error to the attached view, together with the page number. createParentModel and
 * createModel each build their own model through newModel.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.contract.ClassLabelListContract;
import com.bridarex.parent.find.model.ClassLabelListModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class ClassLabelListPresenter extends BaseParentPresenter implements ClassLabelListContract.IClassLabelListPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected ClassLabelListModel newModel() {
        return new ClassLabelListModel();
    }

    @Override
    public void loadData(String labelId, final int page,int pageSize,int sortType) {
        ((ClassLabelListModel) getModel()).loadData(labelId,page,pageSize,sortType,new DataCallBack<List<AlbumBean>>() {
            @Override
            public void onSuccess(List<AlbumBean> data) {
                // page is final, so each reply carries the page it was requested for even when
                // several requests are in flight.
                if (!isViewDetached()) {
                    ((ClassLabelListContract.IClassLabelListView) getAttachedView()).onGetLoadData(data,page);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors also come back with their page, but pageSize and sortType are not echoed.
                if (!isViewDetached()) {
                    ((ClassLabelListContract.IClassLabelListView) getAttachedView()).onGetLoadDataError(errorCode, errorMessage,page);
                }
            }
        });
    }

}
