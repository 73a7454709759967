/*
 * Declares the roles for the second registration step, which covers two code flows. One uses a
 * registration code keyed by phone; the other uses a login code keyed by uid and fromType and is
 * followed by a first login with uid and password. Each presenter action has a success and a
 * failure callback on the view. The model declares DataCallBack versions of four presenter
 * actions, all but loadRegistVerifyCode.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.bean.GetRegistSmsBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.quatevex.common.inter.DataCallBack;

public interface RegistStep2Contract {

    interface IRegistStep2Presenter extends IBaseParentPresenter {
        void loadRegistVerifyCode(String phone);

        void checkRegistVerifyCode(String phone, String code);

        void loadLoginVerifyCode(String uid, String fromType);

        /**
         * The argument order differs from loadLoginVerifyCode: code sits between uid and fromType,
         * and the model keeps the same order.
         */
        void checkLoginVerifyCode(String uid, String code, String fromType);

        void firstLogin(String uid, String password);
    }

    interface IRegistStep2View extends IBaseParentView {
        void onLoadRegistVerifyCodeSuc(GetRegistSmsBean data);

        void onLoadRegistVerifyCodeFail(int errorCode, String error);

        void onCheckRegistVerifyCodeSuc();

        void onCheckRegistVerifyCodeFail(int errorCode, String error);

        void onLoadLoginVerifyCodeSuc(GetLoginSmsBean data);

        void onLoadLoginVerifyCodeFail(int errorCode, String error);

        void onCheckLoginVerifyCodeSuc();

        void onCheckLoginVerifyCodeFail(int errorCode, String error);

        /**
         * Success hands the view the LoginBean produced by the first login.
         */
        void onFirstLoginSuccess(LoginBean data);

        void onFirstLoginFail(int errorCode, String error);

    }


    interface IRegistStep2Model extends IBaseParentModel {
         void loadLoginVerifyCode(String uid, String fromType, DataCallBack callBack);

         void checkLoginVerifyCode(String uid, String code, String fromType, DataCallBack callBack);

         void checkRegistVerifyCode(String phone, String code, DataCallBack callBack);

         void firstLogin(String uid, String password, DataCallBack callBack);
    }
}
