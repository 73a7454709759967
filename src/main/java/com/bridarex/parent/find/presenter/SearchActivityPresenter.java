/*
 * Backs the search screen with two jobs: keeping the keyword history in SearchActivityModel, and
 * making sure the article search tab titles are cached. addHistory first deletes stored entries
 * with the same text, then removes one entry if five or more remain, and only then inserts the new
 * keyword. loadSearchTabTitle reads the titles from the shared SubParamsCache under
 * "search_tab_title", and only asks the model when the cache has none, storing whatever comes
 * back.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.SearchTabTitleBean;
import com.bridarex.parent.find.constant.FindConstant;
import com.bridarex.parent.find.contract.SearchActivityContract;
import com.bridarex.parent.find.model.SearchActivityModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 搜索Presenter
 */
public class SearchActivityPresenter extends BaseParentPresenter<SearchActivityContract.IFindSearchView, IBaseParentModel> implements SearchActivityContract.IFindSearchPresenter{

    @Override
    protected IBaseParentModel createParentModel() {
        return createSearchActivityModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createSearchActivityModel();
    }

    protected SearchActivityModel createSearchActivityModel(){
        return new SearchActivityModel();
    }


    /**
     * @desc 添加历史记录
     */
    @Override
    public void addHistory(SearchHistoryKeywords searchHistoryKeywords) {
        //内容重复，先删除重复记录
        List<SearchHistoryKeywords> queryList = ((SearchActivityModel)getModel()).getSameHistoryContent(searchHistoryKeywords.getContent());

        // A null query result means there are no duplicates to delete.
        if (queryList != null) {
            for (SearchHistoryKeywords searchHistoryKeywords1 : queryList) {
                ((SearchActivityModel)getModel()).deleteHistory(searchHistoryKeywords1);
            }
        }
        // check the number of histories before adding a new history
        List<SearchHistoryKeywords> historyKeywordsList = ((SearchActivityModel)getModel()).getHistoryAll();
        // Duplicates are removed before counting, so repeating a stored keyword never evicts
        // another entry. With five distinct stored keywords and a new one, one entry is removed
        // (the last in the model's list), leaving 4, and the insert brings the count back to 5.
        // Only one entry is removed per call, so a list already above the limit stays the same
        // size.
        if (historyKeywordsList != null && historyKeywordsList.size() >= FindConstant.Repository.TAG_LENGTH) {
            SearchHistoryKeywords searchHistoryKeyword = historyKeywordsList.get(historyKeywordsList.size() - 1);
            ((SearchActivityModel)getModel()).deleteHistory(searchHistoryKeyword);
        }

        ((SearchActivityModel)getModel()).addHistory(searchHistoryKeywords);

    }

    /**
     * @desc  获取搜索文章页的 TAB
     * */
    public void loadSearchTabTitle() {
        // The empty list is the default when the key is absent; a null or empty value triggers a
        // fetch.
        ArrayList<SearchTabTitleBean> searchTabTitleBeans = SubParamsCache.getInstance().getParams().get("search_tab_title", new ArrayList<SearchTabTitleBean>());
        if (searchTabTitleBeans == null || searchTabTitleBeans.size() <= 0) {
            ((SearchActivityModel)getModel()).loadSearchTabs(new DataCallBack() {
                @Override
                public void onSuccess(Object tabTitles) {
                    handleTabTitles((ArrayList<SearchTabTitleBean>) tabTitles);
                }

                public void handleTabTitles(ArrayList<SearchTabTitleBean> searchTabTitleBeans){
                    if (searchTabTitleBeans == null){
                        // Storing an empty list instead of null keeps the cache readable; an empty
                        // list still leads to a new fetch on the next call.
                        searchTabTitleBeans = new ArrayList<>();
                    }
                    SubParamsCache.getInstance().getParams().put("search_tab_title",searchTabTitleBeans);
                }

                // Errors are ignored, so the cache stays empty and the next call tries again.
                @Override
                public void onError(int i, String s) {

                }
            });
        }

    }
}
