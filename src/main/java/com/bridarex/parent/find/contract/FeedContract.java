/*
 * Declares the model, view and presenter interfaces for a feed that loads cache, refreshes with
 * paging and filter values, fetches shortcuts, follows users and likes articles. The
 * FindFollowType annotation marks int parameters meant to hold FIND_FOLLOW_ARTICLE or
 * FIND_FOLLOW_AUTHOR.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

public interface FeedContract {

    /**
     * Source-retention marker with no members, so nothing checks the values it tags; it only
     * documents intent on parameters and methods.
     */
    @Target({ ElementType.PARAMETER, ElementType.METHOD })
    @Retention(RetentionPolicy.SOURCE)
    @interface FindFollowType {}
    /**
     * Values for FindFollowType parameters; they must stay distinct so an implementation can tell
     * an article follow from an author follow.
     */
    int FIND_FOLLOW_ARTICLE = 0x079;
    int FIND_FOLLOW_AUTHOR = 0x07d;

    interface IFeedModel extends IBaseParentModel {


        void onLoadCacheData(DataCallBack callBack);

        void onRefreshData(boolean isRefresh,int modelIndex,int age,int cId,DataCallBack callBack);

        void getShortcutData(DataCallBack callBack);

    }

    interface IFeedView extends IBaseParentView {

        void setCacheData(ArrayList<BaseTypeBean> datas);

        void setRefreshData(int type, ArrayList<BaseTypeBean> datas);

        void setRefreshError(int type, int isBannerOrData);

        void onShortcurDataSuccess(FindShortcutBean shortcutData);

        void onFollowUserSuccess(@FindFollowType int followType, int userType, String userId, int followState);

        void onFollowUserFailure(@FindFollowType int followType, int userType, int followState, String msg);//方便上层统一调用，每种userType都会调到

        void likeResult(int type, FindArticleBean data,
                        int status, int count);

        void toastShow(String msg);
    }


    interface IFeedPresenter extends IBaseParentPresenter {

        void onLoadMoreData(int type);

        void onRefreshData(int type);

        void onLoadCacheData();

        void getShortcutData();

        /**
         * The position is not passed to either view follow callback, so an implementation has to
         * keep it itself if it needs to update that row.
         */
        void onFollowUser(@FindFollowType int followType, int userType, String userId, int followState, int position);

        void onSendContentLike(FindArticleBean data);

    }

}
