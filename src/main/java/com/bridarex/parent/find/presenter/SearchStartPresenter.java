/*
 * Serves the search start page by passing the view's requests to SearchStartModel: reading the
 * stored keyword history, clearing it, and loading hot search suggestions. The read and load
 * results come back through asynchronous callbacks, which forward them to the view only while it
 * is still attached.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.SearchHotBean;
import com.bridarex.parent.find.contract.SearchStartContract;
import com.bridarex.parent.find.model.SearchStartModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

/**
 * des: 搜索开始页的Presenter
 */
public class SearchStartPresenter extends BaseParentPresenter<SearchStartContract.IFindSearchView, IBaseParentModel> implements SearchStartContract.IFindSearchPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return createSearchStartModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createSearchStartModel();
    }

    protected SearchStartModel createSearchStartModel(){
        return new SearchStartModel();
    }

    @Override
    public void getHistoryAll() {
        ((SearchStartModel)getModel()).getHistoryAll(new DataCallBack() {
            @Override
            public void onSuccess(Object historyKeywordsList) {
                handleHistoryList((List<SearchHistoryKeywords>) historyKeywordsList);
            }

            public void handleHistoryList(List<SearchHistoryKeywords> historyKeywordsList){
                if(!isViewDetached()) {
                    // The list is forwarded as the model returned it, which may be null.
                    getAttachedView().setHistoryAll(historyKeywordsList);
                }
            }

            // A history read error is ignored, and the view keeps whatever it already shows.
            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Clearing does not notify the view; what it shows changes only after a new getHistoryAll.
     */
    @Override
    public void clearHistoryAll() {
        ((SearchStartModel)getModel()).clearHistoryAll();
    }

    /**
     * @desc 获取静态热搜的数据
     * */
    @Override
    public void loadHotSearchData() {
        ((SearchStartModel)getModel()).loadHotSearchData(new DataCallBack() {
            @Override
            public void onSuccess(Object suggestionList) {
                handleHotSearchList((List<SearchHotBean.Suggestion>)suggestionList);
            }

            public void handleHotSearchList(List<SearchHotBean.Suggestion>  suggestionList){
                if(!isViewDetached()) {
                    // The suggestion list goes to the view unchanged, including null.
                    getAttachedView().loadHotSearchSuc(suggestionList);;
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(!isViewDetached()) {
                    // Unlike the history read, a hot search failure is passed to the view with its
                    // code and message.
                    getAttachedView().loadHotSearchFail(errCode, errMsg);
                }
            }
        });
    }
}
