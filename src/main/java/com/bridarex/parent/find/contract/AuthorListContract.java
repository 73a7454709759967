/*
 * Declares the model, view and presenter interfaces for loading a list of authors by type and
 * keyword and for following a user. The model reports results through a DataCallBack, while the
 * view receives each outcome as a separate success or failure call.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.AuthorBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

/**
 * 美篇流-作者List(可供其他使用)
 */
public interface AuthorListContract {

    interface IAuthorListModel extends IBaseParentModel {

        void loadAuthorList(int type, String keyword, DataCallBack<List<AuthorBean>> callBack);

    }

    /**
     * The element type T is left to the implementer, so the view's list need not hold AuthorBean
     * even though the model delivers AuthorBean lists.
     */
    interface IAuthorListView <T> extends IBaseParentView {

        void onGetAuthorListSuccess(List<T> list,boolean isHaveNextPage,boolean isRefresh);//<---支持泛型

        void onGetAuthorListFail(int code,String msg);


        void onFollowUserSuccess(int code,String userId);

        void onFollowUserFailure(int code,int result,String msg);

    }

    interface IAuthorListPresenter extends IBaseParentPresenter {

        void loadAuthorList(String key, boolean isRefresh);

        void onFollowUser(int followType, String followToArticleId,int followState);

    }


}
