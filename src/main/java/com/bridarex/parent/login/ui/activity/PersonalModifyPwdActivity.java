/*
 * Changes the signed-in user's password from a personal page. Three fields (old, new, confirm)
 * strip whitespace while typing and enable the submit button only when all three hold text. A tap
 * checks that the new pair matches and is at least 6 long, encrypts the old and new passwords
 * separately and passes them to changePassword. The presenter reports back through onChangePwdSuc,
 * which logs success, hides the keyboard and closes the page, or through onChangePwdFail, which
 * shows the message; both close the progress dialog opened at submit.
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
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.presenter.PersonalModifyPwdPresenter;
import com.bridarex.parent.login.contract.PersonalModifyPwdContract;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.PasswordEncryptor;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;

public class PersonalModifyPwdActivity extends BaseParentActivity<PersonalModifyPwdPresenter> implements PersonalModifyPwdContract.IPersonalModifyPwdView{

    @Bind(R.id.old_pwd)
    EditText oldPwd;

    @Bind(R.id.new_pwd)
    EditText newPwd;

    @Bind(R.id.verify_new_pwd)
    EditText verifyNewPwd;

    @Bind(R.id.submit_verify)
    RoundTextView submitVerify;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_peronal_modify_pwd;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected PersonalModifyPwdPresenter initPresenter() {
        return new PersonalModifyPwdPresenter();
    }

    /**
     * Takes no extras; changePassword receives only the two encrypted passwords.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,PersonalModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.modify_pwd);
        setListeners();
        // Action 1 opens the page-stay record, which onDestroy closes with 0.
        pvCount(1);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MODIFY_PASSWORD, "", "", "4");

    }

    public void setListeners() {

        oldPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText re-enters this watcher with the cleaned text, and the equality check
                // stops that pass from calling setText again; the cursor is then placed at the
                // end.
                String temp = CommonUtils.removeWhitespace(s.toString());

                if (!s.toString().equals(temp)) {
                    oldPwd.setText(temp);
                    oldPwd.setSelection(temp.toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change in any of the three fields re-checks all three.
                checkBtnEnable();
            }
        });

        newPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = CommonUtils.removeWhitespace(s.toString());
                if (!s.toString().equals(temp)) {
                    newPwd.setText(temp);
                    newPwd.setSelection(temp.toString().length());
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

    @OnClick(R.id.submit_verify)
    void onSubmitVerify() {

        // The old password is not validated here; its being non-empty only gates the button in
        // checkBtnEnable.
        if(checkInput_PWD()){
            EventTracker.trackEvent("03_10_02_confirmChangePassword");
            String oldPwdStr = oldPwd.getText().toString();
            String newPwdStr = newPwd.getText().toString();
            String phone = UserManager.getInstance().getUserInfo().getPhonenumber();
            // Old and new passwords are encrypted the same way, each on its own, using the
            // untrimmed field text.
            String oldPsw = PasswordEncryptor.encrypt(oldPwdStr);
            String str = phone + newPwdStr;
            PasswordEncryptor.encrypt(str);
            String newPsw = PasswordEncryptor.encrypt(newPwdStr);

            // Hidden again by onChangePwdSuc or onChangePwdFail, whichever the presenter calls.
            showProgressDialog();
            getPresenter().changePassword(oldPsw,newPsw);
        }
    }

    /**
     * Enables the button only when old, new and confirm are all non-empty after trim, and switches
     * its background color to match.
     */
    private void checkBtnEnable() {
        String oldPwdStr = oldPwd.getText().toString().trim();
        String newPwdStr = newPwd.getText().toString().trim();
        String verifyNewPwdStr = verifyNewPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(oldPwdStr) && !TextUtils.isEmpty(newPwdStr)
                &&!TextUtils.isEmpty(verifyNewPwdStr)) {
            submitVerify.setEnabled(true);
            submitVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_00AAFF));
        } else {
            submitVerify.setEnabled(false);
            submitVerify.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
        }
    }

    /**
     * Mismatch is checked before length, so "abcde"/"abcdf" shows the mismatch toast while
     * "abcde"/"abcde" shows the six-character toast. Equal pairs of 6 or more characters pass.
     */
    private boolean checkInput_PWD() {
        boolean flag = false;
        String newPwdStr = newPwd.getText().toString().trim();
        String verifyNewPwdStr = verifyNewPwd.getText().toString().trim();
        if (!newPwdStr.equals(verifyNewPwdStr)) {
            ToastUtils.showGlobalToastById(R.string.two_newpwd_no_same);
        } else if (newPwdStr.length() < 6) {//密码不足六位
            ToastUtils.showGlobalToastById(R.string.less_than_need_6);
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onChangePwdSuc() {
        hideProgressDialog();
        EventTracker.trackEvent("03_10_03_changePasswordSuccess");
        PersonalStatistics.trackModifyPasswordSuc(StatisticsEventKeys.MODIFY_PASSWORD);
        ToastUtils.showGlobalToastById(R.string.modify_pwd_suc);
        // Hides the soft keyboard through oldPwd before the page finishes.
        InputMethodUtils.hideKeyboard(oldPwd);
        finish();
    }

    @Override
    public void onChangePwdFail(int err, String errMsg) {
        hideProgressDialog();
        // Leaves the fields filled so the user can correct them and resubmit.
        ToastUtils.showGlobalToast(errMsg);
    }

    @Override protected void onDestroy() {
        pvCount(0);
        super.onDestroy();
    }

    /**
     * Action 1 on open, 0 in onDestroy; unlike the reset screen, no extra Umeng event is sent.
     */
    public void pvCount(int action) {
        PersonalStatistics.recordPageStayFifth(action, getStayTime(), getPathId());
    }
}
