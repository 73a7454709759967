/*
 * Nests three marker interfaces that fix the item type to RemindMsgBean, so the reminder list's
 * model, view and presenter can be named without generic arguments. None adds methods.
 */
package com.bridarex.remind.contract;

import com.bridarex.remind.base.IBaseSimplePageListModel;
import com.bridarex.remind.base.IBaseSimplePageListPresenter;
import com.bridarex.remind.base.IBaseSimplePageListView;
import com.bridarex.remind.bean.RemindMsgBean;

/**
 * Binds the generic paged-list model, view and presenter contracts to RemindMsgBean.
 */
public interface RemindMsgContract {
    interface IModel extends IBaseSimplePageListModel<RemindMsgBean> {
    }

    interface IView extends IBaseSimplePageListView<RemindMsgBean> {
    }

    interface IPresenter extends IBaseSimplePageListPresenter {
    }
}
