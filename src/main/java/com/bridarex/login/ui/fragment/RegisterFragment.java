/*
 * Runs a phone-number registration screen that needs several server round trips. Tapping the
 * resend control validates the phone and requests a captcha, whose returned content becomes
 * mRegisterNo; the fragment then asks for the SMS code and starts a 60-second countdown, driven by
 * mRunnable reposting itself on the resend view. Tapping next step validates the code and password
 * and sends the code check with encrypted values. Only when that check returns "10000" does it
 * send the register call, and a "10000" register result stores the phone and opens
 * RegistBabyDetailActivity. Results arrive through the UserContract.RegisterView callbacks, and
 * the presenter is detached in onDestroy.
 */
package com.bridarex.login.ui.fragment;

import com.bridarex.utils.CommonUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@TrackName(name = "注册界面")
public class RegisterFragment extends BaseFragment implements UserContract.RegisterView {

    @Bind(R.id.new_pwd)
    EditText newPwd;

    @Bind(R.id.retry_verify_code)
    RoundTextView retryVerifyCode;

    @Bind(R.id.verify_code)
    EditText verifyCode;

    @Bind(R.id.next_step_verify)
    RoundTextView nextStepVerify;

    @Bind(R.id.phone_num)
    PhoneEditText mPhoneNum;

    @Bind(R.id.retry_pwd_content)
    LinearLayout retryContent;

    @Bind(R.id.register_password_level)
    TextView levelView;

    @Bind(R.id.passwordEyeIv)
    ImageView ivEyeIv;

    /**
     * Toggled by onPasswordEyeClick; false means the password field masks its characters.
     */
    private boolean mPasswordCanSee = false;

    /**
     * Refreshed from the phone field by isEmptyInput, checkInput_tel and checkInput_yzm.
     * onNextStepVerify relies on checkInput_yzm having just set it before it is encrypted together
     * with the password.
     */
    private String mAccount;
    private String mYanzhengma;

    private String mPwd;

    private BaseDialog mBaseDialog;
    private BaseDialog mRegistedDialog;


    /**
     * Countdown length in seconds, with one tick per second through mRunnable.
     */
    private static final int RESEHNT_TIME = 60;
    /**
     * Seconds left on the resend countdown. While it is above zero, the phone watcher cannot
     * re-enable the resend control, and showResentTime resets it to 0 when the count runs out.
     */
    private int mTimeInv = 0;

    /**
     * Registration number returned by the captcha request
     */
    private String mRegisterNo;

    private UserInfoPresenter loginPresenter;

    /**
     * Counts successful captcha requests. onRetryVerifyClick refuses once the count exceeds 4, so
     * after the fifth success the count is 5 and a sixth tap only shows a toast.
     */
    private int mGetCodeCount = 0;

    @Override
    public void onEnter(Object data) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regist_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle(R.string.regist_title);
        initLoginPresenter();
        initView();
    }

    private void initLoginPresenter() {
        // The fragment registers itself as the RegisterView, so every captcha, code and register
        // result comes back through the callbacks below.
        loginPresenter = new UserInfoPresenter(mActivity);
        loginPresenter.setRegisterView(this);
    }

    private void initView() {
        // Both buttons start disabled, and the watchers below enable them as input arrives.
        retryVerifyCode.setEnabled(false);
        nextStepVerify.setEnabled(false);
        // Resend is enabled only while the cleaned phone text is a valid number and no countdown runs.
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting characters are dropped before validation, so a number typed with
                // separators is judged on its digits alone.
                String phone = CommonUtils.stripNonDigits(s.toString());
                boolean enable = CommonUtils.isPhoneNumber(phone) && mTimeInv <= 0;
                retryVerifyCode.setEnabled(enable);
                if (enable) {
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.color_00B6F8));
                } else {
                    retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
                }
                // The warning fires on every edit while the digits do not begin with 1, not just
                // once.
                if(!TextUtils.isEmpty(phone)&&!phone.startsWith("1")) {
                    toastor.showToast(getString(R.string.regist_account_phone_error));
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
                // Non-digits are removed by rewriting the field. setText fires this watcher again,
                // but by then the text already equals its stripped form, so the rewrite happens
                // only once. For example, "12a4" becomes "124" and the caret moves to the end.
                String phone = CommonUtils.stripNonDigits(s.toString());
                if (!s.toString().equals(phone)) {
                    verifyCode.setText(phone);
                    verifyCode.setSelection(phone.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnEnable();
            }
        });
        newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three watchers call checkBtnEnable after every edit, so the next-step state
                // follows the latest field contents.
                checkBtnEnable();
            }
        });
    }

    /**
     * Enables the next step button only when phone, code and password are all filled in
     */
    private void checkBtnEnable() {
        // Only emptiness is checked here; the length and format rules are enforced on tap by
        // checkInput_yzm and checkInput_PWD. The background is set through the round view's
        // delegate to match the enabled state.
        String mobile = mPhoneNum.getPhone().trim();
        String code = verifyCode.getText().toString().trim();
        String pwd = newPwd.getText().toString().trim();
        if(!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(pwd)) {
            nextStepVerify.setEnabled(true);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_00B6F8));
        }else {
            nextStepVerify.setEnabled(false);
            nextStepVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_cecece));
        }
    }

    private void getCode() {
        // Loading is shown only after the phone passes its checks, and onGetCaptcha hides it
        // however the request ends.
        if (checkInput_tel()) {
            showLoading();
            if (loginPresenter != null) {
                loginPresenter.getRegisterCaptcha(mPhoneNum.getPhone());
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // Leaves at once when both phone and code are empty, and asks for confirmation otherwise.
        // A password alone does not count as input.
        if (!isEmptyInput()) {
            showDialog();
        } else {
            getContext().finish();
        }
    }

    @Override
    public void onGetCaptcha(String code, String msg, String content) {
        hideLoading();
        // On "10000" the returned content is kept as mRegisterNo, which both the later verify call
        // and the register call need. The SMS code request follows at once, and onGetRegisterCode
        // starts the countdown.
        if (code.equals("10000")) {
            verifyCode.requestFocus();
            mRegisterNo = content;
            verifyCode.setEnabled(true);
            mGetCodeCount++;
            loginPresenter.getRegisterCode(content);
        } else {
            // Any other code stops a running countdown and re-enables the resend control for a
            // retry. "110671" opens the already-registered dialog instead of a toast.
            removeRunnable();
            showResentTime(0);
            if ("110671".equals(code)) {
                showRegistedDialog();
            } else {
                toastor.showToast(msg);
            }
        }
    }

    @Override
    public void onRegister(String code, String msg, RegisterAutoLoginBean data) {
        hideLoading();
        // Stores the trimmed phone on the shared user info before opening the next activity and
        // finishing this one.
        if (code.equals("10000")) {
            EventTracker.onEvent("00_08_04_registerSuccess");
            AppContext.getInstance().getUserInfo().setPhonenumber(mPhoneNum.getPhone().trim());
            RegistBabyDetailActivity.start(getContext(), data);
            getActivity().finish();
        } else {
            EventTracker.onEvent("00_08_03_registerFail");
            toastor.showToast(msg);
        }
    }

    @Override
    public void onGetRegisterCode(String code, String msg) {
        if ("10000".equals(code)) {
            // The countdown starts only when the SMS code request returns "10000". removeRunnable
            // runs first so that two chains never decrement mTimeInv together, which would make
            // the count fall two steps per second.
            mTimeInv = RESEHNT_TIME;
            retryVerifyCode.setEnabled(false);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
            mTimeInv = RESEHNT_TIME;
            removeRunnable();
            showResentTime(RESEHNT_TIME);
        }
    }

    @Override
    public void onRegisterStepVerifyCode(String code, String msg) {
        // The loading shown by onNextStepVerify stays up through the register call and is hidden
        // in onRegister; only a failed check hides it here. The register call carries the
        // encrypted password, not the combined account value sent to the check.
        if ("10000".equals(code)) {
            mPwd = newPwd.getText().toString();
            String pwd = PasswordEncryptor.encrypt(mPwd);
            loginPresenter.register(mRegisterNo, pwd, mPhoneNum.getPhone().trim());
        } else {
            EventTracker.onEvent("00_08_03_registerFail");
            hideLoading();
            ToastUtils.show(getActivity(), msg);
        }
    }

    @OnClick(R.id.next_step_verify)
    void onNextStepVerify() {
        // Hides the keyboard from both fields before validation, whether or not validation passes.
        InputMethodUtils.hideSoftInput(verifyCode);
        InputMethodUtils.hideSoftInput(newPwd);
        // checkInput_PWD runs only if checkInput_yzm passes. checkInput_yzm refreshes mAccount,
        // and the account value below depends on it.
        if (checkInput_yzm() && checkInput_PWD()) {
            EventTracker.onEvent("00_08_02_register");
            String captcha = verifyCode.getText().toString().trim();
            mPwd = newPwd.getText().toString();

            // The account value is the encryption of the phone followed by the raw password; phone
            // P and password W encrypt the string PW.
            String account = PasswordEncryptor.encrypt(mAccount+mPwd);
            String pwd = PasswordEncryptor.encrypt(mPwd);

            if (loginPresenter != null) {
                loginPresenter.registStepVerifyCode(mRegisterNo, captcha, account, pwd);
            }
            // Loading is shown after the request is sent. It is hidden by the failure branch of
            // onRegisterStepVerifyCode or by onRegister.
            showLoading(true);
        }
    }

    private boolean checkInput_PWD() {
        String pwd = newPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            newPwd.startAnimation(shake);
            toastor.showToast(getString(R.string.regist_pwd_null));
            return false;
        }
        // The trimmed length must be 6 to 16 inclusive, so 5 or 17 characters fail with the rule
        // toast.
        if (pwd.length() < 6 || pwd.length() > 16) {
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            newPwd.startAnimation(shake);
            toastor.showToast(getString(R.string.regist_pwd_hint_rule));
            return false;
        }
        return true;
    }

    @OnClick(R.id.retry_verify_code)
    void onRetryVerifyClick() {
        // Only successful captchas raise mGetCodeCount, so failed requests do not use up the
        // allowed tries.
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

    @OnTextChanged(R.id.verify_code)
    void onVerifyTextChanged(CharSequence text) {

    }

    /**
     * As a side effect, stores the current phone and code in mAccount and mYanzhengma.
     */
    private boolean isEmptyInput() {
        mAccount = mPhoneNum.getPhone().toString().trim();
        mYanzhengma = verifyCode.getText().toString().trim();
        return TextUtils.isEmpty(mAccount) && TextUtils.isEmpty(mYanzhengma);
    }

    private void showResentTime(int times) {
        // A value of zero or less ends the countdown: the counter is reset and the control is
        // re-enabled with its default text. A positive value shows the remaining seconds and
        // schedules the next tick one second later. Starting at 60, the text counts 60, 59 … 1,
        // and the control re-enables on the tick that reaches 0, about 60 seconds in.
        if (times <= 0) {
            mTimeInv = 0;
            retryVerifyCode.setEnabled(true);
            retryVerifyCode.setText(R.string.retry_verify_code);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.color_00B6F8));
        } else {
            retryVerifyCode.setEnabled(false);
            String hours = String.format(getString(R.string.register_code_time), times);
            retryVerifyCode.setText(hours);
            retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
            retryVerifyCode.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Each run decrements mTimeInv before showing it, and showResentTime reposts this runnable
     * while the value stays positive; together they form the countdown loop.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showResentTime(--mTimeInv);
        }
    };

    private void removeRunnable() {
        // Callbacks are removed from retryVerifyCode, the view they were posted to, so this must
        // run while that view is still bound.
        if (mRunnable != null) {
            retryVerifyCode.removeCallbacks(mRunnable);
        }
    }

    private void showDialog() {
        // Prevents a second confirmation from stacking on one already showing. The dialog cannot
        // be cancelled, and only its positive button finishes the host.
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            return;
        }
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
        builder.setMessage(mActivity.getString(R.string.regist_quit)).setTitleColor(mActivity.getResources().getColor(R.color.colorAccent))
                .setMessageColor(mActivity.getResources().getColor(R.color.font_6)).setCancelable(false).setShowNegativeButton(true).setPositiveColor(mActivity.getResources().getColor(R.color.colorAccent)).setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().finish();
            }
        });
        mBaseDialog = builder.show();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views go away; otherwise a pending tick would call
        // showResentTime on views that may already be released.
        removeRunnable();
        mTimeInv = 0;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialogs and removes the presenter's view reference, so results that arrive
        // after destruction no longer reach this fragment.
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        if (mRegistedDialog != null && mRegistedDialog.isShowing()) {
            mRegistedDialog.dismiss();
            mRegistedDialog = null;
        }
        if(loginPresenter !=null) {
            loginPresenter.setRegisterView((UserContract.RegisterView)null);
            loginPresenter = null;
        }
    }

    private boolean checkInput_tel() {
        mAccount = mPhoneNum.getPhone().toString().trim();
        // Applies the same phone rule as the resend watcher to the digits from getPhone. On
        // failure it shakes the field and shows a toast.
        if (TextUtils.isEmpty(mAccount) || !CommonUtils.isPhoneNumber(mAccount)) {
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            mPhoneNum.startAnimation(shake);
            toastor.showToast(getString(R.string.regist_account_phone_error_tip));
            return false;
        }
        return true;
    }

    private boolean checkInput_yzm() {
        mAccount = mPhoneNum.getPhone().toString().trim();
        mYanzhengma = verifyCode.getText().toString().trim();
        // Without mRegisterNo no captcha has been fetched, so the check always fails. It shakes
        // the phone field if the number is invalid, or else the resend control if it is visible,
        // and shows no toast in any of these cases.
        if (TextUtils.isEmpty(mRegisterNo)) {
            if (TextUtils.isEmpty(mAccount) || !CommonUtils.isPhoneNumber(mAccount)) {
                Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                mPhoneNum.startAnimation(shake);
                return false;
            }
            if (retryVerifyCode != null && retryVerifyCode.getVisibility() == View.VISIBLE) {
                Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                retryVerifyCode.startAnimation(shake);
                return false;
            }
            return false;
        }
        // After trimming, the code must be exactly 4 or 6 characters; 5 characters fail with a
        // shake.
        if (TextUtils.isEmpty(mYanzhengma) || (mYanzhengma.length() != 4 && mYanzhengma.length() != 6)) {
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            verifyCode.startAnimation(shake);
            return false;
        }
        return true;
    }

    private void showRegistedDialog() {
        if (mRegistedDialog != null && mRegistedDialog.isShowing()) {
            return;
        }
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
        builder.setMessage(mActivity.getString(R.string.phone_registed)).setTitleColor(mActivity.getResources().getColor(R.color.colorAccent))
                .setMessageColor(mActivity.getResources().getColor(R.color.font_6)).setCancelable(false).setShowNegativeButton(true).setPositiveColor(mActivity.getResources().getColor(R.color.colorAccent)).setPositiveButton(mActivity.getString(R.string.login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The login button finishes this host first and then broadcasts OTHER_PAGE_RETURN,
                // with the phone as username in a bundle under the data_return extra.
                bundle.putInt("retrievePwd", 3);
                bundle.putString("username", mPhoneNum.getPhone().toString().trim());
                Intent broadcast = new Intent();
                broadcast.setAction("OTHER_PAGE_RETURN");
                broadcast.putExtra("data_return", bundle);
                getContext().finish();
                getContext().sendBroadcast(broadcast);
            }
        });
        mRegistedDialog = builder.show();
    }

    @OnClick(R.id.passwordEyeIv)
    void onPasswordEyeClick() {
        // Switching between the two transformation methods shows or masks the text. The caret is
        // then moved to the end so that editing continues after the last character.
        mPasswordCanSee = !mPasswordCanSee;
        if (mPasswordCanSee) {
            ivEyeIv.setImageResource(R.drawable.icon_password_display);
            newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEyeIv.setImageResource(R.drawable.icon_password_hide);
            newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        newPwd.setSelection(newPwd.getText().length());
    }

}
