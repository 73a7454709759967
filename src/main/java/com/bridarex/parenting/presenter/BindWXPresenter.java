/*
 * Connects the WeChat binding screens to the network layer, covering bind info, unbinding,
 * withdrawal and ask-number changes. Request methods forward to a BindWXIML that the constructor
 * creates with this presenter as its callback. Each BindWxCallback method here passes the result
 * to whichever view interface has been set, and drops it if none has. WeChat login runs through a
 * WxLoginApi built by setAppId, and its success callback hands the authorization code to
 * BindWXIML.
 */
package com.bridarex.parenting.presenter;

import android.widget.Toast;

import com.bridarex.modelex.BindWXInfo;
import com.bridarex.modelex.EditInfoResult;
import com.bridarex.modelex.WithDrawInfo;
import com.bridarex.modelex.WxLoginInfo;
import com.calvorix.base.XActivity;
import com.quatevex.sharesdk.OnLoginListener;
import com.quatevex.sharesdk.weixin.WxLoginApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class BindWXPresenter implements BindWXContract.Presenter, OnLoginListener ,BindWXIML.BindWxCallback{


    private String appid;
    private WxLoginApi mLoginApi;
    private XActivity context;
    private BindWXContract.BindWXView mBindWXView;
    private BindWXContract.BindWXInfoView mBindWXInfoView;
    private BindWXContract.WithDrawView mWithDrawView;
    private BindWXContract.EditNumView mEditNumView;
    private BindWXContract.PostWithDrawView mPostWithDrawView;
    /**
     * Returns null until setAppId has run.
     */
    public WxLoginApi getLoginApi(){
        return mLoginApi;
    }


    @Override
    public void start() {

    }

    /**
     * 初始化WX
     */
    public void setAppId(String appid){
        this.appid = appid;
        // Built with the activity from the constructor and with this presenter as its login
        // listener, so onSucess, onError, onCancel and onErrorUninstallWx receive the outcome.
        // Calling setAppId again replaces the previous instance.
        mLoginApi  = new WxLoginApi(context ,appid, this);
    }

    @Override
    public void startAuthorizeForWX() {
        // If setAppId has not run, nothing happens and no listener callback fires.
        if (mLoginApi != null){
            mLoginApi.login();
        }
    }

    @Override
    public void getBindInfo() {
        // This no-arg form starts the request. The three-argument overload further down is the
        // callback that delivers a result to the info view.
        if (bindWxIml != null){
            bindWxIml.getBindInfo();
        }
    }

    /**
     * The money string goes to BindWXIML unchanged.
     */
    public void withDrawCrash(String money) {
        if (bindWxIml != null){
            bindWxIml.getWithDrawCrash(money);
        }
    }

    @Override
    public void saveQaNumber(String askNum) {
        if (bindWxIml != null){
            bindWxIml.saveQaNumber(askNum);
        }
    }

    public void unBindWX() {
        if (bindWxIml != null){
            bindWxIml.unBindWX();
        }
    }

    public void postWithDrawCrash(String key) {
        if (bindWxIml != null){
            bindWxIml.postWithDrawCrash(key);
        }
    }

    @Override
    public void onSucess(BaseResp resp) {
        // The cast assumes the login API reports a SendAuth.Resp, so any other response type
        // throws ClassCastException here. A null response passes the cast and is stopped by the
        // check below.
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        if (authResp != null){
            String code = authResp.code;
            String state = authResp.state;
            // Only the authorization code is forwarded for binding.
            if (bindWxIml != null){
                bindWxIml.bindUuid(code);
            }
        }
    }

    @Override
    public void onError(String error) {
        // Login errors and cancellations go only to the bind view, and are ignored if no bind view
        // is set.
        if (mBindWXView != null) mBindWXView.onBindError(error);
    }

    @Override
    public void onCancel() {
        if (mBindWXView != null) mBindWXView.onBindCancel();
    }

    @Override
    public void onErrorUninstallWx() {
        // Shown directly with the stored activity rather than through a view interface, so it
        // appears even when no bind view is set.
        Toast.makeText(context , "没有安装微信" ,Toast.LENGTH_SHORT).show();
    }

    /**
     * Assigned in the constructor with this presenter as its callback, so it exists before any
     * request method can run.
     */
    private BindWXIML bindWxIml;

    /**
     * Each view setter is independent, and a view left unset makes its matching callbacks do
     * nothing.
     */
    public void setBindWXView(BindWXContract.BindWXView bindWXView) {
        this.mBindWXView = bindWXView;
    }

    public void setBindWXInfoView(BindWXContract.BindWXInfoView bindWXView) {
        this.mBindWXInfoView = bindWXView;
    }

    public void setWithDrawView(BindWXContract.WithDrawView mWithDrawView) {
        this.mWithDrawView = mWithDrawView;
    }

    public void setPostWithDrawView(BindWXContract.PostWithDrawView mPostWithDrawView) {
        this.mPostWithDrawView = mPostWithDrawView;
    }

    public void setEditNumView(BindWXContract.EditNumView mEditNumView) {
        this.mEditNumView = mEditNumView;
    }

    public BindWXPresenter(XActivity context){
        // The activity is stored first because BindWXIML, setAppId and the uninstall toast all use
        // it.
        this.context = context;
        bindWxIml = new BindWXIML(this,context);
    }


    /**
     * 微信绑定结果
     * @param code
     * @param message
     * @param data
     */
    @Override
    public void getBindUuidDelegate(String code , String message , WxLoginInfo data) {
        if (mBindWXView != null){
            // Binding results reach only the bind view.
            mBindWXView.bindComplete(code , message ,data);
        }
    }

    /**
     * 获取微信绑定信息
     * @param code
     * @param message
     * @param data
     */
    @Override
    public void getBindInfo(String code, String message, BindWXInfo data) {
        // Overloads the no-arg request method; this form carries the result back to the info view.
        if (mBindWXInfoView != null){
            mBindWXInfoView.getBinInfo(code ,message ,data);
        }
    }

    /**
     * 解绑微信
     * @param code
     * @param message
     */
    @Override
    public void unBindWXDelegate(String code, String message) {
        // Unbinding results go to the same info view as the bind-info results.
        if (mBindWXInfoView != null){
            mBindWXInfoView.unBindWX(code ,message);
        }
    }

    /**
     * 提现结果
     * @param code
     * @param message
     * @param data
     */
    @Override
    public void getWithDrawCrashDelegate(String code, String message, WithDrawInfo data) {
        if (mWithDrawView != null){
            // The withdrawal result is passed on as received, with no check on the code.
            mWithDrawView.onWithDrawResuleDeleage(code,message,data);
        }
    }

    /**
     * 保存问答接受数量
     * @param code
     * @param message
     */
    @Override
    public void saveQaNumberDelegate(String code, String message, EditInfoResult editInfoResult) {
        if (mEditNumView != null){
            // The code, message and saved result are all passed through to the edit-number view.
            mEditNumView.onSaveAskNumDeleage(code,message,editInfoResult);
        }
    }

    @Override
    public void getPostWithDrawCrashDelegate(String code, String message, Object data) {
        if (mPostWithDrawView != null){
            // The data is passed on as a plain Object without any cast.
            mPostWithDrawView.onPostWithDrawResultDeleage(code,message,data);
        }
    }
}
