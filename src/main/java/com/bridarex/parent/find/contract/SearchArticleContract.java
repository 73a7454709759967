/*
 * Declares the model, view and presenter interfaces for keyword article search. The model reports
 * through an untyped DataCallBack, and the view receives refresh and load-more results through
 * separate setters.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

/**
 * 美篇 - 搜索美篇结果
 */

public interface SearchArticleContract {

    interface ISearchArticleModel extends IBaseParentModel {

        /**
         * The int type given here is absent from the presenter methods, which take only the
         * keyword.
         */
        void onSearchData(String keyword,int type, DataCallBack callBack);

    }

    interface ISearchArticleView extends IBaseParentView {

        void setRefreshData(ArrayList<BaseTypeBean> datas);

        void setRefreshError(int type, int isBannerOrData);

        void toastShow(String msg);

        void setLoadMoreData(ArrayList<BaseTypeBean> datas);
    }

    interface ISearchArticlePresenter extends IBaseParentPresenter {

        void onRefreshData(String keyword);

        void onLoadMoreData(String keyword);

    }

}
