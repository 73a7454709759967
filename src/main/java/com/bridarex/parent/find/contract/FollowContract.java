/*
 * Declares the model, view and presenter interfaces for a follow feed that loads cached data,
 * refreshes or pages by a uid and id pair, and handles attention and like actions on articles.
 * Refresh results and load-more results reach the view through separate setters.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public interface FollowContract {

    interface IFollowModel extends IBaseParentModel {


        void onCacheData(DataCallBack callBack);


        void onRefreshData(String uid,String id,DataCallBack callBack);

    }

    interface IFollowView extends IBaseParentView {

        void setCacheData(ArrayList<BaseTypeBean> datas);

        void setRefreshData(ArrayList<BaseTypeBean> datas);

        void setLoadMoreData(ArrayList<BaseTypeBean> datas);

        void setRefreshError(int type, int isBannerOrData);

        /**
         * The resultFlag and position arrive together, so the view can update the item at that
         * position.
         */
        void attentionResult(int resultFlag, int position, String msg);

        void toastShow(String msg);

        void likeResult(int type, FindArticleBean data, int status);
    }

    interface IFollowPresenter extends IBaseParentPresenter {

        /**
         * Only load-more takes uid and id; onRefreshData takes none, so an implementation must
         * supply those values itself.
         */
        void onLoadMoreData(String uid,String id);

        void onRefreshData();

        void getCacheData();

        void onAttention(FindArticleBean data,int position);

        void onSendContentLike(FindArticleBean data);

    }

}
