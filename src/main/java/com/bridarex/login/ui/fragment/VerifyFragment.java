/*
 * Shows the code-verification step of login. When the view is created, it fills in the stored
 * phone number, sets up a presenter with this fragment as its login view, and requests a code at
 * once. Presenter callbacks report the send result and the login outcome; a successful login saves
 * start-up flags and opens the data-sync screen. A 60-second countdown on the retry button, kept
 * in mTimeInv and driven by a posted runnable, blocks resends, and mGetCodeCount caps how many
 * resends are allowed. Back presses ask for confirmation before leaving.
 */
package com.bridarex.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.web.WebApiActivity;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.params.IParamsStore;

public class VerifyFragment extends BaseFragment implements UserContract.LoginView {
    @Bind(R.id.tv_mobile)
    TextView mMobieTv;
    @Bind(R.id.verify_code)
    EditText verifyCode;
    @Bind(R.id.retry_verify_code)
    RoundTextView retryVerifyCode;
    @Bind(R.id.check_change_text)
    TextView checkChangeText;
    @Bind(R.id.verify_content)
    LinearLayout verifyContent;
    private UserInfoPresenter loginPresenter;
    private BaseDialog mBaseDialog;
    /**
     * Set by onEnter and read only in onViewCreated, so the hint text depends on onEnter having
     * run before the view is created.
     */
    private String runType;
    /**
     * Seconds left on the resend countdown; getCode resets it to 60, and each tick of mRunnable
     * lowers it by one.
     */
    private int mTimeInv = 60;
    /**
     * Counts captcha responses, including failures and the automatic first request;
     * onRegistAccountClick compares it against 4.
     */
    private int mGetCodeCount = 0;
    private int mExit = 0;


    private void initLoginPresenter() {
        loginPresenter = new UserInfoPresenter(mActivity);
        loginPresenter.attachView(this);
    }

    @Override
    public void onEnter(Object param) {
        runType = (String) param;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle(mActivity.getResources().getString(R.string.check_title));
        setMobile();
        initLoginPresenter();
        // The presenter must exist before this call, because getCode skips the request when
        // loginPresenter is null.
        getCode();

        if (runType != null) {
            // "10002" selects the device-change hint, any other non-null value gets the
            // first-login hint, and null keeps the layout's own text.
            if (runType.equals("10002")) {
                checkChangeText.setText(mActivity.getString(R.string.check_change_device_hint));
            } else {
                checkChangeText.setText(mActivity.getString(R.string.check_first_login_hint));
            }
        }
    }

    private void setMobile() {
        UserInfo user = AppContext.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getPhonenumber())) {
            mMobieTv.setText(user.getPhonenumber());
        }
    }

    private void getCode() {
        showLoading();
        mTimeInv = 60;
        if (loginPresenter != null) {
            loginPresenter.getCaptcha();
        }
        retryVerifyCode.setEnabled(false);
        retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
        showResentTime(mTimeInv);
    }


    @Override
    protected void onBackPressed() {
        showDialog();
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
    public void loginSuccess(UserInfo user) {
        IParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        paramsStore.put("auto_login", false);
        paramsStore.put("home_ui", true);
        AppParams.getInstance().getParamsCache().put("startappTime", System.currentTimeMillis());
        // Posting to the view's queue starts the sync screen after the current callback has
        // returned.
        getView().post(new Runnable() {
            @Override
            public void run() {
                IntentBuilder.create(mActivity, SyncDataActivity.class).start();
            }
        });

    }

    @Override
    public void loginError(String errorMsg) {
        hideLoading();
        toastor.showToast(errorMsg);
    }

    @Override
    public String onGetLoginAccount() {
        return null;
    }


    @Override
    public void onResetPwd(String code, String msg) {

    }

    @Override
    public void onGetRetryPwdCaptcha(String code, String msg) {

    }

    @Override
    public void onGetCaptcha(String code, String msg) {
        hideLoading();
        mGetCodeCount++;
        // "10000" is treated as the sent-successfully code; any other code shows msg as given.
        if (code.equals("10000")) {
            //验证码发送成功
            toastor.showToast(mActivity.getString(R.string.check_get_yzm));
        } else {
            toastor.showToast(msg);
        }
    }

    @Override
    public void onFindPwdVerify(String code, String msg) {

    }

    @Override
    public void changeDeviceLogin(String msg) {

    }

    @Override
    public void onRetryPwd(String code, String msg) {

    }

    @OnTextChanged(R.id.verify_code)
    void onVerifyTextChanged(CharSequence ch) {
    }

    @Override
    public void checkIpIsXiamen(String siteId, String message, boolean isLogin) {

    }

    @OnClick(R.id.next_step_verify)
    void onNextStepVerify() {
        InputMethodUtils.hideSoftInput(verifyCode);
        final String code = verifyCode.getText().toString();
        // Empty input gets its own toast, so checkInput only ever receives a non-empty code from
        // here.
        if (StringUtils3.isEmpty(code)) {
            toastor.showToast(mActivity.getString(R.string.regist_code_empty));
        } else if (checkInput(code)) {
            showLoading();
            if (loginPresenter != null) {
                // The account comes from the app context rather than from this screen, and the
                // remaining arguments are passed unchanged.
                loginPresenter.verifyLogin(AppContext.getInstance().getLoginAccount(), code, "2", "");
            }
        } else {
            toastor.showToast(mActivity.getString(R.string.regist_code_error));
        }
    }

    @OnClick(R.id.retry_verify_code)
    void onRegistAccountClick() {
        // Resends stop once five responses have arrived: the automatic first request plus four
        // retries gives a count of 5, which is over 4, so a sixth send shows the limit toast
        // instead.
        if (mGetCodeCount > 4) {
            toastor.showToast(getString(R.string.regist_getcode_error));
        } else {
            getCode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
    }


    private void goHomePage() {

        mExit = 1;
        IntentBuilder.create(mActivity, MainActivity.class).start();
    }


    /**
     * Each tick decrements mTimeInv before showing it, so the label reads 60, 59, and so on, and
     * the chain stops when showResentTime receives 0.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showResentTime(--mTimeInv);
        }
    };

    /**
     * 倒计时
     */
    private void showResentTime(int sec) {
        // The null check lets the countdown end quietly after removeRunnable has cleared the
        // button reference.
        if (retryVerifyCode != null) {
            // At zero the button is re-enabled and no further tick is posted; above zero it stays
            // disabled and reschedules itself one second later.
            if (sec <= 0) {
                retryVerifyCode.setEnabled(true);
                retryVerifyCode.setText(R.string.retry_verify_code);
                retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_ff7e56));
            } else {
                retryVerifyCode.setEnabled(false);
                retryVerifyCode.setText(String.format(getString(R.string.register_code_time), sec));
                retryVerifyCode.setTextColor(getResources().getColor(R.color.bg_c));
                retryVerifyCode.postDelayed(mRunnable, 1000);
            }
        }
    }

    private void removeRunnable() {
        // Cancels any pending tick posted on the button, then drops the button reference so that
        // later showResentTime calls do nothing.
        if (mRunnable != null && retryVerifyCode != null) {
            retryVerifyCode.removeCallbacks(mRunnable);
            retryVerifyCode = null;
        }
    }

    /**
     * 确定是否退出当前页的提示框
     */
    private void showDialog() {
        // Skips building a second dialog while one is already showing.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setContent(mActivity.getString(R.string.check_quit)).setContentTextColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setNegativeTextColor(mActivity.getResources().getColor(R.color.font_6))
                    .setCancelable(false).setCanceledOnTouchOutside(false).setConfirmTextColor(mActivity.getResources().getColor(R.color.colorAccent))
                    .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The countdown is stopped before the fragment is popped, so no tick
                            // runs against the departing screen.
                            removeRunnable();
                            getContext().popTopFragment(null);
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
        if (loginPresenter != null) {
            // Detaches the view from the presenter and drops the presenter, so onNextStepVerify
            // and getCode skip their requests if they are called afterwards.
            loginPresenter.attachView((UserContract.LoginView) null);
            loginPresenter = null;
        }
        hideLoading();
    }

    /**
     * 输入验证码
     *
     * @return true  验证成功   false 验证失败
     */
    private boolean checkInput(String code) {
        boolean canVerify = true;
        // Only lengths 4 and 6 pass. For example, "12345" has length 5, so the field shakes and
        // false is returned, which makes onNextStepVerify show the code-error toast.
        if (TextUtils.isEmpty(code) || (code.length() != 4 && code.length() != 6)) {
            canVerify = false;
            //输入错误 抖动
            shakeController();
        }
        return canVerify;
    }

    /**
     * 抖动效果
     */
    private void shakeController() {
        Animation shakeAnim = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        verifyCode.startAnimation(shakeAnim);
    }

    @OnClick(R.id.verify_content)
    void onVerifyContentClick() {
        InputMethodUtils.hideSoftInput(verifyContent);
    }

    @OnClick(R.id.ftv_agree_name)
    void onAgreeName() {
        // The page title is the agreement name with its 《 and 》 brackets stripped.
        WebApiActivity.startWebViewAct(mActivity, "http://terms.example", mActivity.getString(R.string.user_agree_name).replace("《", "").replace("》", ""), "5");
    }


}
