/*
 * Declares the roles for loading balance records page by page. The presenter passes a page number
 * to the model, and the view gets the same page number back on both success and failure. The view
 * can therefore tell a first load from a later page.
 */
package com.bridarex.parent.pay.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.pay.bean.TradRecordListBean;
import com.quatevex.common.inter.DataCallBack;

public interface ExChargeRecordContract {

    interface IExChargeRecordModel extends IBaseParentModel {
        void loadBalanceDetail(final int page, DataCallBack dataCallBack);
    }

    interface IExChargeRecordView extends IBaseParentView {
        void loadBalanceDetailSuc(TradRecordListBean tradRecordListBean, int page);

        /**
         * On failure the page number comes back too, so the view can undo or retry only that page.
         */
        void loadBalanceDetailFail(int errorCode, String errorMsg, int page);

    }

    interface IExChargeRecordPresenter extends IBaseParentPresenter {
        void loadBalanceDetail(int page);
    }
}
