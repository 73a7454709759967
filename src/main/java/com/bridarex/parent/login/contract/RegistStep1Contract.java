/*
 * Declares the roles for the first registration step. The presenter requests a verification code
 * for a phone, and the view receives a GetRegistSmsBean or an error code with message.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.login.bean.GetRegistSmsBean;

public interface RegistStep1Contract {

    interface IRegistStep1Presenter extends IBaseParentPresenter {
        void loadVerifyCode(String phone);
    }

    interface IRegistStep1View extends IBaseParentView {
        void onLoadVerifyCodeSuc(GetRegistSmsBean data);

        void onLoadVerifyCodeFail(int errorCode, String error);

    }


    /**
     * The model declares nothing beyond its base interface.
     */
    interface IRegistStep1Model extends IBaseParentModel {
    }
}
