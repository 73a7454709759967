/*
 * Defines the roles for a paged list of collected items. The presenter loads by refresh flag, the
 * model by page number, and the view gets either the list or a result code and message.
 */
package com.bridarex.parent.personal.contract;

import android.content.Context;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.MycollectListBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

public interface MyCollectListContract {

    interface IMyCollectListModel extends IBaseParentModel {
        void loadData(int pageNo, final DataCallBack<List<MycollectListBean>> callBack);
    }

    interface IMyCollectListView<T> extends IBaseParentView{
        /**
         * The element type of the list is set by the view's type parameter T.
         */
        void onGetListSuccess(List<T> list, boolean needLoadMore, boolean isReFresh);
        void onGetListFail(int resultCode , String resultMsg);
    }

    interface IMyCollectListPresenter extends IBaseParentPresenter{
        /**
         * No page number is passed here, so the presenter has to work out the pageNo that the
         * model's loadData needs.
         */
        void loadData(Context context , boolean isReFresh);
    }
}
