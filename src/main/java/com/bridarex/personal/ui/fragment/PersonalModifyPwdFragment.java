/*
 * Lets the signed-in user change their password from three fields: old, new and confirmation. A
 * TextWatcher on each field strips characters rejected by PhoneUtil.filterPassword and
 * re-evaluates the submit button. The button is enabled only while all three fields are non-empty.
 * onSubmitVerify validates the new and confirmation fields, encrypts the values and hands them to
 * UserPresenter, which answers through onModifyUserPwd. On success that callback closes the
 * screen; otherwise it shows the server message.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.quatevex.subscription.base.User.UserContract;
import com.quatevex.subscription.base.User.UserPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.quatevex.subscription.model.Task.ModifyUserSexTask;
import com.bridarex.utils.PasswordEncryptor;
import com.elraro.util.PhoneUtil;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.InputMethodUtils;

/**
 * 修改密码
 */
public class PersonalModifyPwdFragment extends BaseFragment implements UserContract.ModifyPwdView {

    /**
     * Created in onViewCreated, so it is null until the view exists; the submit path relies on
     * that order.
     */
    private UserPresenter loginPresenter;

    @Bind(R.id.register_password_level)
    TextView levelView;

    @Bind(R.id.old_pwd)
    EditText oldPwd;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.verify_new_pwd)
    EditText verifyNewPwd;
    @Bind(R.id.submit_verify)
    RoundTextView submitVerify;


    private void initLoginPresenter() {
        loginPresenter = new UserPresenter(mActivity);
        loginPresenter.setModifyPwdView(this);
    }

    /**
     * Drops focus and hides the soft keyboard before leaving so it does not stay open over the
     * previous screen; the null check covers a view that is already unbound.
     */
    @Override
    protected void onBackPressed() {
        if (oldPwd != null) {
            oldPwd.clearFocus();
            InputMethodUtils.hideKeyboard(oldPwd);
        }
        super.onBackPressed();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_personal_modifypwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle(R.string.modify_pwd);

        initLoginPresenter();

        // Starts disabled because all fields are empty; each watcher's afterTextChanged re-enables
        // it through checkBtnEnable.
        submitVerify.setEnabled(false);

        oldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence st, int start, int before, int count) {

                // setText re-enters this watcher, but the second pass sees already-filtered text,
                // so the equality check stops the recursion.
                String s = PhoneUtil.filterPassword(st.toString());
                if (!st.toString().equals(s)) {
                    oldPwd.setText(s);
                    // setText resets the cursor, so it is moved back to the end of the filtered
                    // text.
                    oldPwd.setSelection(s.toString().length());
                }

                // Over 16 characters only produces a warning and nothing is truncated. For the new
                // password, checkInput_PWD rejects that length at submit time.
                if (s.length() > 16) {
                    toastor.showToast(getString(R.string.pwd_length_error));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                checkBtnEnable();
            }
        });

        newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence st, int start, int before, int count) {

                String s = PhoneUtil.filterPassword(st.toString());
                if (!st.toString().equals(s)) {
                    newPwd.setText(s);
                    newPwd.setSelection(s.toString().length());
                }

                // The strength label is hidden below 6 characters, the minimum length that
                // checkInput_PWD accepts.
                if (s.length() >= 6) {
                    levelView.setVisibility(View.VISIBLE);
                } else {
                    levelView.setVisibility(View.GONE);
                }
                if (s.length() >= 6) {
                    // Levels 1 to 3 map to the three labels; any other value leaves the previous
                    // label text in place.
                    switch (PhoneUtil.getPasswordLevel(s.toString())) {
                        case 1:
                            levelView.setText("弱");
                            break;
                        case 2:
                            levelView.setText("中");
                            break;
                        case 3:
                            levelView.setText("强");
                            break;
                    }
                }

                if (s.length() > 16) {
                    toastor.showToast(getString(R.string.pwd_length_error));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                checkBtnEnable();
            }
        });

        verifyNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence st, int start, int before, int count) {

                String s = PhoneUtil.filterPassword(st.toString());
                if (!st.toString().equals(s)) {
                    verifyNewPwd.setText(s);
                    verifyNewPwd.setSelection(s.toString().length());
                }

                if (s.length() > 16) {
                    toastor.showToast(getString(R.string.pwd_length_error));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnEnable();
            }
        });
    }

    @OnClick(R.id.submit_verify)
    void onSubmitVerify() {
        // Only a new password of 6 to 16 characters that matches its confirmation reaches the
        // request; the old password field is only required to be non-empty by checkBtnEnable.
        if (checkInput_PWD()) {
            EventTracker.onEvent("03_10_02_confirmChangePassword");
            String oldPWD = oldPwd.getText().toString();
            String newPWD = newPwd.getText().toString();
            String phone = AppContext.getInstance().getUserInfo().getPhonenumber();
            // The old password is encrypted on its own. The new password is encrypted twice, once
            // prefixed with the user's phone number and once alone, and all three values go to the
            // presenter.
            String oldpwdMD5 = PasswordEncryptor.encrypt(oldPWD);
            String newpwdMD5 = PasswordEncryptor.encrypt(phone + newPWD);
            String newpwd = PasswordEncryptor.encrypt(newPWD);
            loginPresenter.modifyUserPwd(oldpwdMD5, newpwdMD5, newpwd);
            // The loading indicator stays up until onModifyUserPwd hides it.
            showLoading(true);
        }
    }

    /**
     * Trimming makes whitespace-only input count as empty, which keeps the button disabled.
     */
    private void checkBtnEnable() {
        String oldPwdText = oldPwd.getText().toString().trim();
        String newPwdText = newPwd.getText().toString().trim();
        String verifyPwdText = verifyNewPwd.getText().toString().trim();

        if (!TextUtils.isEmpty(oldPwdText) && !TextUtils.isEmpty(newPwdText) && !TextUtils.isEmpty(verifyPwdText)) {
            submitVerify.setEnabled(true);
            submitVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_00baff));
        } else {
            submitVerify.setEnabled(false);
            submitVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_cecece));
        }
    }

    /**
     * Checks run in order and the first failure shakes the offending field and toasts. For
     * example, new "abc12" (5 characters) fails the length rule on newPwd; new "abc123" with an
     * empty confirmation fails on verifyNewPwd; "abc123" against "abc124" fails the match check.
     */
    private boolean checkInput_PWD() {
        String editName = newPwd.getText().toString().trim();
        String editText = verifyNewPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(editName) && editName.length() >= 6 && editName.length() <= 16) {
            if (TextUtils.isEmpty(editText)) {
                Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                verifyNewPwd.startAnimation(shake);
                toastor.showToast(getString(R.string.input_password_again));
                return false;
            }
            if (!editName.equals(editText)) {
                Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                verifyNewPwd.startAnimation(shake);
                toastor.showToast(getString(R.string.modifypwd_error_buyizhi));
                return false;
            }
            return true;
        } else {
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
            newPwd.startAnimation(shake);
            toastor.showToast(getString(R.string.regist_pwd_hint_rule));
            return false;
        }
    }

    @Override
    public void onModifyUserPwd(String code, String message, ModifyUserSexTask info) {
        // The loading indicator is hidden before the result is checked, so it is cleared on both
        // success and failure.
        hideLoading();
        // Success is the code 10000. onBackPressed then leaves the screen and, through the
        // override above, also hides the keyboard.
        if ("10000".equals(code)) {
            EventTracker.onEvent("03_10_03_changePasswordSuccess");
            toastor.showToast("修改成功");
            onBackPressed();
        } else {
            EventTracker.onEvent("03_10_04_changePasswordFail");
            toastor.showToast(message);
        }
    }

}
