/*
 * Runs the login screen's requests: account login, a pre-login account check, a query on whether
 * registration is open, third-party authorization and a chained third-party login. Most requests
 * go through the contract model from getModel and reach the view only while it is still attached.
 * checkOtherLoginInfo chains three calls: it checks the passed token info, requests a login code
 * with the returned openId, then calls login with that code. The final result therefore reaches
 * the view through the same onLoginSuc or onLoginFail path as a direct login.
 */
package com.bridarex.parent.login.presenter;

import android.content.Context;

import com.bridarex.common.inter.WxDataCallBack;
import com.bridarex.common.model.WxLoginModel;
import com.bridarex.login.DataSpecialCallBack;
import com.bridarex.model.CheckTokenInfo;
import com.bridarex.model.LoginCodeInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.home.model.AbLandPageModel;
import com.bridarex.parent.login.bean.CheckLoginBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.bean.OpenRegisterBean;
import com.bridarex.parent.login.contract.LoginContract;
import com.bridarex.parent.login.model.LoginModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class LoginPresenter extends BaseParentPresenter<LoginContract.ILoginView, LoginContract.ILoginModel> implements LoginContract.ILoginPresenter{

    /**
     * Created in newModel alongside the login model; only fetchAbLandPage reads it.
     */
    private AbLandPageModel homeModel;

    /**
     * Created lazily by onWxAuth and then kept, so later authorizations reuse one instance.
     */
    private WxLoginModel wxAuthHelper = null;
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel call this, and every call also replaces homeModel, which fetchAbLandPage
     * depends on.
     */
    protected LoginContract.ILoginModel newModel() {
        homeModel=new AbLandPageModel();
        return new LoginModel();
    }

    @Override
    public void onWxAuth(Context context, WxDataCallBack<BaseResp> wxCallBack) {
        // Only the first call creates the helper; repeated calls reuse it rather than building a
        // new one each time.
        if(wxAuthHelper==null){
            wxAuthHelper = new WxLoginModel();
        }
        wxAuthHelper.login(context, wxCallBack);
    }

    @Override
    public void login(String code, String accessToken, final String account) {
        getModel().login(code, accessToken, new DataSpecialCallBack() {
            @Override
            public void onSuccess(Object loginBean) {
                handleLoginSuccess((LoginBean) loginBean);
            }

            public void handleLoginSuccess(LoginBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onLoginSuc(bean, account);
                }
            }

            @Override
            public void onError(int errorCode, String message, Object data) {
                // The error's data payload is cast to LoginBean and passed along with the code and
                // message; a null payload reaches the view as null.
                handleLoginFailure(errorCode, message, (LoginBean) data);
            }

            public void handleLoginFailure(int code, String message, LoginBean bean) {
                if (!isViewDetached()){
                    getAttachedView().onLoginFail(code, message, bean);
                }
            }
        });
    }

    @Override
    public void checkLogin(final String account, String deviceModel) {
        getModel().checkLogin(account, deviceModel, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleCheckLoginSuccess((CheckLoginBean)o);
            }

            public void handleCheckLoginSuccess(CheckLoginBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onCheckLoginSuc(bean, account);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()){
                    getAttachedView().onCheckLoginFail(code, message);
                }
            }
        });
    }

    @Override
    public void checkIsOpenRegist() {
        getModel().checkIsOpenRegist(new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleRegistCheckSuccess((OpenRegisterBean)o);
            }

            public void handleRegistCheckSuccess(OpenRegisterBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onCheckRegistSuc(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()){
                    getAttachedView().onCheckRegistFail(code, message);
                }
            }
        });
    }

    @Override
    public void checkOtherLoginInfo(final String other_login_info_array) {
        // The progress dialog is shown before any request and is hidden only on the two error
        // paths; on success the chain continues into login, whose own callbacks report to the
        // view.
        getAttachedView().showProgressDialog();
        getModel().checkOtherLoginInfo(other_login_info_array, new DataCallBack() {
            @Override
            public void onSuccess(Object tokenInfo) {
                handleTokenInfo((CheckTokenInfo) tokenInfo);
            }

            public void handleTokenInfo(CheckTokenInfo info) {
                // A null token info ends the chain here with no further request or view update.
                if (info != null) {
                    fetchLoginCode(info);
                    LogUtil.info("TStart","checkOtherLoginInfo data=" + DataParserUtil.toJson(info));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                getAttachedView().hideProgressDialog();
                LogUtil.info("TStart","checkOtherLoginInfo errorCode=" + errorCode + ",errorMessage=" + message);
            }

            private void fetchLoginCode(CheckTokenInfo info) {
                // Second step: the openId from the token check is sent to request a login code.
                getModel().getLoginCode(info.getOpenId(), new DataCallBack() {
                    @Override
                    public void onSuccess(Object loginCodeInfo) {
                        handleLoginCode((LoginCodeInfo) loginCodeInfo);
                    }

                    public void handleLoginCode(LoginCodeInfo info) {
                        if (info != null) {
                            // Third step reuses this presenter's login with the returned code, the
                            // literal "NORMAL" as accessToken and the returned account.
                            login(info.getCode(), "NORMAL", info.getAccount());
                            LogUtil.info("TStart","getLoginCode success");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        getAttachedView().hideProgressDialog();
                        // 1027/1028：第三方账号未绑定
                        if(errorCode == 1027||errorCode == 1028){
                            // For these two codes the view gets back the original
                            // other_login_info_array string, which is why that parameter is final;
                            // any other code is only logged.
                            getAttachedView().notBindToken(other_login_info_array);
                        }
                        LogUtil.info("TStart","getLoginCode errorCode=" + errorCode + ",errorMessage=" + message);
                    }
                });
            }
        });
    }

    /**
     * Forwards deviceKey to homeModel. createParentModel or createModel must have run first so that
     * homeModel is set.
     */
    public void fetchAbLandPage(String deviceKey){
        homeModel.fetchAbLandPage(deviceKey);
    }
}
