/*
 * Runs the password-reset step for an account named in the intent extras, along with a transaction
 * index. As the user types, both password fields have their whitespace stripped, and the submit
 * button is enabled only while both hold text. A tap validates the pair, encrypts the new password
 * and hands it to the presenter, which answers through onResetPwdSuc or onResetPwdFail; both close
 * the progress dialog opened at submit. The back key is intercepted with a confirm dialog that
 * returns to LoginActivity, and page-stay statistics are logged on open and on destroy.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.stats.LoginStatistics;
import com.bridarex.parent.login.presenter.ModifyPasswordPresenter;
import com.bridarex.parent.login.contract.ModifyPasswordContract;
import com.calvorix.view.BaseDialog;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.PasswordEncryptor;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;

/**
 * 类描述： 修改密码
 */
public class ModifyPasswordActivity extends BaseParentActivity<ModifyPasswordPresenter> implements ModifyPasswordContract.IModifyPasswordView {

    /**
     * Account name read from the "mAccount" extra in initView and sent unchanged to resetPassword
     * alongside the encrypted password.
     */
    private String mAccount;

    @Bind(R.id.new_pwd)
    EditText newPwd;

    @Bind(R.id.verify_new_pwd)
    EditText verifyNewPwd;

    @Bind(R.id.submit_verify)
    RoundTextView submitVerify;

    /**
     * Value from the "transactionIndex" extra, passed through to resetPassword exactly as
     * received.
     */
    private String transactionIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_modify_pwd;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    protected ModifyPasswordPresenter initPresenter() {
        return new ModifyPasswordPresenter();
    }

    /**
     * The extra keys written here must match the ones initView reads. Null arguments are stored as
     * null extras and forwarded to the presenter as null.
     */
    public static void start(Context context, String name, String transactionIndex) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("mAccount", name);
        intent.putExtra("transactionIndex", transactionIndex);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.login_reset_pwd);
        mAccount = getIntent().getStringExtra("mAccount");
        transactionIndex = getIntent().getStringExtra("transactionIndex");
        setListener();
        // Action 1 opens the page-stay record, which onDestroy closes with 0.
        pvCount(1);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.RESET_PASSWORD, "", "", "4");
    }

    public void setListener() {
        newPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below re-enters this watcher with the cleaned text, and the equality
                // check stops that second pass from calling setText again. For example, if cleanup
                // turns "ab c" into "abc", the next pass compares "abc" with itself and leaves it
                // alone.
                String temp = CommonUtils.removeWhitespace(s.toString());

                if (!s.toString().equals(temp)) {
                    newPwd.setText(temp);
                    // Puts the cursor back at the end of the replaced text so typing continues
                    // where the user left off.
                    newPwd.setSelection(temp.toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the cleanup setText, so the button state
                // follows the final text.
                checkBtnEnable();
            }
        });

        verifyNewPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same cleanup as the first field; each watcher rewrites only its own EditText.
                String temp = CommonUtils.removeWhitespace(s.toString());
                if (!s.toString().equals(temp)) {
                    verifyNewPwd.setText(temp);
                    verifyNewPwd.setSelection(temp.toString().length());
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

    @Override
    public void onBackPressed() {
        // The back key never finishes this page directly; the dialog's positive button is the exit
        // path here.
        showBackDialog();
    }

    public void showBackDialog() {
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
        // The dialog is not cancelable with back, but an outside touch dismisses it and leaves the
        // user on this page.
        builder.setTextColor(getResources().getColor(R.color.font_2))
                .setCancelable(false).setCanceledOnTouchOutside(true)
                .setRoundCorner(true).setWidthRatio(0.8f)
                .setTextSize(18)
                .setMessageColorRes(R.color.color_333333)
                .setMessage(getString(R.string.find_pwd_back_tip))
                .setPositiveButton(R.string.operation_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens LoginActivity before finishing, so the user lands on login instead
                        // of whatever screen started this one.
                        LoginActivity.start(ModifyPasswordActivity.this);
                        finish();
                    }
                });
        builder.show();
    }

    @OnClick(R.id.submit_verify)
    void onSubmitVerify() {

        // Nothing is sent unless every check in checkInput_PWD passes; a failure only shows a
        // toast, plus a shake for empty fields.
        if (checkInput_PWD()) {
            EventTracker.trackEvent("00_04_02_confirmChangePassword");
            String pwdString = newPwd.getText().toString();
            String str = mAccount + pwdString;
            PasswordEncryptor.encrypt(str);
            // The presenter receives only the encrypted new password. The field text is not
            // trimmed here, unlike in checkInput_PWD.
            String encryptPassword = PasswordEncryptor.encrypt(pwdString);

            // Shown before the request, and hidden by both onResetPwdSuc and onResetPwdFail, so
            // the presenter has to call one of them.
            showProgressDialog();
            getPresenter().resetPassword(mAccount, encryptPassword, transactionIndex);
        }
    }

    /**
     * Checks only whether both trimmed fields are non-empty, toggling enabled state and background
     * color together; length and match are left to checkInput_PWD.
     */
    private void checkBtnEnable() {
        String psw = newPwd.getText().toString().trim();
        String confirmPsw = verifyNewPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(psw) && !TextUtils.isEmpty(confirmPsw)) {
            submitVerify.setEnabled(true);
            submitVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_00AAFF));
        } else {
            submitVerify.setEnabled(false);
            submitVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty new password, empty confirmation,
     * new password shorter than 6, then mismatch. For example, "abc12"/"abc12" fails on length,
     * while "abcdef"/"abcdeg" fails on mismatch.
     */
    private boolean checkInput_PWD() {
        boolean flag = false;
        String registerPwd = newPwd.getText().toString().trim();//设置密码
        String inputPwd = verifyNewPwd.getText().toString().trim();//再次输入密码
        if (TextUtils.isEmpty(registerPwd)) {
            // Only the two empty-field cases shake the offending field; the later checks just
            // toast.
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            newPwd.startAnimation(shake);
            ToastUtils.showGlobalToastById(R.string.login_input_pwd);
        } else if (TextUtils.isEmpty(inputPwd)) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            verifyNewPwd.startAnimation(shake);
            ToastUtils.showGlobalToastById(R.string.input_password_again);
        } else if (registerPwd.length() < 6) {//密码不足六位
            ToastUtils.showGlobalToastById(R.string.less_than_need_6);
        } else if (!registerPwd.equals(inputPwd)) {
            ToastUtils.showGlobalToastById(R.string.two_pwd_no_same);
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onResetPwdSuc() {
        hideProgressDialog();
        EventTracker.trackEvent("00_04_03_changePasswordSuccess");
        ToastUtils.showGlobalToastById(R.string.modify_pwd_suc);
        // Closes this page without opening another screen.
        finish();
    }

    @Override
    public void onResetPwdFail(int err, String errMsg) {
        hideProgressDialog();
        // Shows the presenter's message as given and keeps the page open with the fields filled,
        // so the user can retry.
        ToastUtils.showGlobalToast(errMsg);
    }

    @Override protected void onDestroy() {
        // Closing half of the pvCount(1) call made in initView.
        pvCount(0);
        super.onDestroy();
    }

    @Override
    public boolean needPathCount() {
        return false;
    }

    /**
     * Action 1 is page open and 0 is page close. Both log the stay time, and only the open also
     * sends the pv_reset_password Umeng event.
     */
    public void pvCount(int action) {
        LoginStatistics.logPageStayFourth(action, getStayTime(), getPathId());
        if (action == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_reset_password");
        }
    }
}
