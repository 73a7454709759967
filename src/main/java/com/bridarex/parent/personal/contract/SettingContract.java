/*
 * Defines the roles for logging the user out. The presenter asks the model, and the outcome
 * reaches the view as a success or as a failure code and message.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

public interface SettingContract {

    interface View extends IBaseParentView {
        void onLogoutUserSuccess();
        void onLogoutUserFailure(int code,String msg);
    }

    interface Presenter extends IBaseParentPresenter {
        void logoutUser();
    }

    interface Model extends IBaseParentModel{
        void logoutUser(final DataCallBack<Object> callBack);
    }
}
