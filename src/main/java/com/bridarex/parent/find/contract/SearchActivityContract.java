/*
 * Declares the interfaces for a search screen backed by stored SearchHistoryKeywords records.
 * Unlike the other models here, this model's methods are synchronous: lookups return lists
 * directly, and add and delete take a record without any callback.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;

import java.util.List;

public interface SearchActivityContract {




    interface IFindSearchView extends IBaseParentView {

    }

    interface IFindSearchModel extends IBaseParentModel {

        public List<SearchHistoryKeywords> getSameHistoryContent(String content);

        public void addHistory(SearchHistoryKeywords searchHistoryKeywords);

        public void deleteHistory(SearchHistoryKeywords searchHistoryKeywords);

        public List<SearchHistoryKeywords> getHistoryAll();

    }


    interface IFindSearchPresenter extends IBaseParentPresenter {

        void addHistory(SearchHistoryKeywords searchHistoryKeywords);

    }


}
