/*
 * Declares the model, view and presenter interfaces for paging tagged library content by page
 * number and tag id.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

/**
 * 育儿百科标签页
 */
public interface LibraryTagContract {


    interface IModel extends IBaseParentModel {

        void loadData(int pageNum,String tagId,DataCallBack callBack);

    }

    interface IView extends IBaseParentView {

        /**
         * Success echoes pageNum and an isMore flag, so the view can decide whether to append and
         * whether more pages exist.
         */
        void onGetLoadDataSuccess(List<BaseBean> list, boolean isMore, int pageNum);

        void onGetLoadDataFail(int code, String msg);

        void toastShow(String msg);

    }

    interface IPresenter extends IBaseParentPresenter {

        /**
         * The isRefresh flag exists only at the presenter; the model call takes just the page
         * number and tag id.
         */
        void loadData(boolean isRefresh,int pageNum,String tagId);

    }

}
