/*
 * Declares the roles for loading one balance-detail record by its long id. Here the contract is a
 * class holding public nested interfaces. Failure reaches the view as a single ResultBean2 object,
 * not as a code and a message.
 */
package com.bridarex.parent.pay.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.pay.bean.BalanceDetailBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;

public class IncomeDetailContract {

    public interface IModel extends IBaseParentModel {
        void loadBalenceDetailData(long detailId, DataCallBack dataCallBack);
    }

    public interface IView extends IBaseParentView {
        void onCallBalenceDetailSucc(BalanceDetailBean balanceDetailBean);
        void onCallBalenceDetailFail(ResultBean2 errorBean);
    }

    public interface IPresenter extends IBaseParentPresenter {
        void loadBalenceDetailData(long detailId);
    }
}
