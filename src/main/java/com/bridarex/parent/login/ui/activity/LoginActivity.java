/*
 * Runs the phone-and-password login screen, together with entry points to registration, password
 * recovery and the user agreement. A login tap is validated by checkCanLogin, and the presenter
 * then checks the credentials. Through onCheckLoginSuc it asks for the real login, which ends in
 * onLoginSuc or onLoginFail. The agreement checkbox's selected state gates every action that goes
 * through isFunctionEnable. initView registers the activity with MessageUtil and onDestroy
 * unregisters it, while the @Subscribe handlers react to login, registration and back-to-login
 * events. mDialog and mRegisterHelperUrl carry the "registration closed" dialog state between
 * showDlgKnow, its click listener and onDestroy.
 */
package com.bridarex.parent.login.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.Push.PushHelper;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.common.inter.WxDataCallBack;
import com.bridarex.http.HostConfig;
import com.bridarex.login.ui.activity.ServerAddrSetActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.bean.CheckLoginBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.bean.OpenRegisterBean;
import com.bridarex.parent.login.presenter.LoginPresenter;
import com.bridarex.parent.login.contract.LoginContract;
import com.bridarex.parent.login.event.BackLoginEvent;
import com.bridarex.parent.login.event.LoginSucEvent;
import com.bridarex.parent.login.event.RegistSucEvent;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.login.stats.LoginStatistics;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.DeepLinkHandler;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.PirateChecker;
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.web.RegisterHelpWebActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.events.EventTracker;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.params.ParamsStore;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录
 */
public class LoginActivity extends BaseParentActivity<LoginPresenter> implements LoginContract.ILoginView {
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_login;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * These fields are filled by LoginActivity$$ViewBinder before initView runs and are nulled
     * again on unbind.
     */
    @Bind(R.id.et_account)
    PhoneEditText etAccount;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_pwd_eye)
    ImageView ivPwdEyes;
    @Bind(R.id.ll_wxlogin)
    LinearLayout llWxlogin;
    //protocol checkbox
    @Bind(R.id.iv_agree_selected)
    ImageView ivAgreeSelected;
    @Bind(R.id.btn_change_net)
    Button btnChangeNet;
    @Bind(R.id.login_content)
    LinearLayout loginContent;

    /**
     * Starts false, so the first tap on the eye icon switches the password to plain text.
     */
    private boolean mPasswordCanSee = false;

    /**
     * No extras and no new-task flag are set, so the caller should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        // Registering first lets the @Subscribe handlers receive events for the whole life of the
        // screen. onDestroy undoes this.
        MessageUtil.register(this);

        // Needs the bound views, so it must stay after binding.
        initViewConfig();
        FLog.initTask();//初始化log打印
        PopupManager.getInstance().reset();
        // The 1 here pairs with pvCount(0) in onDestroy, which marks leaving the page.
        pvCount(1);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.LOGIN, "", "", "4");
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "pv_login");

        // DeepLinkHandler is the same singleton that notBindToken writes to with saveToken. A
        // non-empty value makes the presenter check login info for that user id.
        String linkUserId = DeepLinkHandler.getInstance().consumeToken();
        if (!TextUtils.isEmpty(linkUserId)) {
            getPresenter().checkOtherLoginInfo(linkUserId);
        }
    }

    @Override
    public boolean needPathCount() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    /**
     * onOff is 1 when the page opens and 0 when it is destroyed. Each call reports the current
     * getStayTime and path id.
     */
    public void pvCount(final int onOff) {
        LoginStatistics.logPageStayFirst(onOff, getStayTime(), getPathId());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops events from reaching handlers that would touch
        // released views.
        MessageUtil.unregister(this);
        pvCount(0);
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed and the reference dropped.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }

    public void initViewConfig() {
        // Only the selected flag is set here, not the checkbox image, and isFunctionEnable reads
        // that flag.
        ivAgreeSelected.setSelected(true);//默认同意用户协议
        // The stored phone is filled in only when it is longer than 10 characters. An 11-digit
        // number fills etAccount and moves focus to the password, while a 10-character or empty
        // value leaves the field empty and focuses it instead.
        if (UserManager.getInstance().getUserInfo().getPhonenumber().length() > 10) {
            etAccount.setText(UserManager.getInstance().getUserInfo().getPhonenumber());
            setEditTextFocus(etPwd);
        } else {
            setEditTextFocus(etAccount);
        }
        // The server-switch button is hidden on every launch, so its click branch only runs if
        // something shows it again.
        btnChangeNet.setVisibility(View.GONE);
    }

    @OnClick({R.id.ftv_agree_name, R.id.login_content, R.id.iv_pwd_eye, R.id.tv_login
            , R.id.tv_newuser_regist,//注册
            R.id.tv_forget_pwd//忘记密码
            , R.id.iv_agree_selected//用户协议勾选
            , R.id.iv_wechat_login,
            R.id.btn_change_net})
    public void onViewClicked(View view) {
        // Every id bound in LoginActivity$$ViewBinder lands here. Ids without a case, such as
        // iv_wechat_login, fall to default and do nothing.
        switch (view.getId()) {
            case R.id.ftv_agree_name:
                DSBridgeWebApiActivity.start(this, new DSParamBean(HostConfig.getInstance().getHelpH5Url() + "/user-notice/serviceAgreement.html",
                        getString(R.string.user_protocol), "", false));
                break;
            case R.id.login_content:
                InputMethodUtils.hideKeyboard(loginContent);
                break;
            case R.id.iv_pwd_eye:
                onClickPwdEye();
                break;
            case R.id.tv_login:
                onLoginClick();
                break;
            case R.id.tv_newuser_regist:
                // The progress dialog stays up until onCheckRegistSuc or onCheckRegistFail hides
                // it.
                showProgressDialog();
                getPresenter().checkIsOpenRegist();
                break;
            case R.id.tv_forget_pwd:
                onForgetPasswordClick();
                break;
            case R.id.iv_agree_selected:
                onClickAgreeSelected();
                break;
            case R.id.btn_change_net:
                IntentBuilder.createFromActivity(this, ServerAddrSetActivity.class).start();
                break;
            default:
                break;
        }
    }

    /**
     * Blocked with a hint toast while the agreement is unticked. The callbacks only show toasts,
     * and success does not start a login here.
     */
    public void onWechatLoginClick() {
        if (!isFunctionEnable()) {
            return;
        }
        if (getPresenter() != null) {
            getPresenter().onWxAuth(this, new WxDataCallBack<BaseResp>() {
                @Override
                public void onSuccess(BaseResp result) {
                    showAuthSuccess(result);
                }

                @Override
                public void onError(String message) {
                    showAuthError();
                }

                @Override
                public void onCancel() {
                    showAuthCancel();
                }

                @Override
                public void onErrorUninstallWx() {
                    ToastUtils.showGlobalToast("未安装微信，需要安装微信才能登录");
                }

                private void showAuthError() {
                    ToastUtils.showGlobalToast("授权失败");
                }

                private void showAuthCancel() {
                    ToastUtils.showGlobalToast("取消授权");
                }

                private void showAuthSuccess(BaseResp result) {
                    ToastUtils.showGlobalToast("授权成功");
                }
            });
        }
    }

    public void onLoginClick() {
        // The attempt is counted before validation, so rejected taps are logged too.
        LoginStatistics.logLoginTry();
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_login_try");
        if (checkCanLogin()) {
            InputMethodUtils.hideKeyboard(etPwd);
            // The memory flags mark this as a manual login before the request starts.
            ParamsStore paramsCache = AppParams.getInstance().getParamsCache();
            paramsCache.putMemory("auto_login", false);
            paramsCache.putMemory("home_ui", true);
            AppParams.getInstance().getParamsCache().putMemory("startappTime", System.currentTimeMillis());
            showProgressDialog();
            // The password is trimmed and then encrypted before it is sent. The progress dialog
            // stays up through the check and the login that follows, until onLoginSuc,
            // onLoginFail, onCheckLoginFail or a null check result hides it.
            getPresenter().checkLogin(etAccount.getPhone(), PasswordEncryptor.encrypt(etPwd.getText().toString().trim()));

            //注册推送
            PushHelper.registerPush();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: the agreement, then an empty
     * phone, the phone format, an empty password, a password length outside 6–16 and finally the
     * network. For example, a valid phone with a 5-character password shakes etPwd and shows the
     * length hint without checking the network. Length is counted after trimming.
     */
    public boolean checkCanLogin() {
        if (!isFunctionEnable()) {
            return false;
        }

        String phone = etAccount.getPhone();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            shakeController(etAccount);
            ToastUtils.showGlobalToastById(R.string.addfamilymember_hint_phone);
            return false;
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            shakeController(etAccount);
            ToastUtils.showGlobalToastById(R.string.regist_phone_format_error);
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            shakeController(etPwd);
            ToastUtils.showGlobalToastById(R.string.login_input_pwd);
            return false;
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            shakeController(etPwd);
            ToastUtils.showGlobalToastById(R.string.less_than_need_6);
            return false;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showGlobalToastById(R.string.network_unavailable);
            return false;
        }
        return true;
    }

    /**
     * Plays the shake animation on the field that failed validation.
     */
    private void shakeController(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        view.startAnimation(animation);
    }

    void onForgetPasswordClick() {
        // The event is tracked before the agreement check, so blocked taps are counted as well.
        EventTracker.onEvent("00_02_06_intoLostPassword");
        if (!isFunctionEnable()) {
            return;
        }
        // The 0 and empty string are passed to FindPasswordActivity as they are.
        FindPasswordActivity.start(this, 0, "");
    }

    /**
     * Returns the checkbox's selected state and shows the agreement hint when it is false, so
     * callers only need to return early.
     */
    private boolean isFunctionEnable() {
        boolean selected = ivAgreeSelected.isSelected();
        if (!selected) {
            ToastUtils.showGlobalToastById(R.string.user_agreement_hint);
        }
        return selected;
    }

    public void setEditTextFocus(EditText mEditText) {
        mEditText.requestFocus(); // 获取焦点
        // Shows the keyboard for the focused field through toggleKeyboard.
        mEditText.setFocusable(true);
        InputMethodUtils.toggleKeyboard(mEditText);
    }

    /**
     * Flips the selected flag and the checkbox icon together, keeping what the user sees in step
     * with what isFunctionEnable reads.
     */
    public void onClickAgreeSelected() {
        if (ivAgreeSelected.isSelected()) {
            ivAgreeSelected.setImageResource(R.drawable.ic_checkbox_unselect);
            ivAgreeSelected.setSelected(false);
        } else {
            ivAgreeSelected.setImageResource(R.drawable.ic_checkbox_select);
            ivAgreeSelected.setSelected(true);
        }
    }

    public void onClickPwdEye() {
        mPasswordCanSee = !this.mPasswordCanSee;
        if (mPasswordCanSee) {
            ivPwdEyes.setImageResource(R.drawable.ic_pwd_see);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPwdEyes.setImageResource(R.drawable.ic_pwd_unsee);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the cursor back after the last character once the transformation method changes.
        etPwd.setSelection(etPwd.getText().length());
    }

    @Override
    public void onLoginSuc(final LoginBean loginBean, final String phone) {
        // The progress dialog shown in onLoginClick ends here.
        hideProgressDialog();
        LoginStatistics.logLoginSuccess();
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_login_suc", "zt");
        //保存用户登录信息
        LoginSession.saveUserInfo(loginBean.getUserId(), phone, loginBean.getSessionId(), loginBean.getAccessToken(), loginBean.getRefreshToken(), loginBean.getTtl());
        getPresenter().fetchAbLandPage(DeviceUtil.getDeviceKey(this));

        // Only when checkAuthenticity returns false is SyncDataActivity launched and the old
        // preference keys cleared. This method never finishes the activity.
        if (!PirateChecker.checkAuthenticity(getActivity(), false)) {
            IntentBuilder.createFromActivity(this, SyncDataActivity.class).launch();
            clearOldSP();
        }
    }

    @Override
    public void onLoginFail(final int errorCode, String errorMsg, final LoginBean loginBean) {
        hideProgressDialog();
        // 1204 and 1205 both go to RegistStep2Activity with step codes 1002 and 1003. Only 1204
        // also sets is_new_user, and any other code just shows the server message.
        switch (errorCode) {
            case 1204://第一次使用手机号登陆设备
                changeOrFirstLogin(loginBean, 1002);
                AppParams.getInstance().getParamsCache().putMemory("is_new_user", true);
                break;
            case 1205://更换设备
                changeOrFirstLogin(loginBean, 1003);
                break;
            default:
                ToastUtils.showGlobalToast(errorMsg);
                break;
        }
    }

    @Override
    public void onCheckLoginSuc(CheckLoginBean checkLoginBean, String phone) {
        // A null result only hides the progress dialog and shows no message. Otherwise its code is
        // used as the token for a "NORMAL" login, and the dialog stays up.
        if (checkLoginBean == null) {
            hideProgressDialog();
        } else {
            String token = checkLoginBean.getCode();
            getPresenter().login(token, "NORMAL", phone);
        }
    }

    @Override
    public void onCheckLoginFail(int error, String errorMsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errorMsg);
    }

    /**
     * 检测是否开放注册
     */
    @Override
    public void onCheckRegistSuc(OpenRegisterBean openRegisterBean) {
        // openregister 1 opens the first registration step and 0 shows the help dialog. A null
        // bean or any other value does nothing beyond hiding the progress dialog.
        hideProgressDialog();
        if (openRegisterBean != null) {
            if (openRegisterBean.getOpenregister() == 1) {
                RegistStep1Activity.start(this);
            } else if (openRegisterBean.getOpenregister() == 0) {
                showDlgKnow(openRegisterBean.getRegisterHelp());
            }
        }
    }

    @Override
    public void onCheckRegistFail(int error, String msg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(msg);
    }

    @Override
    public void notBindToken(String uid) {
        // Stores the uid so the next initView can pick it up through consumeToken.
        DeepLinkHandler.getInstance().saveToken(uid);
    }

    /**
     * A null loginBean is ignored, so the server's 1204 and 1205 codes then lead nowhere.
     */
    private void changeOrFirstLogin(LoginBean loginBean, int stepCode) {
        if (loginBean != null) {
            RegistStep2Activity.start(this, etAccount.getPhone(), "", loginBean.getLoginIndex(), stepCode);
        }
    }

    /**
     * Removes three old preference keys. Any exception is printed and swallowed, so login
     * continues either way.
     */
    private void clearOldSP() {
        try {
            PreferenceHelper ph = new PreferenceHelper(this);
            ph.remove("Saccount");
            ph.remove("Spassword");
            ph.remove("Spassword2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------EVENT BUS-----------------------
    @Subscribe
    public void onLoginSucEvent(LoginSucEvent loginSuc) {
        //保存用户登录信息
        LoginSession.saveUserInfo(loginSuc.getUserId(), etAccount.getPhone(), loginSuc.getSsId(), loginSuc.getAccessToken(), loginSuc.getRefreshToken(), loginSuc.getTtl());
        // Unlike onLoginSuc, the phone comes from etAccount's current text. The screen then clears
        // the old keys and closes.
        getPresenter().fetchAbLandPage(DeviceUtil.getDeviceKey(this));
        clearOldSP();
        finish();
    }

    @Subscribe
    public void onRegistSucEvent(RegistSucEvent registSuc) {
        finish();
    }

    @Subscribe
    public void onBackLoginEvent(BackLoginEvent backLoginEvent) {
        // Status 2 fills both fields and runs onLoginClick, so the full validation and agreement
        // check still apply. Status 1 fills only the phone and focuses the password, and other
        // values are ignored.
        if (backLoginEvent != null) {
            int backStatus = backLoginEvent.getmBackStatus();
            if (backStatus == 2) {//-------------进行自动登录----------------------------------------------------------
                etAccount.setText(backLoginEvent.getAccount());
                etPwd.setText(backLoginEvent.getPassword());
                onLoginClick();
            } else if (backStatus == 1) {//-------------自动填充手机号----------------------------------------------------------
                etAccount.setText(backLoginEvent.getAccount());
                setEditTextFocus(etPwd);
            }
        }
    }
    /**
     * The "registration closed" dialog. It is null when none is shown, and is cleared by its own
     * click listener and in onDestroy.
     */
    private Dialog mDialog;
    /**
     * Does nothing while a dialog is already showing. All three clickable views dismiss it, and
     * only dlg_url also opens the help page from mRegisterHelperUrl.
     */
    protected void showDlgKnow(final OpenRegisterBean.RegisterHelp registerHelp) {
        if (mDialog == null || !mDialog.isShowing()) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (v.getId() == R.id.dlg_url) {
                        // The URL is read when the link is tapped, so it is whatever the last call
                        // to showDlgKnow stored.
                        WebTitleActivity.startWebViewAct(LoginActivity.this, mRegisterHelperUrl, "", RegisterHelpWebActivity.class);
                    }
                }
            };

            View alertDialogLayout = LayoutInflater.from(this).inflate(R.layout.dlg_register, null);
            TextView dlgTitle = (TextView) alertDialogLayout.findViewById(R.id.dlg_title);
            TextView dlgContent = (TextView) alertDialogLayout.findViewById(R.id.dlg_content);
            TextView dlgUrl = (TextView) alertDialogLayout.findViewById(R.id.dlg_url);

            dlgTitle.setText("");
            dlgContent.setText("");
            dlgUrl.setVisibility(View.GONE);

            // A null help object from the server falls back to built-in title, text and link.
            OpenRegisterBean.RegisterHelp temp = registerHelp;
            if (temp == null) {
                temp = new OpenRegisterBean.RegisterHelp();
                temp.setTitle("仅开放邀请注册");
                temp.setDesc("您可以让已注册家人邀请您，或联系学校老师开通账号。");
                temp.setDescLink(new OpenRegisterBean.DescLink("查看帮助>>", "http://www.register-help.example/mobile/registerHelp"));
            }
            dlgTitle.setText(temp.getTitle());
            dlgContent.setText(temp.getDesc());

            // The link row appears only when its text is non-empty, and it becomes clickable only
            // when the URL is non-empty as well.
            if (temp.getDescLink() != null && !TextUtils.isEmpty(temp.getDescLink().getText())) {
                dlgUrl.setText(temp.getDescLink().getText());
                dlgUrl.setVisibility(View.VISIBLE);

                mRegisterHelperUrl = temp.getDescLink().getUrl();

                if (!TextUtils.isEmpty(mRegisterHelperUrl)) {
                    dlgUrl.setOnClickListener(listener);
                }
            } else {
                dlgUrl.setVisibility(View.GONE);
            }

            View top = alertDialogLayout.findViewById(R.id.riv_dlg_top);
            // The top image is sized to 80% of the short screen side at a 630:232 ratio. For a
            // 1080-pixel short side that gives 864 pixels, and 864 × 232 / 630 = 318.17, truncated
            // to 318.
            int shortSide = (int) (0.8f * DisplayUtils2.shortSide);
            int imgH = (int) (shortSide * 232 * 1.0 / 630.0);
            ViewGroup.LayoutParams params = top.getLayoutParams();
            params.height = imgH;
            top.setLayoutParams(params);

            alertDialogLayout.findViewById(R.id.btn_invent).setOnClickListener(listener);
            alertDialogLayout.findViewById(R.id.iv_dlg_close).setOnClickListener(listener);
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(alertDialogLayout);
            // Not cancelable, so Back and outside touches leave it open and only the listener
            // views close it.
            mDialog.setCancelable(false);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();//获取window的属性
            // The window is 80% of the screen width, for example 864 pixels on a 1080-pixel-wide
            // display.
            mParams.width = (int) (outMetrics.widthPixels * 0.8);
            mDialog.getWindow().setAttributes(mParams);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);//处理动画
            mDialog.show();
        }
    }

    /**
     * Holds the link URL of the last dialog that had link text, and the dlg_url listener reads it.
     */
    String mRegisterHelperUrl;
}
