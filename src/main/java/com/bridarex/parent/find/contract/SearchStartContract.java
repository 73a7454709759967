/*
 * Declares the model, view and presenter interfaces for the search start page: reading and
 * clearing search history and loading hot search suggestions. Each presenter method matches a
 * model method, with the callbacks removed.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.SearchHotBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;

import java.util.List;

public interface SearchStartContract {

    interface IFindSearchModel extends IBaseParentModel {

        void getHistoryAll(DataCallBack callback);

        /**
         * Clearing takes no callback and has no matching view method, so the view is not told when
         * it completes.
         */
        void clearHistoryAll();

        void loadHotSearchData(DataCallBack callBack);


    }

    interface IFindSearchView extends IBaseParentView {

        void setHistoryAll(List<SearchHistoryKeywords> datas);

        void loadHotSearchSuc(List<SearchHotBean.Suggestion> list);

        void loadHotSearchFail(int code, String msg);
    }


    interface IFindSearchPresenter extends IBaseParentPresenter {

        void getHistoryAll();

        void clearHistoryAll();

        void loadHotSearchData();

    }


}
