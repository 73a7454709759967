/*
 * Screen for changing the account phone number with an SMS-style verification code. It shows the
 * current number with its middle digits masked. Text watchers on the phone and code fields keep
 * the buttons enabled and coloured to match the input. Requesting a code starts a 60-second
 * countdown on the retry button: mRunnable reposts itself through showResentTime once a second.
 * UserPresenter LoginView callbacks report the results. Back navigation asks for confirmation
 * while either field has text, and the dialog, countdown and presenter-driven state all go through
 * the shared fields below.
 */
package com.bridarex.personal.ui.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bridarex.R;
import com.quatevex.subscription.base.User.UserContract;
import com.quatevex.subscription.base.User.UserPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.login.ui.fragment.ModifyPwdFragment;
import com.bridarex.login.ui.fragment.RegisterFragment;
import com.quatevex.subscription.model.UserInfo;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.InputMethodUtils;

public class ModifyPhoneFragment extends BaseFragment implements UserContract.LoginView {
    /**
     * Countdown start value, in seconds. Each tick of mRunnable is posted 1000 ms after the last
     * one.
     */
    private static final int RESEHNT_TIME = 60;

    /**
     * Seconds left on the countdown. Only mRunnable decrements it, and getCode resets it to 60
     * before each new countdown.
     */
    private int mTimeInv = RESEHNT_TIME;
    /**
     * Counts every onGetRetryPwdCaptcha response, whatever the code. Once it passes 4 (five
     * responses), onRetryVerifyClick shows an error instead of requesting again.
     */
    private int mGetCodeCount = 0;//获取验证码次数
    private int mExit = 0;

    @Bind(R.id.ftv_current_phone)
    TextView currentPhone;
    @Bind(R.id.verify_code)
    EditText verifyCode;

    @Bind(R.id.phone_num)
    PhoneEditText mPhoneNum;//手机/用户名

    @Bind(R.id.retry_verify_code)
    RoundTextView retryVerifyCode;//重新获取

    @Bind(R.id.retry_pwd_content)
    LinearLayout retryContent;//重置密码

    @Bind(R.id.next_step_verify)
    RoundTextView nextStepVerify;//下一步

    /**
     * Phone text from the field as of the last isEmptyInput, checkInput_tel or checkInput_yzm
     * call. onFindPwdVerify compares the current field against it to spot a number changed while
     * the request was pending.
     */
    private String mAccount;//手机号

    private String mYanzhengma;

    private UserPresenter loginPresenter;

    /**
     * Shared by showDialog and showUnRegisterDialog, so at most one of them is showing at a time.
     * onDestroy dismisses it.
     */
    private BaseDialog mBaseDialog;


    /**
     * Must run before any request, because the presenter only reports to this fragment once
     * setLoginView is called. onViewCreated calls it ahead of initData.
     */
    private void initLoginPresenter() {
        loginPresenter = new UserPresenter(mActivity);
        loginPresenter.setLoginView(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle(R.string.modify_phone_number);
        initLoginPresenter();
        initData();
    }

    private void initData() {

        // Both buttons start disabled. The phone watcher enables retry, and checkBtnEnable enables
        // next.
        retryVerifyCode.setEnabled(false);
        nextStepVerify.setEnabled(false);
        String currentPhoneNum = AppContext.getInstance().getUserInfo().getPhonenumber();
        if (!TextUtils.isEmpty(currentPhoneNum)){
            // Every digit with three digits before and three after becomes '*'. Both lookarounds
            // test the original string, so an 11-digit "12345678901" becomes "123*****901", and a
            // number of six digits or fewer is shown unchanged.
            currentPhoneNum = currentPhoneNum.replaceAll("(?<=\\d{3})\\d(?=\\d{3})","*");
        }
        currentPhone.setText(currentPhoneNum);

        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strInput = s.toString();
                String currentInputNum = CommonUtils.extractDigits(strInput);

                retryVerifyCode.setEnabled(CommonUtils.isPhoneNumber(currentInputNum));
                if (CommonUtils.isPhoneNumber(currentInputNum)) {
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_ff7e56));
                } else {
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
                }

                if (!TextUtils.isEmpty(currentInputNum) && !currentInputNum.startsWith("1")) {
                    toastor.showToast(getString(R.string.regist_account_phone_error));
                }

                // From 11 digits on, an invalid number gets a toast. A valid one is stored in the
                // view tag, and if it differs from the previously stored valid number the entered
                // code is cleared, since that code belonged to the old number.
                if (currentInputNum.length() >= 11) {
                    if (!CommonUtils.isPhoneNumber(currentInputNum)) {
                        toastor.showToast(getString(R.string.regist_account_phone_error));
                    } else {
                        //当手机号变化后，清空验证码
                        if (mPhoneNum.getTag() != null && !currentInputNum.equals(mPhoneNum.getTag())) {
                            verifyCode.setText("");
                        }
                        mPhoneNum.setTag(currentInputNum);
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
                String inputYzm = s.toString();
                String currentInputYzm = CommonUtils.extractDigits(inputYzm);
                if (!s.toString().equals(currentInputYzm)) {
                    verifyCode.setText(currentInputYzm);
                    verifyCode.setSelection(currentInputYzm.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnEnable();
            }
        });
    }

    /**
     * Next is enabled and turned blue only when neither the phone nor the code is empty after
     * trimming. It does not validate either value.
     */
    private void checkBtnEnable() {
        String phoneNum = mPhoneNum.getPhone().trim();
        String strYzm = verifyCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(strYzm)) {
            nextStepVerify.setEnabled(true);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_00baff));
        } else {
            nextStepVerify.setEnabled(false);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_cecece));
        }
    }

    /**
     * Only starts when checkInput_tel accepts the number, and otherwise the phone field shakes.
     * mTimeInv is reset before showResentTime(60) because the runnable counts down from mTimeInv,
     * not from its argument.
     */
    private void getCode() {
        if (checkInput_tel()) {
            mTimeInv = RESEHNT_TIME;
            retryVerifyCode.setEnabled(false);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
            mTimeInv = RESEHNT_TIME;
            showResentTime(RESEHNT_TIME);
            showLoading();
        }
    }

    @Override
    protected void onBackPressed() {
        if (null != mPhoneNum) {
            mPhoneNum.clearFocus();
            InputMethodUtils.hideSoftInput(mPhoneNum);
        }
        if (!isEmptyInput()) {
            showDialog();
        } else {
            super.onBackPressed();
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
    public void loginSuccess(UserInfo info) {

    }

    @Override
    public void loginError(String errorMessage) {
        hideLoading();
        toastor.showToast(errorMessage);
    }

    @Override
    public void onGetCaptcha(String errcode, String errmessage) {

    }

    @Override
    public String onGetLoginAccount() {
        return null;
    }

    @Override
    public void onResetPwd(String errcode, String errmessage) {

    }

    @Override
    public void checkIpIsXiamen(String errCode, String errmessage, boolean isXiamen) {

    }

    /**
     * If errcode is "10000" and the field still matches mAccount, the countdown stops and
     * ModifyPwdFragment is pushed. If the number changed, a toast is shown instead. For other
     * codes, a non-empty message is shown.
     */
    @Override
    public void onFindPwdVerify(String errcode, String errmessage) {
        hideLoading();
        if (errcode.equals("10000")) {
            if (!mPhoneNum.getPhone().toString().trim().equals(mAccount)) {
                toastor.showToast(getString(R.string.phoneno_is_change));
            } else {
                removeRunnable();
                getContext().pushFragmentToBackStack(ModifyPwdFragment.class, null);
            }
        } else {
            if (!TextUtils.isEmpty(errmessage)) {
                toastor.showToast(errmessage);
            }
        }
    }

    /**
     * "10000" moves focus to the code field. "103201" shows the message and lets the countdown
     * continue. Any other code stops the countdown and runs showResentTime(0), which re-enables
     * retry at once.
     */
    @Override
    public void onGetRetryPwdCaptcha(String errcode, String errmessage) {
        hideLoading();
        mGetCodeCount++;
        if (errcode.equals("10000")) {
            verifyCode.requestFocus();
        } else if (errcode.equals("103201")) {
            if (!TextUtils.isEmpty(errmessage)) {
                toastor.showToast(errmessage);
            }
        } else {
            removeRunnable();
            showResentTime(0);
        }
    }

    @Override
    public void changeDeviceLogin(String message) {

    }


    @Override
    public void onRetryPwd(String errcode, String errmessage) {

    }


    @OnClick(R.id.next_step_verify)
    void onNextStepVerify() {
        // The keyboard is hidden first. checkInput_yzm shakes whichever view it rejects, and an
        // accepted code starts no further action here.
        InputMethodUtils.hideSoftInput(verifyCode);
        if (checkInput_yzm()) {
            verifyCode.getText().toString();
        }
    }

    @OnClick(R.id.retry_verify_code)
    void onRetryVerifyClick() {
        // The limit is checked against responses already received, so a request still in flight is
        // not counted yet.
        if (mGetCodeCount > 4) {
            toastor.showToast(getString(R.string.regist_getcode_error));
        } else {
            getCode();
        }
    }


    @OnClick(R.id.retry_pwd_content)
    void onVerifyContentClick() {
        InputMethodUtils.hideSoftInput(retryContent);
    }


    @OnTextChanged(value = R.id.verify_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onVerifyTextChanged(CharSequence text) {
    }


    @Override
    public void onDestroyView() {
        removeRunnable();
        super.onDestroyView();
    }



    /**
     * Besides answering the question, this saves both field values into mAccount and mYanzhengma.
     * It returns true only when both are empty, so text in either field makes onBackPressed ask
     * for confirmation.
     */
    private boolean isEmptyInput() {
        mAccount = mPhoneNum.getPhone().toString();
        mYanzhengma = verifyCode.getText().toString();
        if (TextUtils.isEmpty(mAccount) && TextUtils.isEmpty(mYanzhengma))
            return true;
        return false;
    }

    /**
     * A value of 0 or less ends the countdown: retry is enabled, relabelled and coloured orange. A
     * positive value shows the remaining seconds with retry disabled and posts the next tick.
     * Trace: 60 is shown, then 59 after one second, and 0 after sixty.
     */
    private void showResentTime(int time) {
        if (time <= 0) {
            retryVerifyCode.setEnabled(true);
            retryVerifyCode.setText(R.string.retry_verify_code);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_ff7e56));
        } else {
            retryVerifyCode.setEnabled(false);
            retryVerifyCode.setText(String.format(getString(R.string.register_code_time), time));
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
            retryVerifyCode.postDelayed(mRunnable, 1000L);
        }
    }

    /**
     * Removing the callback that is still pending ends the countdown. Calling it with nothing
     * posted has no effect.
     */
    private void removeRunnable() {
        if (mRunnable != null) {
            retryVerifyCode.removeCallbacks(mRunnable);
        }
    }

    /**
     * Pre-decrements mTimeInv and displays it. The next tick is posted by showResentTime itself,
     * and only while the value is still positive.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showResentTime(--mTimeInv);
        }
    };

    private void showDialog() {
        // A new dialog is only built when none exists or the last one is closed, so repeated back
        // presses do not stack dialogs. Its only button pops this fragment without a result.
        if (mBaseDialog == null || (mBaseDialog != null && !mBaseDialog.isShowing())) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessage(mActivity.getString(R.string.retrievepwd_quit))
                    .setTitleColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setMessageColor(mActivity.getResources().getColor(R.color.font_6))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setConfirmTextColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().popTopFragment(null);
                        }
                    });
            mBaseDialog = builder.show();
        }
    }

    private void showUnRegisterDialog() {
        // Same guard and styling as showDialog, but confirming pushes RegisterFragment instead of
        // leaving.
        if (mBaseDialog == null || (mBaseDialog != null && !mBaseDialog.isShowing())) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessage(mActivity.getString(R.string.retrievepwd_unregister))
                    .setTitleColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setMessageColor(mActivity.getResources().getColor(R.color.font_6))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setConfirmTextColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().pushFragmentToBackStack(RegisterFragment.class, null);
                        }
                    });
            mBaseDialog = builder.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
    }

    /**
     * Saves the field into mAccount and returns false, with a shake of the phone field, when
     * isPhoneNumber rejects it.
     */
    private boolean checkInput_tel() {
        boolean valid = true;
        mAccount = mPhoneNum.getPhone().toString();
        if (!CommonUtils.isPhoneNumber(mAccount)) {
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            mPhoneNum.startAnimation(shake);

            valid = false;
        }
        return valid;
    }

    private boolean checkInput_yzm() {
        try {
            boolean valid = false;
            mAccount = mPhoneNum.getPhone().toString();
            mYanzhengma = verifyCode.getText().toString();

            // Without a verify token, the method always returns false: it shakes the phone field
            // for a bad number, or else shakes the retry button if that is visible. With a token,
            // the code must have exactly 4 or 6 characters; "12345" shakes the code field, and
            // "1234" passes.
            if (TextUtils.isEmpty(AppContext.getInstance().getVerifyToken())) {
                if (TextUtils.isEmpty(mAccount) || !CommonUtils.isPhoneNumber(mAccount)) {

                    Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                    mPhoneNum.startAnimation(shake);

                } else if (retryVerifyCode != null && retryVerifyCode.getVisibility() == View.VISIBLE) {

                    Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                    retryVerifyCode.startAnimation(shake);
                }
            } else {
                if (TextUtils.isEmpty(mYanzhengma) || !(mYanzhengma.length() == 4 || mYanzhengma.length() == 6)) {

                    Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                    verifyCode.startAnimation(shake);
                } else {
                    valid = true;
                }
            }
            return valid;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
