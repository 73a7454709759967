/*
 * Declares the roles for the last registration step: setting a password for a uid and registering
 * the parent. Each action yields a bean on success, SetPwdBean or RegistBean, or an error code and
 * message on failure. The model versions add a DataCallBack.
 */
package com.bridarex.parent.login.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.login.bean.RegistBean;
import com.bridarex.parent.login.bean.SetPwdBean;
import com.quatevex.common.inter.DataCallBack;

public interface RegistStep3Contract {

    interface IRegistStep3Presenter extends IBaseParentPresenter {
        void setPassword(String uid,String password);

        void registerParent(String pid);
    }

    interface IRegistStep3View extends IBaseParentView {
        void onSetPasswordSuc(SetPwdBean data );

        void onSetPasswordFail(int errorCode, String error);

        void onRegisterSuc(RegistBean data );

        void onRegisterFail(int errorCode, String error);
    }


    interface IRegistStep3Model extends IBaseParentModel {
        void setPassword(String uid, String password, DataCallBack callBack);

        void registerParent(String password, DataCallBack callBack);
    }
}
