package com.bridarex.phone;

import com.calvorix.http.HttpBack;

import szy.poppay.impl.BaseCallbackObject;

/**
 * The phone-change flow is split into layers: a network layer using HttpBack, a model layer
 * using ModelCallback, and the view the activities implement.
 */
public interface PhoneInterface {

    interface INetWork {

        void getChangeCode(String code, String resend, HttpBack callback);

        void getChangeCount(HttpBack callback);

        void getChangePhone(String phone, HttpBack callback);

        void loginOut(HttpBack callback);
    }

    interface IModel {

        void getChangeCode(String code, String resend, BaseCallbackObject callback);

        void getChangeCount(BaseCallbackObject callback);

        void getChangePhone(String phone, BaseCallbackObject callback);

        void loginOut(BaseCallbackObject callback);
    }

    interface IView {

        void dismissLoading();

        void showLoadingView();

        void showMsg(String msg);

        /**
         * The activities read a null bean as a request that finished without data and move to the
         * next step.
         */
        void success(PhoneBean bean);
    }
}
