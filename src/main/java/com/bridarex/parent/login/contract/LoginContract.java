/*
 * Declares the presenter, view and model roles of the login screen. The presenter takes user
 * actions: checking that registration is open, pre-checking credentials, logging in, checking a
 * token from another login and starting WeChat authorization. The model has matching requests that
 * report through DataCallBack or DataSpecialCallBack. The view receives paired success and failure
 * callbacks.
 */
package com.bridarex.parent.login.contract;

import android.content.Context;

import com.bridarex.common.inter.WxDataCallBack;
import com.bridarex.login.DataSpecialCallBack;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.login.bean.CheckLoginBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.bean.OpenRegisterBean;
import com.quatevex.common.inter.DataCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface LoginContract {

    interface ILoginPresenter extends IBaseParentPresenter {

        public void checkOtherLoginInfo(String token);

        public void checkIsOpenRegist();

        public void checkLogin(String userName, String password);

        public void login(String userName, String password, String type);

        void onWxAuth(Context mContext, WxDataCallBack<BaseResp> dataCallBack);
    }

    interface ILoginView extends IBaseParentView {

        void onCheckRegistSuc(OpenRegisterBean reqData);

        void onCheckRegistFail(int errorCode, String error);

        void onCheckLoginSuc(CheckLoginBean reqData, String name);

        void onCheckLoginFail(int errorCode, String error);

        void onLoginSuc(LoginBean reqData, String type);

        /**
         * Unlike the other failure callbacks, this one also receives a LoginBean alongside the
         * code and message.
         */
        void onLoginFail(int errorCode, String error, LoginBean reqData);

        void notBindToken(String token);
    }

    interface ILoginModel extends IBaseParentModel {

        void checkIsOpenRegist(DataCallBack callBack);

        void checkLogin(String userName, String password, DataCallBack callBack);

        void checkOtherLoginInfo(String token, DataCallBack callBack);

        /**
         * Login is the only model request here that takes a DataSpecialCallBack rather than a
         * DataCallBack.
         */
        void login(String userName, String password, DataSpecialCallBack callBack);

        /**
         * getLoginCode has no presenter counterpart in this contract.
         */
        public void getLoginCode(String phone, DataCallBack callBack);

    }
}
