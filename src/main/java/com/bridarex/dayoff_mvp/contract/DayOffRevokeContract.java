/*
 * Declares the revoke contract: the presenter forwards a leave id and cancel reason to the model,
 * which answers with a String through a MainThreadValueCallback. The view extends the plain
 * IBaseView and has a single onDayOffRevoke callback.
 */
package com.bridarex.dayoff_mvp.contract;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.quatevex.ui.uibase.inter.IBaseView;
import com.quatevex.ui.uibase.model.IBaseModel;

public interface DayOffRevokeContract {
    interface IModel extends IBaseModel {
        void dayOffRevoke(String leaveid, String cancelreason, MainThreadValueCallback<String> valueCallback);
    }

    interface IView extends IBaseView {
        void onDayOffRevoke(String msg);
    }

    interface IPresenter extends com.quatevex.ui.uibase.presenter.IPresenter {
        void dayOffRevoke(String leaveid, String cancelreason);
    }
}
