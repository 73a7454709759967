/*
 * Declares the roles for checking a phone and switching to a new number. The presenter loads and
 * checks a code by phone and type, then submits the new phone with a code. The model declares only
 * changePhone. The view has a success and a failure callback for each of the three steps.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.quatevex.common.inter.DataCallBack;

public interface PhoneCheckContract {


    interface IPhoneCheckPresenter extends IBaseParentPresenter {
        void loadVerifyCode(String phone, String type);
        void checkVerifyCode(String phone, String type, String code);
        /**
         * Unlike the two code methods, changePhone takes no type argument.
         */
        void changePhone(String newPhone,String code);
    }

    interface IPhoneCheckView extends IBaseParentView {
        void onLoadVerifyCodeSuc(GetLoginSmsBean data);

        void onLoadVerifyCodeFail(int errorCode, String error);

        void onCheckVerifyCodeSuc();

        void onCheckVerifyCodeFail(int errorCode, String error);

        void changePhoneFail(int errorCode, String error);

        void changePhoneSuc();
    }


    interface IPhoneCheckModel extends IBaseParentModel {

        void changePhone(String newPhone, String code, DataCallBack callBack);
    }

}
