/*
 * Screen for setting a new password. Both text fields are stripped of whitespace as the user
 * types; the first also shows a strength label, both warn when longer than 16 characters, and the
 * submit button is enabled only while both hold non-blank text. On submit the input is validated,
 * PasswordEncryptor encodes the password and a sign built from the account plus password, and the
 * presenter's resetPwd is called with the current user id while a loading view shows. The
 * presenter answers through onResetPwd, which on success finishes the host and broadcasts the
 * account and password within the app's own package. The other LoginView callbacks do nothing
 * here.
 */
package com.bridarex.login.ui.fragment;

import android.content.Intent;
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
import com.bridarex.base.AppContext;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;

public class ModifyPwdFragment extends BaseFragment implements UserContract.LoginView {

    /**
     * Created in onViewCreated and set back to null in onDestroy, which is why onSubmitVerify
     * checks it for null.
     */
    private UserInfoPresenter loginPresenter;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.verify_new_pwd)
    EditText verifyNewPwd;
    @Bind(R.id.submit_verify)
    RoundTextView submitVerify;

    @Bind(R.id.register_password_level)
    TextView levelView;
    /**
     * Set from the onEnter argument; used both in the submit sign and in the success broadcast.
     */
    private String mAccount;

    /**
     * attachView(this) routes presenter results to this fragment's callbacks, such as onResetPwd.
     */
    private void initLoginPresenter() {
        loginPresenter = new UserInfoPresenter(mActivity);
        loginPresenter.attachView(this);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restpwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventTracker.onEvent("00_03_02_intoSetPassword");


        setHeaderTitle(mActivity.getResources().getString(R.string.login_findpwd));
        initLoginPresenter();


        newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replace the input with its filtered form if it contained disallowed characters
                String str = CommonUtils.removeWhitespace(s.toString());
                // setText re-enters this watcher with the filtered text, and the equality check
                // stops it from setting text again when nothing was removed; setSelection puts the
                // cursor back at the end.
                if (!s.toString().equals(str)) {
                    newPwd.setText(str);
                    newPwd.setSelection(str.toString().length());
                }
                // The label only appears from 6 characters: "abc12" hides it, while "abc123" shows
                // it with the level computed for that text.
                if(str.length()>=6){
                    levelView.setVisibility(View.VISIBLE);

					// Only levels 1, 2 and 3 set a label; any other value leaves the previous text
					// showing.
					switch (com.elraro.util.PhoneUtil.getPasswordLevel(str.toString()))
					{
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
                }else{
                    levelView.setVisibility(View.GONE);
                }
                // This fires while typing beyond 16 characters, matching the limit that
                // checkInput_PWD accepts.
                if (str.length() > 16)
                {
                    toastor.showToast(getString(R.string.pwd_length_error));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the one caused by the filtering setText, so the
                // button state always reflects the final text.
                checkBtnEnable();
            }
        });

        verifyNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same whitespace filtering and length warning as the first field, but with no
                // strength label.
                String str = CommonUtils.removeWhitespace(s.toString());
                if (!s.toString().equals(str)) {
                    verifyNewPwd.setText(str);
                    verifyNewPwd.setSelection(str.toString().length());
                }
                if (str.length() > 16)
                {
                    toastor.showToast(getString(R.string.pwd_length_error));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnEnable();
            }
        });

    }

    @OnClick(R.id.submit_verify)
    void onSubmitVerify() {
        if (checkInput_PWD()) {

            EventTracker.onEvent("00_04_02_confirmChangePassword");

            String newPwd_ = newPwd.getText().toString();
            // Both values use the untrimmed field text, and the sign covers mAccount followed by
            // the password, so onEnter must have set mAccount first.
            String sign = PasswordEncryptor.encrypt(mAccount + newPwd_);
            String encryptStr = PasswordEncryptor.encrypt(newPwd_);
            if (loginPresenter != null){
                loginPresenter.resetPwd(AppContext.getInstance().getUserId(), sign, encryptStr);
            }
            // The loading view stays up until onResetPwd hides it.
            showLoading(true);
        }
    }

    private void checkBtnEnable() {
        // Trimming makes whitespace-only text count as empty: "   " disables the button and turns
        // its background grey.
        String newPwd_ = newPwd.getText().toString().trim();
        String verify = verifyNewPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(newPwd_) && !TextUtils.isEmpty(verify)) {
            submitVerify.setEnabled(true);
            submitVerify.getDelegate().setBackgroundColor(
                    getResources().getColor(R.color.bg_00baff));
        } else {
            submitVerify.setEnabled(false);
            submitVerify.getDelegate().setBackgroundColor(
                    getResources().getColor(R.color.bg_cecece));
        }
    }

    private boolean checkInput_PWD() {
        String newPwd_ = newPwd.getText().toString().trim();
        String verifyPwd = verifyNewPwd.getText().toString().trim();
        // Accepts 6 to 16 characters after trimming. A 5-character or 17-character password shakes
        // the first field, shows the rule toast and returns false.
        if (!TextUtils.isEmpty(newPwd_) && (newPwd_.length() >= 6 && newPwd_.length() <= 16)) {

            // The checks run in order (empty confirmation, then mismatch); the first failure
            // shakes the confirmation field and stops.
            if (TextUtils.isEmpty(verifyPwd)) {
                Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
                verifyNewPwd.startAnimation(shake);
                toastor.showToast(getString(R.string.input_password_again));
                return false;
            } else if (!newPwd_.equals(verifyPwd)) {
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
    public void onGetCaptcha(String code, String msg) {

    }

    @Override
    public void onGetRetryPwdCaptcha(String code, String msg) {

    }

    @Override
    public void onFindPwdVerify(String code, String msg) {

    }

    @Override
    public void onRetryPwd(String code, String msg) {

    }

    @Override
    public void onResetPwd(String code, String msg) {

        // Loading is hidden before branching, so both outcomes clear it.
        hideLoading();

        // Only the code "10000" takes the success path; any other code just shows msg in a toast.
        if (code.equals("10000")) {

            EventTracker.onEvent("00_04_03_changePasswordSuccess");

            // Hand the new credentials back to the login page via broadcast
            Bundle data = new Bundle();
            // The bundle travels under "data_return" in an "OTHER_PAGE_RETURN" broadcast, and
            // setPackage limits delivery to receivers in this app's package.
            data.putInt("retrievePwd", 2);
            data.putString("username", mAccount);
            data.putString("password", newPwd.getText().toString());
            Intent intent = new Intent();
            intent.setAction("OTHER_PAGE_RETURN");
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("data_return", data);
            getContext().finish();
            getContext().sendBroadcast(intent);
        } else {
            toastor.showToast(msg);
        }
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {

    }

    @Override
    public void changeDeviceLogin(String code) {

    }

    @Override
    public void checkIpIsXiamen(String code, String msg, boolean status) {

    }

    @Override
    public String onGetLoginAccount() {
        return null;
    }

    @Override
    public void loginError(String code) {

    }

    /**
     * The argument is cast to String, so any other type throws ClassCastException here.
     */
    @Override
    public void onEnter(Object arg) {
        super.onEnter(arg);

        mAccount = (String) arg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and dropping the presenter makes any later submit skip the reset request,
        // because of the null check there.
        if (loginPresenter != null) {
            loginPresenter.attachView((UserContract.LoginView) null);
            loginPresenter = null;
        }
    }
}
