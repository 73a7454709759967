/*
 * Model, view and presenter interfaces for the article list. The presenter passes request
 * parameters to the model, the model answers through a DataCallBack, and the outcome reaches the
 * view.
 */
package com.bridarex.raisingchild.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;
import java.util.Map;

public class ArticleListContract {

    public interface IModel extends IBaseParentModel {

        void getArticleList(Map<String, Object> data, DataCallBack dataCallBack);
    }


    public interface IView<T> extends IBaseParentView {

        /**
         * In ArticleListPresenter, hasMore is true only when the returned page holds at least one
         * item.
         */
        void onGetListSuccess(List<T> item, boolean hasMore);

        void onGetListFail(int loadType, String msg);

    }


    public interface IPresenter extends IBaseParentPresenter {
        void getArticleList(Map<String, Object> requestParams);
    }
}
