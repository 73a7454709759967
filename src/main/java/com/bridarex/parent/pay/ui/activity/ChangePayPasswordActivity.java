/*
 * One screen handles three modes, chosen by the "PWFLAY" intent extra: setting a first pay
 * password ("home"), changing it ("change"), or resetting a forgotten one ("forget"). start()
 * supplies the flag, and initView adapts the title, labels and layouts to it. onClick validates
 * the input and calls the presenter, and the results come back through the view callbacks, which
 * hide the progress dialog and show a toast. Changing a password takes two requests: the old
 * password is verified first, and only a positive result triggers the change. Passwords go through
 * RsaUtil.encryptString before they reach the presenter, and requesting an SMS code starts a
 * 60-second countdown that onDestroy cancels.
 */
package com.bridarex.parent.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.pay.bean.ResultBean;
import com.bridarex.parent.pay.contract.ChangePayPasswordContract;
import com.bridarex.parent.pay.presenter.ChangePayPasswordPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.crypto.RsaUtil;
import com.quatevex.common.utils.ToastUtils;

/**
 * 功能：设置支付密码，忘记支付密码，修改支付密码
 */


public class ChangePayPasswordActivity extends BaseParentActivity<ChangePayPasswordPresenter> implements ChangePayPasswordContract.IChangePayPasswordView{

    @Bind(R.id.bt_getCode)
    Button bt_getCode;//获取验证码
    @Bind(R.id.btn_change_ppw)
    Button btn_change_ppw;//修改或设置支付密码
    @Bind(R.id.et_retrievepwd_code)
    EditText et_retrievepwd_code;//忘记支付密码短信验证码
    @Bind(R.id.et_newppw)
    EditText et_newppw;//新的支付密码
    @Bind(R.id.et_newppw_once)
    EditText et_newppw_once;//确认密码
    @Bind(R.id.et_oldppw)
    EditText et_oldppw;//原支付密码
    @Bind(R.id.rel_changeppw)
    RelativeLayout rel_changeppw;//修改支付密码Layout
    @Bind(R.id.rel_forgetppw)
    RelativeLayout rel_forgetppw;//忘记支付密码Layout
    @Bind(R.id.tv_newpw_tip)
    TextView tv_tips;//提示
    /**
     * Stays null until the first SMS request succeeds, which is why stopTimer checks for null.
     */
    CountDownTimer countDownTimer;//倒计时滴答器



    @Override
    protected int getLayoutResId() {
        return R.layout.cash_change_paypw;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected ChangePayPasswordPresenter initPresenter() {
        return new ChangePayPasswordPresenter();
    }


    //路由
    public static void start(Context context, String flag) {
        // The flag is expected to be "home", "change" or "forget". With any other value the
        // default layout is shown and the submit button does nothing.
        Intent it = new Intent();
        it.putExtra("PWFLAY", flag);
        it.setClass(context, ChangePayPasswordActivity.class);
        context.startActivity(it);
    }


    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        // Only "change" switches layout visibility, hiding the SMS-code row and showing the
        // old-password row. The other two modes keep the layout as inflated.
        if ("home".equals(getIntent().getStringExtra("PWFLAY"))) {//设置支付密码
            setToolBarTitle(R.string.setPaypw);
            tv_tips.setText("支付密码");

        } else if ("change".equals(getIntent().getStringExtra("PWFLAY"))) {//修改支付密码
            setToolBarTitle(R.string.cash_change_paypw);
            tv_tips.setText("新密码");
            rel_forgetppw.setVisibility(View.GONE);
            rel_changeppw.setVisibility(View.VISIBLE);
        } else if ("forget".equals(getIntent().getStringExtra("PWFLAY"))) {//忘记支付密码
            setToolBarTitle(R.string.resetPayPw);
            tv_tips.setText("新密码");
        }


    }


    @OnClick({R.id.bt_getCode, R.id.btn_change_ppw})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt_getCode:
                showProgressDialog();
                // The code is sent to the logged-in user's phone. The progress dialog opened here
                // is closed in loadSmsCodeSuc or loadSmsCodeFail.
                getPresenter().loadSmsCode(UserManager.getInstance().getUserInfo().getPhonenumber(), 1);//getCode 1 短信
                break;
            case R.id.btn_change_ppw:
                String oldPaypw = et_oldppw.getText().toString().trim();
                String newPaypw = et_newppw.getText().toString().trim();
                String againPaypw = et_newppw_once.getText().toString().trim();
                // The flag is read again on every submit, so the validation and request always
                // match the mode that initView set up.
                if ("home".equals(getIntent().getStringExtra("PWFLAY")) || "forget".equals(getIntent().getStringExtra("PWFLAY"))){ //设置或重置支付密码
                    if (checkInputOfRetset(newPaypw,againPaypw)){
                        showProgressDialog();
                        // The SMS code is sent untrimmed and unencrypted, while the new password
                        // is trimmed and then encrypted.
                        String smsCode = et_retrievepwd_code.getText().toString();
                        getPresenter().resetPayPwd(smsCode,RsaUtil.encryptString(newPaypw));
                    }
                }else  if ("change".equals(getIntent().getStringExtra("PWFLAY"))) { //修改支付密码
                    if (checkInputOfChange(oldPaypw,newPaypw,againPaypw)){ //校验原支付密码
                        showProgressDialog();
                        // Only the old password is checked here. The actual change is sent from
                        // checkPayPasswordSuc once the server confirms it.
                        getPresenter().checkPayPasword(RsaUtil.encryptString(oldPaypw));
                    }
                }
                break;
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and stops: old
     * password empty, new password empty, new password shorter than 6, confirmation empty, new or
     * confirmation equal to the old one, then mismatch. For example, old "123456", new "654321"
     * and confirm "654322" pass every check up to the last and fail on the mismatch. Length is
     * only checked as at least 6 characters.
     */
    public boolean checkInputOfChange(String oldpaypw,String newpaypw,String againpaypw) {
        if (TextUtils.isEmpty(oldpaypw)){//非空判断
            ToastUtils.showGlobalToast("请输入当前支付密码");
            return false;
        }
        if (TextUtils.isEmpty(newpaypw)){//非空判断
            ToastUtils.showGlobalToast("请输入新的支付密码");
            return false;
        }
        if (newpaypw.length()<6){
            ToastUtils.showGlobalToast("支付密码应为6位数字");
            return false;
        }
        if (TextUtils.isEmpty(againpaypw)){//非空判断
            ToastUtils.showGlobalToast("请再次输入密码");
            return false;
        }
        if (newpaypw.equals(oldpaypw) || againpaypw.equals(oldpaypw))//新密码不能与旧密码相同
        {
            ToastUtils.showGlobalToast(getResources().getString(R.string.cash_pw_no_same));
            return false;
        }

        if (!againpaypw.equals(newpaypw))//两次输入的新密码不一致
        {
            ToastUtils.showGlobalToast(getResources().getString(R.string.modifypwd_error_buyizhis));
            return false;
        }
        if (TextUtils.isEmpty(oldpaypw) || TextUtils.isEmpty(newpaypw) || TextUtils.isEmpty(againpaypw)){//非空判断
            return false;
        }
        return true;
    }

    /**
     * 判断重置支付密码的输入
     * @return
     */
    public boolean checkInputOfRetset(String newpaypw,String againpaypw) {
        if (TextUtils.isEmpty(et_retrievepwd_code.getText().toString())) {
            //短信验证码为空
            ToastUtils.showGlobalToast("请输入短信验证码");
            return false;

        }else if (TextUtils.isEmpty(newpaypw))//新密码为空
        {
            ToastUtils.showGlobalToast("请输入支付密码");
            return false;
        }else if(newpaypw.length()<6){//新密码少于6位
            ToastUtils.showGlobalToast("支付密码应为6位数字");
            return false;

        }else if (TextUtils.isEmpty(againpaypw) ) //再次输入的密码为空
        {
            ToastUtils.showGlobalToast(getResources().getString(R.string.once_et_paypw));
            return false;
        } else if (!newpaypw.equals(againpaypw))//两次输入的新密码不一致
        {
            ToastUtils.showGlobalToast(getResources().getString(R.string.cash_pw_twice_same));
            return false;
        }

        return true;

    }


    /**
     * 短信验证码倒计时
     */
    private void startTimer() {
        // The timer runs for 60,000 ms and ticks every 1,000 ms. With 42,300 ms left the button
        // shows "42" followed by the wait text. The button is disabled on each tick and enabled
        // again only when the timer finishes.
        countDownTimer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bt_getCode.setEnabled(false);
                bt_getCode.setText(millisUntilFinished/1000+getResources().getString(R.string.cash_code_wait));
            }

            @Override
            public void onFinish() {
                bt_getCode.setText(getResources().getString(R.string.get_phone_code));
                bt_getCode.setEnabled(true);
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the activity is torn down, so no tick or finish callback
        // can reach views that are already gone.
        stopTimer();//结束定时器
        super.onDestroy();
    }

    /**
     * 取消定时倒计时
     */
    public void stopTimer(){
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void checkPayPasswordSuc(ResultBean bean) {
        // The fields are read again when the response arrives, not taken from the moment of the
        // click. The new password is passed first and the old one second, both encrypted.
        if (bean.isResult()){
            String oldPaypw = et_oldppw.getText().toString().trim();
            String newPaypw = et_newppw.getText().toString().trim();
            getPresenter().changePayPwd(RsaUtil.encryptString(newPaypw),RsaUtil.encryptString(oldPaypw));
        }else{
            // A false result means the old password did not match. No further request follows, so
            // the dialog is closed here.
            hideProgressDialog();
            ToastUtils.showGlobalToastById(R.string.cash_defaultpaypw_once);
        }
    }

    @Override
    public void checkPayPasswordFail(int errorCode, String des) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(des);
    }

    @Override
    public void loadSmsCodeSuc() {
        // The countdown starts only after the server confirms that the code was sent, so a failed
        // request leaves the button enabled.
        startTimer();
        hideProgressDialog();
        ToastUtils.showGlobalToast(getResources().getString(R.string.cash_getCode));
    }

    @Override
    public void loadSmsCodeFail(int errorCode, String des) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(des);

    }

    @Override
    public void resetPwdSuc() {
        hideProgressDialog();
        ToastUtils.showGlobalToast("设置密码成功");
        // The screen closes once the password has been set or reset.
        finish();
    }

    @Override
    public void resetPwdFail(int errorCode, String des) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(des);
    }

    @Override
    public void changePwdSuc() {
        hideProgressDialog();
        ToastUtils.showGlobalToast(getResources().getString(R.string.modifypwd_success));
        // The screen closes once the change has succeeded.
        finish();
    }

    @Override
    public void changePwdFail(int errorCode, String des) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(des);
    }
}
