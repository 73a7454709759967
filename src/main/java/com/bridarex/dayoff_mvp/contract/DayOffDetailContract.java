/*
 * Declares the contract for the leave detail screen. The presenter takes a leave id, the model
 * fetches the matching DayOffDetailBean and returns it through a MainThreadValueCallback, and the
 * view renders it with showDetailView.
 */
package com.bridarex.dayoff_mvp.contract;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.ui.uibase.model.IBaseModel;

public interface DayOffDetailContract {
    interface IModel extends IBaseModel {
        void getDayOffDetailInfo(String leaveId, MainThreadValueCallback<DayOffDetailBean> valueCallback);
    }

    interface IView extends IBaseParentView {
        void showDetailView(DayOffDetailBean dayOffDetailBean);

    }

    interface IPresenter extends com.quatevex.ui.uibase.presenter.IPresenter {
        void getDayOffDetailInfo(String id);
    }
}
