/*
 * Lets a user request an SMS verification code for a phone number, type it in, and, once the
 * presenter confirms it, open ModifyPasswordActivity with that number. Text watchers on the phone
 * and code fields decide which buttons are enabled, while the presenter's callbacks close the
 * progress dialog and update the screen. A sent code starts a 60-second countdown that ticks by
 * reposting mRunnable on the resend button once a second. mTimeInv holds the seconds left and is
 * also read by the phone watcher. The transaction index returned with a sent code is kept in the
 * AppParams cache and passed both with the check and to the next screen.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.contract.FindPasswordContract;
import com.bridarex.parent.login.presenter.FindPasswordPresenter;
import com.bridarex.parent.login.stats.LoginStatistics;
import com.calvorix.view.BaseDialog;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;

public class FindPasswordActivity  extends BaseParentActivity<FindPasswordPresenter> implements FindPasswordContract.IFindPasswordView{
    @Bind(R.id.verify_code)
    EditText verifyCode;//验证码

    @Bind(R.id.phone_num)
    PhoneEditText mPhoneNum;

    @Bind(R.id.retry_verify_code)
    RoundTextView retryVerifyCode;//重新发送

    @Bind(R.id.retry_pwd_content)
    LinearLayout retryContent;

    @Bind(R.id.next_step_verify)
    RoundTextView nextStepVerify;

    /**
     * Intent extras read in initView. A missing type extra falls back to TYPE_RETYPWD.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_BIND_NO = "bindNo";
    public static final int TYPE_RETYPWD = 0;//找回密码
    public static final int TYPE_LOGIN_BIND = 1;//第三方登录绑定手机号

    /**
     * Written by checkInput_yzm and isEmptyInput. onCheckVerifyCodeSuc compares the current phone
     * against mAccount.
     */
    private String mAccount;
    private String mYanzhengma;

    private int mType;
    private String mBindNo;
    /**
     * mTimeInv <= 0 means no countdown is running, either before the first send or after the
     * count ends. The phone watcher allows a resend only in that state.
     */
    private static final int RESEHNT_TIME = 60; //重发倒计时数
    private int mTimeInv = 0;//重新获取验证码倒计时
    /**
     * One countdown tick: decrement, then redraw. showResentTime reposts this runnable only while
     * the value is above zero, so the loop ends by itself at zero.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTimeInv--;
            showResentTime(mTimeInv);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_find_pwd;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected FindPasswordPresenter initPresenter() {
        return new FindPasswordPresenter();
    }

    /**
     * Any type other than TYPE_RETYPWD or TYPE_LOGIN_BIND keeps the layout's default title and
     * button text.
     */
    public static void start(Context context,int type,String bNo){
        Intent it = new Intent(context,FindPasswordActivity.class);
        it.putExtra(KEY_TYPE,type);
        it.putExtra(KEY_BIND_NO,bNo);
        context.startActivity(it);
    }

    @Override
    public void initView(View view,@Nullable Bundle savedInstanceState) {
        mType = getIntent().getIntExtra(KEY_TYPE,TYPE_RETYPWD);
        mBindNo = getIntent().getStringExtra(KEY_BIND_NO);
        if(mType == TYPE_RETYPWD){
            setToolBarTitle(R.string.login_findpwd);
            nextStepVerify.setText(getString(R.string.regist_next_step));
        }else if(mType == TYPE_LOGIN_BIND){
            setToolBarTitle(R.string.login_third_bind);
            nextStepVerify.setText(getString(R.string.login_bind));
        }

        // Both buttons start disabled. The watchers installed by setListener enable them once the
        // input allows it.
        retryVerifyCode.setEnabled(false);
        nextStepVerify.setEnabled(false);
        setListener();

        // Pairs with pvCount(0) in onDestroy; both calls log the stay time.
        pvCount(1);

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.FIND_PASSWORD, "","","4");
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        // Cancels any pending tick, so the countdown runnable does not touch the views after
        // destruction.
        removeRunnable();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation when either field has content, so typed input is not dropped
        // silently. When both are empty the screen closes directly.
        if(!TextUtils.isEmpty(verifyCode.getText().toString().trim()) || !TextUtils.isEmpty(mPhoneNum.getPhone())){
            showBackDialog();
        }else{
            super.onBackPressed();
        }
    }

    public void showBackDialog(){
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(FindPasswordActivity.this);
        // Back or an outside touch dismisses only the dialog and keeps the screen; only the
        // positive button finishes the activity.
        builder.setMessageColor(getResources().getColor(R.color.font_2)).setTitleVisible(false)
                .setCancelable(true).setCanceledOnTouchOutside(true).setWidthScale(0.8f).setMessageSize(18).setMessageColorRes(R.color.color_333333).
                setMessage(getString(R.string.find_pwd_back_tip)).setPositiveButton(R.string.operation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.show();
    }

    @OnClick(R.id.next_step_verify)
    void onNextStepVerify(){
        InputMethodUtils.hideKeyboard(verifyCode);
        if(mType == TYPE_RETYPWD){
            // The check is sent only when checkInput_yzm passes, which also records mAccount. It
            // carries the transaction index cached by onLoadVerifyCodeSuc.
            if (checkInput_yzm() == true) {
                String inputcode = verifyCode.getText().toString();

                showProgressDialog();
                String transactionIndex = AppParams.getInstance().getParamsCache().getString("transactionIndex", "");
                getPresenter().checkVerifyCode(mPhoneNum.getPhone(), inputcode, transactionIndex);
            }
        }
    }

    @OnClick(R.id.retry_verify_code)
    void onRetryVerifyClick(){
        getCode();
    }

    @OnClick(R.id.retry_pwd_content)
    void onVerifyContentClick(){
        InputMethodUtils.hideKeyboard(retryContent);
    }

    /**
     * Returns true only when both fields are empty, so one filled field gives false. It also
     * overwrites mAccount and mYanzhengma as a side effect.
     */
    private boolean isEmptyInput() {
        mAccount = mPhoneNum.getPhone().toString();
        mYanzhengma = verifyCode.getText().toString();
        if (TextUtils.isEmpty(mAccount) && TextUtils.isEmpty(mYanzhengma)) {
            return true;
        } else {
            return false;
        }
    }

    private void getCode(){
        if(mType == TYPE_RETYPWD){
            EventTracker.onEvent("00_03_03_getIdentifyingCode");
            showProgressDialog();
            getPresenter().loadVerifyCode(mPhoneNum.getPhone(), "findpwd");
        }
        // Disabled at once so repeated taps cannot send again. showResentTime re-enables it after
        // the countdown ends or when sending fails.
        retryVerifyCode.setEnabled(false);
        retryVerifyCode
                .setTextColor(getResources().getColor(R.color.bg_c));
    }

    public void setListener() {
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the digits are checked, so any non-digit characters in the field are
                // ignored by the tests below.
                String phoneDigits = CommonUtils.extractDigits(s.toString());
                // Resend is offered only for a valid number while no countdown is running.
                if(CommonUtils.isPhoneNumber(phoneDigits) && mTimeInv <= 0){
                    retryVerifyCode.setEnabled(true);
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.color_00AAFF));
                }else{
                    retryVerifyCode.setEnabled(false);
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.color_bbbbbd));
                }

                // At 11 or more digits the number is treated as complete. An invalid number shows
                // a toast. A valid one is compared with the view's tag, which holds the last valid
                // number seen.
                if(phoneDigits.length()>=11) {

                    if (!CommonUtils.isPhoneNumber(phoneDigits)){
                        ToastUtils.showGlobalToastById(R.string.regist_account_phone_error);
                    } else {
                        // A different valid number invalidates the earlier code: the code is
                        // cleared, the countdown stopped and resend re-enabled. For example, after
                        // sending to one number, changing a digit to form another valid number
                        // turns the button from its countdown back to resend. The first valid
                        // number has no tag yet, so nothing is reset.
                        if (mPhoneNum.getTag() != null && !phoneDigits.equals(mPhoneNum.getTag())){
                            verifyCode.setText("");
                            removeRunnable();
                            mTimeInv = 0;
                            showResentTime(0);
                        }
                        mPhoneNum.setTag(phoneDigits);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnEnable();
            }
        });

        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips non-digits, so "12a3" becomes "123". The setText call re-enters this
                // watcher, but the text then equals its digits, so it does not loop. The cursor is
                // moved to the end.
                String codeDigits = CommonUtils.extractDigits(s.toString());
                if (!s.toString().equals(codeDigits)) {
                    verifyCode.setText(codeDigits);
                    verifyCode.setSelection(codeDigits.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnEnable();
            }
        });
    }

    /**
     * Next is enabled only when both trimmed fields are non-empty. Phone validity is checked later
     * by checkInput_yzm when Next is tapped.
     */
    private void checkBtnEnable(){
        String phone = mPhoneNum.getPhone().trim();
        String code = verifyCode.getText().toString().trim();
        boolean isFlag = TextUtils.isEmpty(phone) || TextUtils.isEmpty(code);
        if(!isFlag){
            nextStepVerify.setEnabled(true);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_00AAFF));
        }else{
            nextStepVerify.setEnabled(false);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
        }
    }

    @Override
    public void onLoadVerifyCodeSuc(GetLoginSmsBean getLoginSmsBean) {
        hideProgressDialog();
        // Saved so that onNextStepVerify and onCheckVerifyCodeSuc can read it back.
        AppParams.getInstance().getParamsCache().putString("transactionIndex", getLoginSmsBean.getTransactionIndex());
        verifyCode.requestFocus();

        // Set before showResentTime so the phone watcher sees a running countdown. Trace: 60 is
        // shown now, the tick after 1 s shows 59, and after 60 ticks the value reaches 0 and
        // resend is enabled again.
        mTimeInv = RESEHNT_TIME;
        mTimeInv = RESEHNT_TIME;
        showResentTime(RESEHNT_TIME);
    }

    @Override
    public void onLoadVerifyCodeFail(int errorCode, String message) {
        hideProgressDialog();
        // Re-enables resend, which getCode disabled. Error code 10003 gets
        // showAccountNoExistDialog instead of the server message.
        showResentTime(0);
        if (errorCode == 10003) {
            showAccountNoExistDialog();
        } else {
            ToastUtils.showGlobalToast(message);
        }
    }

    @Override
    public void onCheckVerifyCodeSuc() {
        hideProgressDialog();
        // The phone may have been edited while the check was pending. The flow continues only if
        // it still equals the number captured by checkInput_yzm.
        if (!(mPhoneNum.getPhone().toString().trim().equals(mAccount))) {
            ToastUtils.showGlobalToastById(R.string.phoneno_is_change);
        } else {
            // Stops the countdown before leaving, and hands the cached index on to
            // ModifyPasswordActivity.
            removeRunnable();
            String transactionIndex = AppParams.getInstance().getParamsCache().getString("transactionIndex", "");
            ModifyPasswordActivity.start(this, mAccount, transactionIndex);
            finish();
        }
    }

    @Override
    public void onCheckVerifyCodeFail(int errorCode, String message) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(message);
    }

    public void showAccountNoExistDialog() {
        com.calvorix.view.BaseDialog.DialogBuilder builder = new com.calvorix.view.BaseDialog.DialogBuilder(this);
        builder.setMessageColor(getResources().getColor(R.color.font_2)).setTitleVisible(false).setWidthScale(0.8F)
                .setMessage(getResources().getString(R.string.account_no_exist)).setShowCancelButton(false)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        builder.show();
    }

    /**
     * A time of zero or less restores the resend label and enables it. A positive time fills the
     * register_code_time format, disables the button and schedules the next tick after 1000 ms.
     */
    private void showResentTime(int time) {
        if (time <= 0) {
            retryVerifyCode.setEnabled(true);
            retryVerifyCode
                    .setText(R.string.re_send_sms);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.color_00AAFF));
        } else {
            retryVerifyCode.setEnabled(false);
            retryVerifyCode.setText(String.format(getString(R.string.register_code_time), time));
            retryVerifyCode
                    .setTextColor(getResources().getColor(R.color.color_bbbbbd));
            retryVerifyCode.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * removeCallbacks drops every pending post of mRunnable on this view, which ends the
     * countdown.
     */
    private void removeRunnable(){
        if(mRunnable != null){
            retryVerifyCode.removeCallbacks(mRunnable);
        }
    }
    //匹配手机号格式
    private boolean checkInput_yzm() {
        // The phone is checked first. A missing or invalid phone shakes only the phone field, even
        // if the code is also empty. A valid phone with an empty code shakes the code field. The
        // result is true only when both checks pass.
        boolean flag = false;
        mAccount = mPhoneNum.getPhone().toString();
        mYanzhengma = verifyCode.getText().toString();

        /**
         * 判断账号和验证码输入是否合法. true,合法输入,否则,非法输入
         */
        if (!TextUtils.isEmpty(mAccount) && CommonUtils.isPhoneNumber(mAccount)) {
            // 检查验证码
            if (TextUtils.isEmpty(mYanzhengma)) {
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                verifyCode.startAnimation(shake);

            } else {
                flag = true;
            }
        }
        else {
            Animation shake = AnimationUtils.loadAnimation(this,
                    R.anim.shake);
            mPhoneNum.startAnimation(shake);
        }
        return flag;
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
     * Called with 1 on creation and 0 on destruction. Both log the stay time, and only 1 also
     * sends the pv_find_password event.
     */
    public void pvCount(int component) {
        LoginStatistics.logPageStayThird(component, getStayTime(), getPathId());
        if (component == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_find_password");
        }
    }

}
