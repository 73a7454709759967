/*
 * Declares the model, view and presenter interfaces for keyword search results, which reach the
 * view as BaseTypeBean lists for refresh or load-more.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

/**
 * 蓓芽 - 搜索结果页
 */

public interface SearchVisualResultContract {

    interface ISearchModel extends IBaseParentModel {

        void onSearchData(String keyword,int type, DataCallBack callBack);

    }

    interface ISearchView extends IBaseParentView {

        void setRefreshData(ArrayList<BaseTypeBean> datas);

        void setSearchError(int code,String msg);

        void toastShow(String msg);

        void setLoadMoreData(ArrayList<BaseTypeBean> datas);
    }

    interface ISearchPresenter extends IBaseParentPresenter {

        /**
         * The presenter has a single keyword entry point with no paging or type argument, while
         * the model also takes an int type.
         */
        void getSearchVisualResult(String keyword);

    }

}
