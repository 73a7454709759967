/*
 * Drives a phone-plus-verification-code screen with two modes picked by mType: 0 requests a
 * reset-password code and verifies it before pushing ModifyPwdFragment, and 1 requests a code for
 * mBindNo and then binds and logs in. Text watchers on the phone and code fields filter input and
 * call checkBtnEnable to gate the next-step button, while the get-code button is gated by a valid
 * phone and by the countdown in mTimeInv. User actions call UserInfoPresenter, whose callbacks
 * hide the loading state and move the flow forward. The countdown is a self-reposting Runnable on
 * the get-code button, removed when the view is destroyed, and the presenter's links to this
 * fragment are cleared in onDestroy.
 */
package com.bridarex.login.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.login.ui.activity.RegistBabyDetailActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;

/***
 * 找回密码
 */

public class RetryPwdFragment extends BaseFragment implements UserContract.LoginView, UserContract.LoginWxCodeView {

    /**
     * Phone number captured by the input checks and isEmptyInput; onFindPwdVerify compares it with
     * the current field and passes it to ModifyPwdFragment.
     */
    private String mAccount;
    private String mYanzhengma;

    /**
     * 1 selects the bind flow; set from the "type" bundle entry in onEnter.
     */
    private int mType; // 0 忘记密码

    @Bind(R.id.verify_code)
    EditText verifyCode;

    @Bind(R.id.phone_num)
    PhoneEditText mPhoneNum;

    @Bind(R.id.retry_verify_code)
    RoundTextView retryVerifyCode;

    @Bind(R.id.retry_pwd_content)
    LinearLayout retryContent;

    @Bind(R.id.next_step_verify)
    RoundTextView nextStepVerify;

    /**
     * Countdown length in seconds: showResentTime posts one tick per 1000 ms, so 60 gives 60 ticks
     * before the button is enabled again.
     */
    private static final int RESEHNT_TIME = 60;

    /**
     * 0 or less means no countdown is running, before the first send or after it has finished;
     * 1..60 means a countdown is running.
     */
    private int mTimeInv = 0;

    private BaseDialog mBaseDialog;

    /**
     * Incremented on every onGetRetryPwdCaptcha response, whatever its code; onRetryVerifyClick
     * refuses once it exceeds 4, so after five responses no more codes can be requested. The
     * bind-flow response does not count.
     */
    private int mGetCodeCount = 0;

    private UserInfoPresenter loginPresenter;
    private int mExit = 0;
    private SingleBtnDialog mTelBindedDialog;
    /**
     * Bind number from the "bindNo" bundle entry, sent with both the code request and the
     * bind-and-login request in mode 1.
     */
    private String mBindNo;

    /**
     * Registers this fragment for both callback interfaces it implements; onDestroy undoes this.
     */
    private void initLoginPresenter(){
        loginPresenter = new UserInfoPresenter(mActivity);
        loginPresenter.setLoginView(this);
        loginPresenter.setLoginWxCodeView(this);
    }

    @Override
    public void onEnter(Object obj) {
        if (obj != null) {
            Bundle b = (Bundle) obj;
            if (b != null) {
                // A missing "type" gives 0, the reset flow.
                mType = b.getInt("type", 0);
                mBindNo = b.getString("bindNo");
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_retrieve_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any other mType leaves the header title and button text as the layout sets them.
        if (mType == 0) {
            setHeaderTitle(mActivity.getResources().getString(R.string.login_findpwd));
            nextStepVerify.setText(getString(R.string.regist_next_step));
        }else if(mType == 1){
            setHeaderTitle(mActivity.getResources().getString(R.string.login_third_bind));
            nextStepVerify.setText(getString(R.string.login_bind));
        }

        initLoginPresenter();
        // Both buttons start disabled; the watchers below enable them once the input allows it.
        retryVerifyCode.setEnabled(false);
        nextStepVerify.setEnabled(false);
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String filter = CommonUtils.stripNonDigits(s.toString());
                // The get-code button is enabled only for a valid number and while no countdown
                // runs, so typing cannot enable it mid-countdown.
                if (CommonUtils.isPhoneNumber(filter) && mTimeInv <= 0) {
                    retryVerifyCode.setEnabled(true);
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_ff7e56));
                } else {
                    retryVerifyCode.setEnabled(false);
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
                }
                // Warns on every change while the digits do not start with "1".
                if(!TextUtils.isEmpty(filter) && !filter.startsWith("1")){
                    toastor.showToast(getString(R.string.regist_account_phone_error));
                }
                // full mobile number length reached
                if (filter.length() >= 11) {
                    if (!CommonUtils.isPhoneNumber(filter)) {
                        toastor.showToast(getString(R.string.regist_account_phone_error));
                        return;
                    } else {
                        // The tag holds the last full valid number; reaching a different full
                        // number clears the entered code, while the first one, with the tag still
                        // null, keeps it.
                        if (null != mPhoneNum.getTag() && !filter.equals(mPhoneNum.getTag())) {
                            verifyCode.setText("");
                        }

                        mPhoneNum.setTag(filter);
                        return;
                    }
                } else {
                    return;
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
                // Rewriting the text re-enters this watcher, but by then the text already equals
                // its digits-only form, so it stops after one pass; the cursor is moved to the end
                // of the filtered text.
                String filter = CommonUtils.stripNonDigits(s.toString());
                if (!s.toString().equals(filter)) {
                    verifyCode.setText(filter);
                    verifyCode.setSelection(filter.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnEnable();
            }
        });


    }
    /**
     * Enables the next-step button only when both the phone and the code are non-empty after
     * trimming; length and format are checked later in checkInput_yzm.
     */
    private void checkBtnEnable(){
        String mPhoneNumText = mPhoneNum.getPhone().trim();
        String verifyCodeText = verifyCode.getText().toString().trim();

        if(!TextUtils.isEmpty(mPhoneNumText) && !TextUtils.isEmpty(verifyCodeText)){
            nextStepVerify.setEnabled(true);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_00baff));
        }else{
            nextStepVerify.setEnabled(false);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_cecece));
        }
    }

    /**
     * Sends the code request for the current mode after checkInput_tel passes, then disables the
     * get-code button until a response callback enables it again or starts the countdown.
     */
    private void getCode() {
        if (checkInput_tel()) {
            if (mType == 0) {
                EventTracker.track("00_03_03_getIdentifyingCode");
                if(loginPresenter != null){
                    loginPresenter.getRetryPwdCaptcha(mPhoneNum.getPhone());
                }
            } else if(mType == 1){
                EventTracker.track("02_37_clickGetValidationCode");
                if(loginPresenter != null){
                    String tel = mPhoneNum.getPhone();
                    loginPresenter.getLoginWxCode(mBindNo,tel);
                }
            }
            retryVerifyCode.setEnabled(false);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));


            showLoading();
        }
    }


    @Override
    protected void onBackPressed() {
        // In the reset flow, any entered phone or code routes to showDialog instead of finishing;
        // isEmptyInput also overwrites mAccount.
        if (mType == 0) {
            if (!isEmptyInput()) {
                showDialog();
            } else {
                getContext().finish();
            }
        }else{
            getContext().finish();
        }
    }

    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {

    }

    @Override
    public void checkIpIsXiamen(String code, String message, boolean isXiamen) {

    }

    @Override
    public void loginError(String message) {
        hideLoading();
        toastor.showToast(message);
    }

    @Override
    public void onGetCaptcha(String code, String tip) {

    }

    @Override
    public void onResetPwd(String code, String tip) {

    }
    @Override
    public void onFindPwdVerify(String code, String msg) {
        hideLoading();
        // The phone is read again and compared with mAccount, which checkInput_yzm stored when the
        // request was sent, so an edit made while waiting stops the navigation.
        if (code.equals("10000")) {
            if (!mPhoneNum.getPhone().toString().trim().equals(mAccount)) {
                toastor.showToast(getString(R.string.phoneno_is_change));
                return;
            }
            // Stops the countdown before moving on to ModifyPwdFragment.
            removeRunnable();

            getContext().pushFragmentToBackStack(ModifyPwdFragment.class,mAccount);

        } else if (!TextUtils.isEmpty(msg)) {
            toastor.showToast(msg);
        }


    }

    @Override
    public void onGetRetryPwdCaptcha(String code, String message) {
        hideLoading();
        // Counted before the code is checked, so failed responses also use up attempts.
        mGetCodeCount++;
        if (code.equals("10000")) {
            verifyCode.requestFocus();
            // Starts a new countdown: mTimeInv is the value the Runnable decrements, and
            // showResentTime(60) shows the first tick and posts the next.
            mTimeInv = RESEHNT_TIME;
            mTimeInv = RESEHNT_TIME;
            showResentTime(RESEHNT_TIME);
        } else if(code.equals("103201")){
            if (!TextUtils.isEmpty(message)) {
                toastor.showToast(message);
            }
            // showResentTime(0) enables the get-code button again so the user can retry.
            showResentTime(0);
        } else{
            showResentTime(0);
            toastor.showToast(message);
        }

    }

    @Override
    public void onRetryPwd(String code, String tip) {

    }


    @Override
    public void changeDeviceLogin(String unbindToken) {

    }

    @Override
    public String onGetLoginAccount() {
        return null;
    }
    @OnClick(R.id.next_step_verify)
    void onNextStepVerify(){
        InputMethodUtils.hideSoftInput(verifyCode);
        // The reset flow sends only the token and the code; the phone is not part of this request.
        if(mType == 0){
            if (!checkInput_yzm()) {
                return;
            }
            String yzm = verifyCode.getText().toString();
            if(loginPresenter != null){
                showLoading(true);
                loginPresenter.findPwdVerify(AppContext.getInstance().getToken(),yzm);
            }
        }else if(mType == 1){
            EventTracker.track("02_38_clickConfirmFillIn");
            if(loginPresenter != null){
                showLoading(true);
                String code = verifyCode.getText().toString();
                String mobile = mPhoneNum.getPhone();
                // The typed mobile is stored on the shared user info before the bind request is
                // sent, whatever its result.
                AppContext.getInstance().getUserInfo().setPhonenumber(mobile);
                loginPresenter.wxBindAndLogin(mBindNo,mobile,code);
            }
        }
    }
    @OnClick(R.id.retry_verify_code)
    void onRetryVerifyClick() {

        // See mGetCodeCount; this limit applies before either mode's request.
        if (mGetCodeCount > 4) {
            toastor.showToast(getString(R.string.regist_getcode_error));
            return;
        }
        getCode();

    }

    @OnClick(R.id.retry_pwd_content)
    void onVerifyContentClick() {
        InputMethodUtils.hideSoftInput(retryContent);
    }

    @OnTextChanged(value = R.id.verify_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onVerifyTextChanged(CharSequence txt) {

    }

    @Override
    public void onDestroyView() {
        // Removes the pending countdown tick, which is posted on retryVerifyCode, before the view
        // is torn down.
        removeRunnable();
        super.onDestroyView();
    }

    /**
     * True only when both fields are empty; it also refreshes mAccount and mYanzhengma as a side
     * effect.
     */
    private boolean isEmptyInput() {
        mAccount = mPhoneNum.getPhone().toString();
        mYanzhengma = verifyCode.getText().toString();
        if (TextUtils.isEmpty(mAccount) && TextUtils.isEmpty((mYanzhengma))) {
            return true;
        }
        return false;
    }

    /**
     * Example: with mTimeInv at 60, each tick runs --mTimeInv and calls back here with 59, 58 … 1,
     * each reposting the Runnable; at 0 the button is enabled and nothing is posted, which ends
     * the chain.
     */
    private void showResentTime(int senc) {
        if (senc <= 0) {
            retryVerifyCode.setEnabled(true);
            retryVerifyCode.setText(R.string.retry_verify_code);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_ff7e56));
        } else {
            retryVerifyCode.setEnabled(false);
            retryVerifyCode.setText(String.format(getString(R.string.register_code_time), senc));
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
            retryVerifyCode.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Removes any pending tick so the chain stops; mTimeInv keeps its last value.
     */
    private void removeRunnable() {
        if (null != mRunnable) {
            retryVerifyCode.removeCallbacks(mRunnable);
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showResentTime(--mTimeInv);
        }
    };


    private void showDialog() {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessage(mActivity.getString(R.string.retrievepwd_quit))
                    .setMessageColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setTextColor(mActivity.getResources().getColor(R.color.font_6))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getContext().finish();
                        }
                    });
            mBaseDialog = builder.build();
        }
    }


    private void showUnRegisterDialog() {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessage(mActivity.getString(R.string.retrievepwd_unregister))
                    .setMessageColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setTextColor(mActivity.getResources().getColor(R.color.font_6))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().pushFragmentToBackStack(RegisterFragment.class,null);
                        }
                    });
            mBaseDialog = builder.build();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseDialog != null) {
            if (mBaseDialog.isShowing()) {
                mBaseDialog.dismiss();
                mBaseDialog = null;
            }
        }
        // Clears the presenter's references to this fragment so it no longer holds this fragment
        // as its views.
        if(loginPresenter != null){
            loginPresenter.setLoginView(null);
            loginPresenter.setLoginWxCodeView(null);
            loginPresenter = null;
        }

    }

    /**
     * Stores the phone in mAccount and shakes the phone field when it is not a valid number.
     */
    private boolean checkInput_tel() {
        boolean ret = true;
        mAccount = mPhoneNum.getPhone().toString();
        if (!CommonUtils.isPhoneNumber(mAccount)) {
            Animation account_shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            mPhoneNum.startAnimation(account_shake);
            ret = false;
        }
        return ret;

    }

    /**
     * With no token in AppContext the check always fails: it shakes the get-code button, if
     * visible, when the phone is valid, or the phone field otherwise. With a token, the code must
     * be exactly 4 or 6 characters long; for example, a 5-digit code shakes the code field.
     */
    private boolean checkInput_yzm() {
        boolean ret = true;
        mAccount = mPhoneNum.getPhone().toString();
        mYanzhengma = verifyCode.getText().toString();
        if(TextUtils.isEmpty(AppContext.getInstance().getToken())){
            if (!TextUtils.isEmpty(mAccount) && CommonUtils.isPhoneNumber(mAccount)) {
                if (retryVerifyCode != null) {
                    if (retryVerifyCode.getVisibility() == View.VISIBLE) {
                        Animation ver_shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                        retryVerifyCode.startAnimation(ver_shake);
                    }
                }
                ret = false;
            } else {
                Animation account_shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                mPhoneNum.startAnimation(account_shake);
                ret = false;
            }
        }else{
            if (TextUtils.isEmpty(mYanzhengma) || (mYanzhengma.length() != 4 && mYanzhengma.length() != 6)) {

                Animation ver_shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                verifyCode.startAnimation(ver_shake);
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void getLoginWxCodeResp(String code, String msg) {
        hideLoading();
        // On "10531" the get-code button is enabled and the dialog is shown with no countdown.
        // Every other code toasts msg, and only "10000" starts the 60-second countdown.
        if(code.equals("10531")){
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_ff7e56));
            retryVerifyCode.setEnabled(true);
            EventTracker.track("02_40_clickBoundPage");
            showBindedDialog();
        }else{
            ToastUtils.show(getActivity(),msg);
            if(code.equals("10000")){
                mTimeInv = RESEHNT_TIME;
                showResentTime(mTimeInv);
            }else{
                retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_ff7e56));
                retryVerifyCode.setEnabled(true);
            }
        }
    }

    @Override
    public void onWxBindAndLoginResp(String code, String msg, RegisterAutoLoginBean registerLoginBean) {
        hideLoading();
        // Compared ignoring case, unlike the other callbacks.
        if("10000".equalsIgnoreCase(code)){
            // A new account opens the detail screen and finishes the host activity; an existing
            // one starts SyncDataActivity and leaves this activity open.
            if(registerLoginBean.isNewaccount()){
                RegistBabyDetailActivity.start(getContext(),registerLoginBean);
                getActivity().finish();
            }else{
                IntentBuilder.with(getActivity(), SyncDataActivity.class).start();
            }
        }else{
            ToastUtils.show(getActivity(),msg);
        }
    }

    /**
     * Built once and reused; later calls only show it again.
     */
    private void showBindedDialog(){
        if( mTelBindedDialog == null){
            mTelBindedDialog = new SingleBtnDialog(getActivity());
            mTelBindedDialog.setTips(getString(R.string.dialog_wx_binded_content));
            mTelBindedDialog.setOkText(getString(R.string.tips_iknow));
            mTelBindedDialog.setOkColor(getResources().getColor(R.color.bg_babyrecipe_week_selector));
            mTelBindedDialog.setListener(new SingleBtnDialog.Listener() {
                @Override
                public void onOkBtnClick() {
                    mTelBindedDialog.dismiss();
                }
            });
        }
        mTelBindedDialog.show();
    }
}
