/*
 * Paged list contract for medicine records. The presenter requests a page number and the model
 * returns that page through a callback. The view shows rows, an empty state, an end-of-list marker
 * or an error code.
 */
package com.bridarex.health.takemedicine.contract;

import com.bridarex.health.takemedicine.bean.TakeMedicineRegisterListBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

public class TakeMedicineRegisterListContract {
    public interface IView extends IBaseParentView {
        void showError(int code);

        void setData(List<TakeMedicineRegisterListBean.RegisterListBean> data);

        void showEmpty();

        void showNoMore();

        void dismissloadMore();
    }

    public interface IPresenter extends IBaseParentPresenter {
        void getDoseRegisterList(int pageNo);
    }

    public interface IModel extends IBaseParentModel {
        /**
         * The callback is a raw type, so its result type is not checked at compile time.
         */
        void getDoseRegisterList(int pageNo,DataCallBack callback);
    }
}
