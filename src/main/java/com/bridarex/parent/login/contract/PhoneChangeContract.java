/*
 * Declares the roles for the phone-change screen: the presenter loads a change count for a pid and
 * requests a verification code by phone and type. Only the change count has a model method, and
 * the view receives a PhoneBean or the code result.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.phone.PhoneBean;
import com.quatevex.common.inter.DataCallBack;

public interface PhoneChangeContract {

    interface IPhoneChangePresenter extends IBaseParentPresenter {
        void loadChangeCount(String pid);

        void loadVerifyCode(String phone,String type);
    }

    interface IPhoneChangeView extends IBaseParentView {
        /**
         * Loading the change count has no matching failure callback on the view.
         */
        void onLoadChangeCountSuc(PhoneBean bean);

        void onLoadVerifyCodeSuc(GetLoginSmsBean data);

        void onLoadVerifyCodeFail(int errorCode, String error);
    }


    interface IPhoneChangeModel extends IBaseParentModel {
         void loadChangeCount(String pid, DataCallBack callBack);
    }
}
