/*
 * Declares the interfaces for paging a list of AlbumBean items under a label. The presenter's
 * loadData takes the same paging arguments as the model's, minus the callback.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.AlbumBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

/**
 * 班级-标签-列表(可供其他使用)
 */
public interface ClassLabelListContract {

    interface IClassLabelListModel extends IBaseParentModel {

        void loadData(String labelId,int currentPage, int pageSize, int flush, DataCallBack<List<AlbumBean>> callBack);

    }

    interface IClassLabelListView extends IBaseParentView {

        /**
         * The flush value given to loadData is handed back on both success and error, so the view
         * can tell which load a result belongs to.
         */
        void onGetLoadData(List<AlbumBean> list, int flush);

        void onGetLoadDataError(int code, String msg, int flush);



    }

    interface IClassLabelListPresenter extends IBaseParentPresenter {

        void loadData(String labelId,int currentPage, int pageSize, int flush);

    }


}
