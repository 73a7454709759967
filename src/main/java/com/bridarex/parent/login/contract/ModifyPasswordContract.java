/*
 * Declares the roles for resetting a password. The presenter's resetPassword takes the new
 * password, uid and ssid. The model takes the same arguments plus a DataCallBack. The view learns
 * success or an error code with message.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

public interface ModifyPasswordContract {


    interface IModifyPasswordPresenter extends IBaseParentPresenter {
        void resetPassword(String password, String uid, String ssid);
    }

    interface IModifyPasswordView extends IBaseParentView {
        void onResetPwdSuc();

        void onResetPwdFail(int errorCode, String error);
    }


    interface IModifyPasswordModel extends IBaseParentModel {
        void resetPassword(String password, String uid, String ssid, DataCallBack callBack);
    }
}
