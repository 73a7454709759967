/*
 * Runs a paged keyword article search through SearchArticleModel and reports each attempt, success
 * and failure to ArticleStatistics. onRefreshData checks the network, resets pageIndex to the
 * first page and replaces the view's data. onLoadMoreData requests the current pageIndex and
 * appends. Both share pageIndex, which only advances after a non-empty result, so the next load
 * more requests the page after the last one that had content.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.constant.FindConstant;
import com.bridarex.parent.find.contract.SearchArticleContract;
import com.bridarex.parent.find.model.SearchArticleModel;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public class SearchArticlePresenter extends BaseParentPresenter<SearchArticleContract.ISearchArticleView, IBaseParentModel> implements SearchArticleContract.ISearchArticlePresenter {


    /**
     * The next page index to request. Refresh sets it back to 0, and each non-empty result adds
     * one.
     */
    private int pageIndex = FindConstant.FIRST_INDEX;  //搜索页

    @Override
    protected IBaseParentModel createParentModel() {
        return createSearchArticleModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createSearchArticleModel();
    }

    protected SearchArticleModel createSearchArticleModel(){
        return new SearchArticleModel();
    }


    /**
     * @desc 刷新搜索内容
     * @param keyword  关键字搜索
     * */
    @Override
    public void onRefreshData(final String keyword) {
        // When offline, the view gets the network error code and the method returns before any
        // statistics are sent or pageIndex is reset.
        if (!NetworkUtils.isNetworkAvailable(Core.getContext())){
            if(!isViewDetached()) {
                getAttachedView().setRefreshError(FindConstant.ViewType.VIEW_TYPE_SECOND, FindConstant.ERROR_CODE_NETWORK);
            }
            return;
        }
        // Resetting before the request makes a refresh always ask for page 0, whatever earlier
        // load-more calls did.
        pageIndex = FindConstant.FIRST_INDEX;
        ArticleStatistics.reportSearchTry(keyword);
        ((SearchArticleModel) getModel()).onSearchData(keyword,pageIndex, new DataCallBack() {
            @Override
            public void onSuccess(Object resultList) {
                handleRefreshResult((ArrayList<BaseTypeBean>)resultList);
            }

            public void handleRefreshResult(ArrayList<BaseTypeBean> data){
                if(!isViewDetached()) {
                    ArticleStatistics.reportSearchSuc(keyword);
                    // For example, a refresh returning 10 items sets pageIndex to 1, a following
                    // load more requests page 1 and moves it to 2, and an empty load more leaves
                    // it at 2.
                    if (data == null || data.size() == 0) {
                        pageIndex = FindConstant.FIRST_INDEX;
                    } else {
                        pageIndex++;
                    }
                    getAttachedView().setRefreshData(data);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(!isViewDetached()) {
                    ArticleStatistics.reportSearchFail(keyword);
                    getAttachedView().setRefreshError(FindConstant.ViewType.VIEW_TYPE_SECOND, errCode);
                }
            }
        });
    }

    /**
     * @desc 加载搜索更多内容
     * @param keyword  关键字搜索
     * */
    @Override
    public void onLoadMoreData(final String keyword) {
        // Load more checks neither the network nor pageIndex, and reuses whatever index the last
        // successful result left.
        ArticleStatistics.reportSearchTry(keyword);
        ((SearchArticleModel) getModel()).onSearchData(keyword, pageIndex,new DataCallBack() {
            @Override
            public void onSuccess(Object resultList) {
                handleLoadMoreResult((ArrayList<BaseTypeBean>)resultList);
            }

            public void handleLoadMoreResult(ArrayList<BaseTypeBean> data){
                if(!isViewDetached()) {
                    ArticleStatistics.reportSearchSuc(keyword);
                    if (data != null && data.size() != 0) {
                        pageIndex++;
                    }
                    getAttachedView().setLoadMoreData(data);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(!isViewDetached()) {
                    ArticleStatistics.reportSearchFail(keyword);
                    // A failed load more reaches the view as a null list, the same as a null
                    // result, so the view never sees the error code.
                    getAttachedView().setLoadMoreData(null);
                }
            }
        });
    }
}
