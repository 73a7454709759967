/*
 * Loads a user's recharge history one page at a time and passes each page to the attached view.
 * The caller supplies the start offset, the page size is fixed, and the view is told whether the
 * returned page holds any trades.
 */
package com.bridarex.parent.article.presenter;

import com.bridarex.parent.article.bean.RechargeHistoryListBean;
import com.bridarex.parent.article.contract.RechargeHistoryRecordContract;
import com.bridarex.parent.article.data.RechargeHistoryModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class RechargeHistoryPresenter extends BaseParentPresenter implements RechargeHistoryRecordContract.IRechargeHistoryPresenter {

    /**
     * Number of records requested per page; no method here changes it.
     */
    private int pageSize = 20;

    @Override
    protected IBaseParentModel createParentModel() {
        return newHistoryModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newHistoryModel();
    }

    @Override
    public void getRechargeHistory(int withStart) {
        ((RechargeHistoryRecordContract.IRechargeHistoryModel) getModel()).getRechargeList(withStart,pageSize,new DataCallBack<RechargeHistoryListBean>() {
            @Override
            public void onSuccess(RechargeHistoryListBean data) {
                handleHistory(data);
            }

            private void handleHistory(RechargeHistoryListBean data) {
                // hasData is true only when data is not null and its trade list has at least one
                // entry. A null result is still passed to the view, with hasData false.
                if (!isViewDetached()) {
                    boolean hasData = false;
                    if (data != null) {
                        hasData = data.getTradeList() != null && data.getTradeList().size() > 0;
                    }
                    ((RechargeHistoryRecordContract.IRechargeHistoryView) getAttachedView()).onGetRechargeHistorySuccess(data, hasData);
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached()) {
                    ((RechargeHistoryRecordContract.IRechargeHistoryView) getAttachedView()).onGetRechargeHistoryFail(new ResultBean2<>(errorType, msg));
                }
            }
        });
    }

    /**
     * Both model factories call this, and each call returns a new RechargeHistoryModel.
     */
    protected RechargeHistoryRecordContract.IRechargeHistoryModel newHistoryModel() {
        return new RechargeHistoryModel();
    }

}
