/*
 * MVP contract for showing one medicine record's details: the presenter is asked by record id, the
 * model loads it with a listener, and the view receives the result bean.
 */
package com.bridarex.health.takemedicine.contract;

import com.bridarex.health.takemedicine.bean.TakeMedicineDescBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.request.AbstractHttpTaskListener;

public interface TakeMedicineDescContract {
    interface View extends IBaseParentView {
        void pushDesc(TakeMedicineDescBean data);
    }

    interface Presenter extends IBaseParentPresenter {
        void getDesc(String id);
    }

    interface Model extends IBaseParentModel {
        void loadDesc(String id, AbstractHttpTaskListener listener);
    }
}
