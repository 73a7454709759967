/*
 * Declares the model, view and presenter roles for changing, resetting and checking the payment
 * password. The model runs change and reset and reports through a DataCallBack. The presenter also
 * offers SMS-code loading and password checking, which have no model method here. The view
 * receives one success and one failure callback per operation; each failure carries an int code
 * and a message.
 */
package com.bridarex.parent.pay.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.pay.bean.ResultBean;
import com.quatevex.common.inter.DataCallBack;

public interface ChangePayPasswordContract {

    interface IChangePayPasswordModel extends IBaseParentModel {

        void changePayPwd(String password, String confirmPassword,DataCallBack dataCallBack);

        void resetPayPwd(String code,String password, DataCallBack dataCallBack);
    }

    interface IChangePayPasswordView extends IBaseParentView{

        void loadSmsCodeFail(int errorCode, String errorMsg);

        void loadSmsCodeSuc();

        void changePwdSuc();

        void changePwdFail(int errorCode, String errorMsg);

        void resetPwdSuc();

        void resetPwdFail(int errorCode, String errorMsg);

        void checkPayPasswordFail(int errorCode, String errorMsg);

        /**
         * Success hands over a ResultBean rather than nothing, so the view must read the outcome
         * from it.
         */
        void checkPayPasswordSuc(ResultBean resultBean);
    }

    interface IChangePayPasswordPresenter extends IBaseParentPresenter{

        void loadSmsCode(String mobile,int type);

        void changePayPwd(String password, String confirmPassword);

        void resetPayPwd(String code,String password);

        /**
         * Implementers must keep this exact spelling, checkPayPasword, to override it.
         */
        void checkPayPasword(String password);
    }
}
