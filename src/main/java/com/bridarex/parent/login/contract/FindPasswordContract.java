/*
 * Declares the presenter, view and model roles for the find-password screen: the presenter
 * requests and checks a verification code by uid and type, and the view gets a success or a
 * code-and-message failure for each.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.login.bean.GetLoginSmsBean;

public interface FindPasswordContract {

    interface IFindPasswordPresenter extends IBaseParentPresenter {
        void loadVerifyCode(String uid, String type);

        void checkVerifyCode(String uid, String type, String code);
    }

    interface IFindPasswordView extends IBaseParentView {
        void onCheckVerifyCodeSuc();

        void onCheckVerifyCodeFail(int errorCode, String error);

        void onLoadVerifyCodeFail(int errorCode, String error);

        void onLoadVerifyCodeSuc(GetLoginSmsBean data);
    }


    /**
     * The model adds no methods beyond its base interface.
     */
    interface IFindPasswordModel extends IBaseParentModel {}
}
