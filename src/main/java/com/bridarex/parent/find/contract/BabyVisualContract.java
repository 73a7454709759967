/*
 * Groups the model, view and presenter interfaces for a feed screen that loads cached data,
 * refreshes by type, and fetches shortcut, banner and icon data. Model methods take an untyped
 * DataCallBack. The view receives the results as BaseBean lists, FeedListBean objects or int error
 * codes.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.FeedListBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;

public interface BabyVisualContract {


    interface IFeedModel extends IBaseParentModel {



        void onCacheData(DataCallBack callBack);


        void onRefreshData(int type,DataCallBack callBack);



        void getShortcutData(int type, DataCallBack callBack);

        void getCacheBannerAndIcon(DataCallBack callBack);
    }

    interface IFeedView extends IBaseParentView {



        void setRefreshData(int type,ArrayList<BaseBean> datas);


        /**
         * The int isBannerOrData lets one error call say which kind of request failed; its values
         * are set by implementers.
         */
        void setRefreshError(int type,int isBannerOrData);


        void onShortcurDataSuccess(FeedListBean shortcutData);


        void onBannerDataSuccess(FeedListBean shortcutData);

        void toastShow(String msg);
    }


    interface IFeedPresenter extends IBaseParentPresenter {

        void onLoadMoreData(int type);


        void onRefreshData(int type);


        void getCacheData();


        void getShortcutData();


        void getCacheBannerAndIcon();

    }



}
