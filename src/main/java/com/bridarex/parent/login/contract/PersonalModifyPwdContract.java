/*
 * Declares the roles for changing a password given the old one. The presenter and model both take
 * the old and new password, and the model also takes a DataCallBack. The view learns success or an
 * error code with message.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

public interface PersonalModifyPwdContract {

    interface IPersonalModifyPwdPresenter extends IBaseParentPresenter {
        void changePassword(String oldPassword, String newPassword);
    }

    interface IPersonalModifyPwdView extends IBaseParentView {
        void onChangePwdSuc();
        void onChangePwdFail(int errorCode, String error);
    }


    interface IPersonalModifyPwdModel extends IBaseParentModel {
        void changePassword(String oldPassword,String newPassword, DataCallBack callBack);
    }
}
