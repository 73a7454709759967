/*
 * Loads one page of items for a library tag through LibraryTagModel and hands the result to the
 * attached view, along with a flag saying whether the page holds real data. The model calls back
 * asynchronously, so each callback first checks that the view is still attached. The flag counts a
 * first page whose second item is a TaskEmptyBean placeholder as having no data.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.childtask.bean.TaskEmptyBean;
import com.bridarex.parent.find.contract.LibraryTagContract;
import com.bridarex.parent.find.model.LibraryTagModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class LibraryTagPresenter extends BaseParentPresenter<LibraryTagContract.IView, IBaseParentModel> implements LibraryTagContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createLibraryTagModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createLibraryTagModel();
    }

    /**
     * Both createParentModel and createModel call this factory, so each call builds a separate
     * LibraryTagModel, and a subclass can override it to supply another model.
     */
    protected LibraryTagModel createLibraryTagModel(){
        return new LibraryTagModel();
    }

    /**
     * @desc 加载列表数据，跟下拉刷新一致
     * @param isShowDialog
     * @param page  页码
     * @param id   标签Id
     * */
    @Override
    public void loadData(final boolean isShowDialog, final int page,final String id) {

        ((LibraryTagModel) getModel()).loadData(page,id,new DataCallBack(){
            @Override
            public void onSuccess(Object dataList) {
                handleList((List<BaseBean>)dataList);
            }

            public void handleList(List<BaseBean> dataList) {
                // The callback can arrive after the view has gone, and the result is then dropped
                // instead of touching a missing view.
                if(!isViewDetached()) {
                    boolean isHasData = false;
                        if (dataList != null) {
                            isHasData = dataList.size() > 0;
                            // on the first page an empty placeholder in the second slot means there is no data
                            if (page == 0
                                    && dataList.size() >= 2
                                    && dataList.get(1) instanceof TaskEmptyBean) {
                                isHasData = false;
                            }
                        }
                    // The list is passed on unchanged even when it is null or only holds the
                    // placeholder, so the view must handle both.
                    getAttachedView().onGetLoadDataSuccess(dataList, isHasData,page);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(!isViewDetached()) {
                    // The model's error code and message reach the view unchanged.
                    getAttachedView().onGetLoadDataFail(errCode, errMsg);
                }
            }
        });
    }

}
