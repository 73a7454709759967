/*
 * Contract for the paged recharge history. The presenter takes a page offset, the model fetches
 * one page by page number and size, and the view gets the page with a flag telling whether more
 * pages follow.
 */
package com.bridarex.parent.article.contract;

import com.bridarex.parent.article.bean.RechargeHistoryListBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;

public interface RechargeHistoryRecordContract {

    interface IRechargeHistoryPresenter extends IBaseParentPresenter {

        void getRechargeHistory(int pageOffset);

    }

    interface IRechargeHistoryModel extends IBaseParentModel {

        /**
         * Takes a page number and page size, while the presenter only takes an offset, so the
         * presenter must convert between them.
         */
        void getRechargeList(int page,int pageSize,DataCallBack<RechargeHistoryListBean> errorCallBack);
    }

    interface IRechargeHistoryView extends IBaseParentView {

        void onGetRechargeHistorySuccess(RechargeHistoryListBean rechargeNewBean, boolean nextPageState);

        void onGetRechargeHistoryFail(ResultBean2 msg);

    }
}
