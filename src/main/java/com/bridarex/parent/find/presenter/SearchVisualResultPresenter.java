/*
 * Runs a paged keyword search through SearchVisualResultModel, and uses pageIndex to decide
 * whether a result replaces the view's list or is appended to it. Each call requests the current
 * pageIndex, and the callback moves it forward only when results arrive. The method never resets
 * pageIndex for a new keyword, so callers start over by setting the public field back to 0.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.constant.FindConstant;
import com.bridarex.parent.find.contract.SearchVisualResultContract;
import com.bridarex.parent.find.model.SearchVisualResultModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

/**
 * Description: 搜索结果展示Presenter
 */


public class SearchVisualResultPresenter extends BaseParentPresenter<SearchVisualResultContract.ISearchView, IBaseParentModel> implements SearchVisualResultContract.ISearchPresenter{

    /**
     * Public so callers can reset paging. A negative value is raised to 0 on the next request.
     */
    public int pageIndex = FindConstant.FIRST_INDEX;

    @Override
    protected IBaseParentModel createParentModel() {
        return createSearchVisualResultModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createSearchVisualResultModel();
    }

    protected SearchVisualResultModel createSearchVisualResultModel(){
        return new SearchVisualResultModel();
    }

    @Override
    public void getSearchVisualResult(String keyWords) {
        if (pageIndex < 0){
            pageIndex = FindConstant.FIRST_INDEX;
        }

        ((SearchVisualResultModel)getModel()).onSearchData(keyWords,pageIndex, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResult((ArrayList<BaseTypeBean>)o);
            }

            public void handleResult(ArrayList<BaseTypeBean> dataList){
                if(!isViewDetached()) {
                    // The choice uses pageIndex at callback time, before it is incremented. For
                    // example, a first call at 0 returning 8 items goes to setRefreshData and
                    // moves the index to 1; the next call goes to setLoadMoreData; an empty page
                    // leaves the index unchanged.
                    if (pageIndex == 0){
                        getAttachedView().setRefreshData(dataList);
                    }else {
                        getAttachedView().setLoadMoreData(dataList);
                    }
                    if (dataList != null && dataList.size() > 0 ){
                        pageIndex++;
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(!isViewDetached()) {
                    // Only first-page failures reach the view; errors on later pages are dropped
                    // without notice.
                    if (pageIndex == 0){
                        getAttachedView().setSearchError(errCode,errMsg);
                    }
                }
            }
        });
    }
}
