/*
 * Final sign-up step: the user types a password twice, and after local checks the presenter sets
 * the encrypted password for the registration number from the launch intent. A successful set
 * returns a code that goes to registerParent. A successful registration saves the session with the
 * intent's phone number and opens the success screen. The success screen later posts
 * RegistSucEvent, and that event closes this one. The progress dialog appears before the first
 * request and is hidden on every failure path and on final success. Back asks for confirmation
 * before returning to login.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.Push.PushTools;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.bean.RegistBean;
import com.bridarex.parent.login.bean.SetPwdBean;
import com.bridarex.parent.login.contract.RegistStep3Contract;
import com.bridarex.parent.login.event.RegistSucEvent;
import com.bridarex.parent.login.presenter.RegistStep3Presenter;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.login.stats.LoginStatistics;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.ViewUtils;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.widget.ClearEditText;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注册第三步
 */

public class RegistStep3Activity extends BaseParentActivity<RegistStep3Presenter> implements RegistStep3Contract.IRegistStep3View{

    /**
     * These are the intent extra keys. start writes the same literal strings, so changing a key on
     * only one side breaks the lookup in initView.
     */
    public static final String PHONE_NO = "phoneNumer";
    public static final String REGISTER_NO = "registerno";

    private String registerNo ;
    private String phoneNo ;

    @Bind(R.id.et_pwd)
    ClearEditText etPwd;
    @Bind(R.id.et_reset_pwd)
    ClearEditText etResetPwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_regist_step3;
    }

    @Override
    protected RegistStep3Presenter initPresenter() {
        return new RegistStep3Presenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    public static void start(Context context,String registerno,String phoneNumer) {

        Intent intent = new Intent(context, RegistStep3Activity.class);
        intent.putExtra("registerno",registerno);
        intent.putExtra("phoneNumer",phoneNumer);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        // Registers with the message bus so onRegistSucEvent can be delivered; onDestroy
        // unregisters it.
        MessageUtil.register(this);
        setToolBarTitle("");
        setToolBarBottomLineVisible(false);

        registerNo = getIntent().getStringExtra(REGISTER_NO);
        phoneNo = getIntent().getStringExtra(PHONE_NO);

        // pvCount(1) logs page entry and also the page-view event; onDestroy sends pvCount(0) for
        // exit.
        pvCount(1);
        PathManager.getInstance().updatePageInfo(getPathId(),StatisticsEventKeys.REGISTER_STEP3,"","", "4");

    }

    @Override
    protected void onDestroy() {

        pvCount(0);

        MessageUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the screen stays open until the user confirms in
        // the dialog.
        showBackDialog();
    }

    /**
     * RegistSuccessActivity posts this event from finish, so this screen closes once the user
     * leaves the success screen.
     */
    @Subscribe
    public void onRegistSucEvent(RegistSucEvent registSucEvent) {
        finish();
    }

    public void showBackDialog() {
        BaseDialog.DialogBuilder baseDialogBuilder = new BaseDialog.DialogBuilder(RegistStep3Activity.this);
        baseDialogBuilder.setContentTextColor(getResources().getColor(R.color.font_2)).setCancelable(false).setSingleButton(true).setMessageCentered(true).setWidthRatio(0.8f).setMessageTextSize(18).setMessageColorRes(R.color.color_333333);
        baseDialogBuilder.setContent(getString(R.string.regist_back_tip)).setPositiveButton(R.string.regist_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens login and finishes this screen, which abandons the sign-up in
                // progress.
                LoginActivity.start(RegistStep3Activity.this);
                RegistStep3Activity.this.finish();
            }
        });
        baseDialogBuilder.show();
    }

    @OnClick({R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                onClickNextStep();
                break;
        }
    }

    public void onClickNextStep() {
        LoginStatistics.logRegisterTry();
        SBApplication.getInstance();
        UmengStats.onEvent(Core.getContext(),"ev_register_try");
        // The dialog is shown only when validation passes. The trimmed password is encrypted
        // before it is handed to the presenter with the registration number.
        if (checkInputPWD()) {
            showProgressDialog();
            getPresenter().setPassword(registerNo, PasswordEncryptor.encrypt(etPwd.getText().toString().trim()));
        }
    }

    @Override
    public void onSetPasswordSuc(SetPwdBean setPwdBean) {
        // A null bean ends the flow quietly: the dialog is hidden, no message is shown and
        // registerParent is not called.
        if (setPwdBean == null) {
            hideProgressDialog();
        } else {
            getPresenter().registerParent(setPwdBean.getCode());
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast; only the two
     * empty-field cases shake a field. Both values are trimmed first, so "  abc123  " counts as 6
     * characters. Valid lengths run from 6 to 16: 5 characters fail, 16 pass, 17 fail. Mismatch is
     * checked before length, so two different short passwords report a mismatch.
     */
    private boolean checkInputPWD() {

        boolean is_check = false;
        String pwd = etPwd.getText().toString().trim();
        String rePwd = etResetPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            etPwd.startAnimation(shake);
            ToastUtils.showToastById(this, R.string.regist_pwd_null);
        } else if (TextUtils.isEmpty(rePwd)) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            etResetPwd.startAnimation(shake);
            ToastUtils.showToastById(this, R.string.please_repwd);
        } else if (!pwd.equals(rePwd)) {
            ToastUtils.showToastById(this, R.string.two_pwd_no_same);
        } else if (pwd.length() < 6) {
            ToastUtils.showToastById(this, R.string.less_than_need_6);
        }else if (pwd.length() > 16) {
            ToastUtils.showToastById(this, R.string.more_than_16);
        } else {
            is_check = true;
        }

        return is_check;
    }

    @Override
    public void onSetPasswordFail(int errorCode, String error) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(error);
    }

    /**
     * The stored phone number comes from the launch intent, not from the registration response.
     */
    @Override
    public void onRegisterSuc(RegistBean registBean) {

        hideProgressDialog();
        LoginStatistics.logRegisterSuccess();
        PushTools.syncPushTokens();
        SBApplication.getInstance();
        UmengStats.onEvent(Core.getContext(),"ev_register_suc");

        LoginSession.saveUserInfo(registBean.getUserid(), phoneNo, registBean.getSessionid(), registBean.getAccesstoken(), registBean.getRefreshtoken(), registBean.getTtl());

        getPresenter().fetchAbLandPage(DeviceUtil.getDeviceKey(this));

        ViewUtils.moveCursorToEnd(etResetPwd);

        // This screen stays open under the success screen until that screen posts RegistSucEvent.
        RegistSuccessActivity.start(this);

        //添加监测信息到埋点中,当前是新用户
        AppParams.getInstance().getParamsCache().put("is_new_user",true);

    }

    /**
     * Handled like onSetPasswordFail: the dialog is hidden and the server message shown. The
     * inputs are kept, so the user can retry.
     */
    @Override
    public void onRegisterFail(int errorCode, String error) {

        hideProgressDialog();
        ToastUtils.showGlobalToast(error);
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    public boolean needPathCount() {
        return false;
    }
    /**
     * type 1 marks entry and 0 marks exit. Stay time is logged both times; the page-view event is
     * sent only on entry.
     */
    public void pvCount(int type){
        LoginStatistics.logPageStaySeventh(type, getStayTime(),getPathId());
        if(1==type){
            SBApplication.getInstance();
            UmengStats.onEvent(Core.getContext(), "pv_register_step3");
        }
    }
}
