/*
 * Contract for cancelling a medicine request with a reason: the view declares nothing beyond its
 * base, and the model returns a CancelMedicineBean through a typed callback.
 */
package com.bridarex.health.takemedicine.contract;

import com.bridarex.health.takemedicine.bean.CancelMedicineBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

public interface WaitMedicineContract {
    interface View extends IBaseParentView {
    }

    interface Presenter extends IBaseParentPresenter {
        void getData(String reason, String id);
    }

    interface Model extends IBaseParentModel {
        void loadData(String reason, String id, DataCallBack<CancelMedicineBean> callback);
    }
}
