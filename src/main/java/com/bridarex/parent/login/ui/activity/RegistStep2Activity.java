/*
 * Second step of phone-code verification, used for registration (from 1001) and for two login
 * flows (1002 with type "login", 1003 with "changeDevice"). Intent extras supply the phone,
 * registration number, login index and flow. When the code input reports a full code,
 * checkVerifyCode sends it to RegistStep2Presenter; its callbacks lead to RegistStep3Activity for
 * registration, or to firstLogin and then SyncDataActivity for login. Login code requests store a
 * transactionIndex in the in-memory parameter cache, which the check and firstLogin read later. A
 * 60-second resend countdown is kept in mTimeInv and advanced one second at a time by mRunnable,
 * which is posted on the resend view.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.parent.article.ui.view.RegisterDialog;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.bean.GetRegistSmsBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.contract.RegistStep2Contract;
import com.bridarex.parent.login.event.LoginSucEvent;
import com.bridarex.parent.login.event.RegistSucEvent;
import com.bridarex.parent.login.presenter.RegistStep2Presenter;
import com.bridarex.parent.login.stats.LoginStatistics;
import com.bridarex.parent.login.ui.view.VerificationCodeInput;
import com.calvorix.view.BaseDialog;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.params.ParamsStore;

import org.greenrobot.eventbus.Subscribe;

public class RegistStep2Activity extends BaseParentActivity<RegistStep2Presenter> implements RegistStep2Contract.IRegistStep2View, VerificationCodeInput.Listener {

    /**
     * start writes these same four keys, so the extras must change on both sides together.
     */
    public static final String PHONE_NO = "phone_no";
    public static final String REGISTER_NO = "register_no";
    public static final String LOGIN_INDEX = "code";
    public static final String FROM = "from";

    @Bind(R.id.verificationCodeInput)
    VerificationCodeInput verifyCodeInput;
    @Bind(R.id.tv_phoneno)
    TextView tvPhoneno;
    @Bind(R.id.tv_time_tip)
    TextView retryVerifyCode;
    @Bind(R.id.tv_no_receive_sms)
    TextView tvNoReceiveSms;
    @Bind(R.id.tv_title_tip)
    TextView tvTitleTip;

    private String phoneno;
    private String registerno;
    /**
     * Used only by firstLogin, so it matters only in the login flows.
     */
    private String loginIndex;
    /**
     * Selects the branch in every switch here; a missing extra falls back to 1001.
     */
    private int from;

    /**
     * Countdown length in seconds; each tick is posted 1000 ms after the previous one.
     */
    private static final int RESEHNT_TIME = 60;
    /**
     * Remaining seconds. mRunnable decrements it, and it is reset to RESEHNT_TIME whenever a new
     * code has been sent.
     */
    private int mTimeInv = RESEHNT_TIME;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_regist_step2;
    }

    @Override
    protected RegistStep2Presenter initPresenter() {
        return new RegistStep2Presenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View view,@Nullable Bundle savedInstanceState) {
        MessageUtil.register(this);
        setToolBarTitle("");
        setToolBarBottomLineVisible(false);
        // This activity receives onComplete once the input is full.
        verifyCodeInput.setOnCompleteListener(this);

        phoneno = getIntent().getStringExtra(PHONE_NO);
        registerno = getIntent().getStringExtra(REGISTER_NO);
        loginIndex = getIntent().getStringExtra(LOGIN_INDEX);
        from = getIntent().getIntExtra(FROM,1001);
        switch (from){
            case 1001:
                tvTitleTip.setVisibility(View.INVISIBLE);
                // In flow 1001 the code was requested before this screen opened, so only the
                // countdown starts here. The login flows request a code now and start the
                // countdown in onLoadLoginVerifyCodeSuc.
                mTimeInv = RESEHNT_TIME;
                showResentTime(RESEHNT_TIME);
                break;
            case 1002:
                tvTitleTip.setVisibility(View.VISIBLE);
                tvTitleTip.setText(R.string.login_first);
                loadVerifyCode();
                break;
            case 1003:
                tvTitleTip.setVisibility(View.VISIBLE);
                tvTitleTip.setText(R.string.change_device);
                loadVerifyCode();
                break;
        }

        tvPhoneno.setText(String.format(getString(R.string.verify_send_to), CommonUtils
                .formatNumberGroups(phoneno)));

        pvCount(1);
        updatePathData();
    }


    @Override
    protected void onDestroy() {
        MessageUtil.unregister(this);
        pvCount(0);
        // Stops any pending tick, so the countdown no longer updates views after the screen is
        // gone.
        removeRunnable();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: every flow asks for confirmation, and confirming
        // goes to LoginActivity.
        if(from == 1001){
            showBackDialog(getString(R.string.regist_back_tip), R.string.regist_back);
        } else {
            showBackDialog(getString(R.string.check_quit), R.string.ok);
        }
    }

    public void showBackDialog(String content, int okText){
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
        builder.setContentTextColor(getResources().getColor(R.color.font_2)).setCancelable(false).setCanceledOnTouchOutside(true)
                .setShowCancelButton(true)
                .setWidthScale(0.8f)
                .setMessageSize(18)
                .setMessageColorRes(R.color.color_333333)
                .setContent(content)
                .setPositiveButton(okText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.start(RegistStep2Activity.this);
                        finish();
                    }
                });
        builder.show();
    }

    /**
     * Step 1 calls this as start(this, phone, registerno, "", 1001); the code argument becomes
     * loginIndex for firstLogin.
     */
    public static void start(Context context, String phone, String registNo, String code, int from){
        Intent intent = new Intent(context, RegistStep2Activity.class);
        intent.putExtra(PHONE_NO, phone);
        intent.putExtra(REGISTER_NO,registNo);
        intent.putExtra(LOGIN_INDEX,code);
        intent.putExtra(FROM,from);
        context.startActivity(intent);
    }

    /**
     * Used for the first request in the login flows and for every resend tap; the two login flows
     * differ only in the type string.
     */
    public void loadVerifyCode(){
        showProgressDialog();
        switch (from){
            case 1001:
                getPresenter().loadRegistVerifyCode(phoneno);
                break;
            case 1002:
                getPresenter().loadLoginVerifyCode(phoneno,"login");
                break;
            case 1003:
                getPresenter().loadLoginVerifyCode(phoneno,"changeDevice");
                break;
        }
    }

    public void checkVerifyCode(String code){
        showProgressDialog();
        // Falls back to an empty string if no login code request has succeeded yet; registration
        // checks use registerno instead.
        String transactionIndex = AppParams.getInstance().getParamsCache().getMemoryOrDefault("transactionIndex",
                "");
        switch (from){
            case 1001:
                getPresenter().checkRegistVerifyCode(registerno,code);
                break;
            case 1002:
                getPresenter().checkLoginVerifyCode(phoneno,code,transactionIndex);
                break;
            case 1003:
                getPresenter().checkLoginVerifyCode(phoneno,code,transactionIndex);
                break;
        }
    }

    @Override
    public void onLoadRegistVerifyCodeSuc(GetRegistSmsBean bean) {
        hideProgressDialog();
        // Without a registration number the countdown does not restart, so the resend view stays
        // enabled for another try.
        if(bean == null || TextUtils.isEmpty(bean.getRegisterno())){
            return;
        }
        mTimeInv = RESEHNT_TIME;
        showResentTime(RESEHNT_TIME);

        // Replacing registerno makes the next check use the number tied to the newest code.
        registerno = bean.getRegisterno();
    }

    @Override
    public void onLoadRegistVerifyCodeFail(int errcode, String errmsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errmsg);
    }

    @Override
    public void onCheckRegistVerifyCodeSuc() {
        hideProgressDialog();
        // The checked registration number and the phone carry over to step 3.
        RegistStep3Activity.start(this,registerno,phoneno);
    }

    @Override
    public void onCheckRegistVerifyCodeFail(int errcode, String errmsg) {
        hideProgressDialog();
        verifyCodeInput.initWidget();
        ToastUtils.showGlobalToast(errmsg);
    }

    @Override
    public void onLoadLoginVerifyCodeSuc(GetLoginSmsBean bean) {
        hideProgressDialog();
        if (bean != null) {
            mTimeInv = RESEHNT_TIME;
            showResentTime(RESEHNT_TIME);
            AppParams.getInstance().getParamsCache().putMemory("transactionIndex",bean.getTransactionIndex());
        }
    }

    @Override
    public void onLoadLoginVerifyCodeFail(int code, String message) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(message);
    }

    @Override
    public void onCheckLoginVerifyCodeSuc() {
        // The progress dialog shown by checkVerifyCode stays up through this chained call until
        // onFirstLoginSuccess or onFirstLoginFail hides it.
        String transactionIndex = AppParams.getInstance().getParamsCache().getMemoryOrDefault("transactionIndex",
                "");
        getPresenter().firstLogin(transactionIndex,loginIndex);
    }

    @Override
    public void onCheckLoginVerifyCodeFail(int code, String message) {
        hideProgressDialog();
        verifyCodeInput.initWidget();
        ToastUtils.showGlobalToast(message);
    }

    @Override
    public void onFirstLoginSuccess(LoginBean data) {
        hideProgressDialog();
        ParamsStore paramsCache = AppParams.getInstance().getParamsCache();
        // The flags and the start time go into the memory cache before the event is posted and the
        // next screen opens.
        paramsCache.putMemory("auto_login", false);
        paramsCache.putMemory("home_ui", true);
        AppParams.getInstance().getParamsCache().putMemory("startappTime", System.currentTimeMillis());

        // Posting LoginSucEvent hands the user id, session and tokens to subscribers before
        // SyncDataActivity takes over.
        MessageUtil.post(new LoginSucEvent(data.getUserId(),data.getSessionId(),data.getAccessToken(),data.getRefreshToken(), data.getTtl()));

        IntentBuilder.createFromActivity(this,SyncDataActivity.class).startAndFinish();
    }

    @Override
    public void onFirstLoginFail(int errcode, String errmsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errmsg);
    }


    @Override
    public void onComplete(String content) {
        // Each full entry goes straight to checkVerifyCode, which routes it by flow.
        checkVerifyCode(content);
    }

    @OnClick({R.id.tv_time_tip, R.id.tv_no_receive_sms})
    public void onViewClicked(View view) {
        // Dispatch by id matches the two views the binder wires to this method.
        switch (view.getId()) {
            case R.id.tv_time_tip:
                loadVerifyCode();
                break;
            case R.id.tv_no_receive_sms:
                showNoReceiveSmsDialog();
                break;
        }
    }

    public void showNoReceiveSmsDialog() {
        final RegisterDialog dialog = new RegisterDialog(this);
        dialog.setOkName(R.string.close)
                .setPromptContent(R.string.no_receive_verifycode_tip)
                .setTitleName(R.string.no_receive_verifycode_title)
                .setPromptContentColor(R.color.color_818d9d)
                .setPromptContentSize(15)
                .setPromptContentGravity(Gravity.LEFT)
                .setTitleIconVisible(false)
                .setOnOkClickListener(new RegisterDialog.OnOkClickListener() {
                    @Override
                    public void okClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Keeps the countdown running by posting mRunnable again while times is positive. For example,
     * 60 disables the view, shows resend_time_tip with 60 and posts a tick; 59 down to 1 repeat
     * this; 0 re-enables the view with re_send_sms and posts nothing, which ends the chain. The
     * view stays disabled throughout, so a resend tap cannot start a second chain.
     */
    private void showResentTime(int times) {
        if (times <= 0) {
            retryVerifyCode.setEnabled(true);
            retryVerifyCode.setText(R.string.re_send_sms);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.color_00AAFF));
        } else {
            retryVerifyCode.setEnabled(false);
            retryVerifyCode.setText(String.format(getString(R.string.resend_time_tip), times));
            retryVerifyCode.setTextColor(getResources().getColor(R.color.color_818d9d));
            retryVerifyCode.postDelayed(mRunnable, 1000);

            // show the "no SMS received" hint once 20 seconds have passed
            if (times <= (RESEHNT_TIME - 20) && !tvNoReceiveSms.isShown()) {
                tvNoReceiveSms.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels a pending tick; called from onDestroy.
     */
    private void removeRunnable() {
        if (mRunnable != null) {
            retryVerifyCode.removeCallbacks(mRunnable);
        }
    }

    // counts the resend timer down by one second
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrementing the field rather than a local value lets the success callbacks restart
            // the count by resetting mTimeInv to RESEHNT_TIME.
            mTimeInv -= 1;
            showResentTime(mTimeInv);
        }
    };

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    /**
     * Stats are split by flow: registration logs the sixth stay and pv_register_step2, while the
     * login flows log the second stay and pv_login_code. The Umeng event fires only for type 1.
     */
    public void pvCount(int type) {
     if(from == 1001){
         LoginStatistics.logPageStaySixth(type, getStayTime(), getPathId());
         if (type == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(),"pv_register_step2");
         }
     } else {
         LoginStatistics.logPageStaySecond(type, getStayTime(), getPathId());
            if (type == 1) {
                SBApplication.getInstance();
                UmengStats.onEventId(Core.getContext(),"pv_login_code");
            }
     }
    }


    @Subscribe
    public void onRegistSucEvent(RegistSucEvent event){
        finish();
    }

    @Override
    public boolean needPathCount() {
        return false;
    }

    /**
     * Records the page under REGISTER_STEP2 for registration and under LOGIN_CODE for both login
     * flows.
     */
    public void updatePathData(){
        if(from == 1001){
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.REGISTER_STEP2, "", "","4");
        } else {
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.LOGIN_CODE, "", "","4");
        }
    }
}
