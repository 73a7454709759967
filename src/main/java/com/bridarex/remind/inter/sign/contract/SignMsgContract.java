/*
 * Groups the model, view and presenter interfaces for the paged sign-message list, each only
 * narrowing the shared simple page-list interfaces to SignMsgBean items.
 */
package com.bridarex.remind.inter.sign.contract;

import com.bridarex.remind.base.IBaseSimplePageListModel;
import com.bridarex.remind.base.IBaseSimplePageListPresenter;
import com.bridarex.remind.base.IBaseSimplePageListView;
import com.bridarex.remind.inter.sign.bean.SignMsgBean;

public interface SignMsgContract {
    interface IModel extends IBaseSimplePageListModel<SignMsgBean> {
    }

    interface IView extends IBaseSimplePageListView<SignMsgBean> {
    }

    interface IPresenter extends IBaseSimplePageListPresenter {
    }
}
