/*
 * Checks the new number with an SMS code and then commits the change. It reads the number and
 * transaction index from the intent, starts a 60-second resend countdown, and enables next only
 * while the code field has text. Next requires a 4-character code and asks the presenter to verify
 * it; success chains into changePhone with the same transaction index. When that succeeds,
 * changePhoneSuc stores the new number, posts ModifyPhoneSucEvent and opens PhoneSuccessActivity.
 * Resending replaces the transaction index and restarts the countdown, and the back key goes
 * through a confirmation dialog.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.contract.PhoneCheckContract;
import com.bridarex.parent.login.event.ModifyPhoneSucEvent;
import com.bridarex.parent.login.presenter.PhoneCheckPresenter;
import com.calvorix.view.BaseDialog;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.ToastUtils;

/**
 * @Description:验证新手机
 */
public class PhoneCheckActivity extends BaseParentActivity<PhoneCheckPresenter> implements
                                                                                PhoneCheckContract.IPhoneCheckView {

    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.verify_code)
    EditText verifyCodeEt;
    @Bind(R.id.retry_verify_code)
    RoundTextView retrySend;
    @Bind(R.id.tv_next_step)
    RoundTextView nextStepTv;
    private String   phone;
    /**
     * Starts as the intent value and is replaced on each successful resend; both checkVerifyCode
     * and changePhone send the current value.
     */
    private String   transactionIndex;
    /**
     * Seconds left before resend is allowed; it is decremented before each display, so the shown
     * values run 60, 59, … 1, and reaching 0 re-enables the resend view.
     */
    private int      times       = 60;
    /**
     * One tick of the countdown; showTime posts it on retrySend every second until the count
     * reaches 0 or removeRunnable drops the pending post.
     */
    private Runnable mRunnable   = new Runnable() {
                                     @Override
                                     public void run() {
                                         showTime(--times);
                                     }
                                 };

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_phone_check;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected PhoneCheckPresenter initPresenter() {
        return new PhoneCheckPresenter();
    }

    public static void start(Context context, String phone, String transactionIndex) {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("transactionIndex", transactionIndex);
        context.startActivity(intent);
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.change_bind_phone);

        phone = getIntent().getStringExtra("phone");
        transactionIndex = getIntent().getStringExtra("transactionIndex");
        tvTip.setText(String.format(getString(R.string.bind_check_newphone_tip), phone));
        // The countdown starts right away because the previous screen has just sent the code.
        showTime(times);
        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button; the 4-character rule is applied only on
                // click.
                if (s.toString().length() > 0) {
                    nextStepTv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_00AAFF));
                    nextStepTv.setEnabled(true);
                } else {
                    nextStepTv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
                    nextStepTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the countdown does not keep posting after the screen is gone.
        removeRunnable();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone never closes the screen; only the dialog's
        // positive button calls finish.
        showBackDialog();
    }

    public void showBackDialog() {
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
        builder.setTextColor(getResources().getColor(R.color.font_2))
               .setCancelable(false)
               .setCanceledOnTouchOutside(true)
               .setWidthRatio(1f)
               .setDimAmount(0.8f)
               .setTextSize(18)
               .setMessageColorRes(R.color.color_333333)
               .setMessage(getString(R.string.change_phone_back_tip))
                .setPositiveButton(R.string.operation_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        builder.show();
    }

    @OnClick(R.id.tv_next_step)
    public void onClickNextStep() {
        // The trimmed code must be exactly 4 characters; "123" or "12345" shows an error toast and
        // sends no request.
        if (getCode().length() != 4) {
            ToastUtils.showGlobalToastById(R.string.verify_error);
            return;
        }

        showProgressDialog();
        // On success the dialog stays up through onCheckVerifyCodeSuc and changePhone, and is
        // hidden in changePhoneSuc or changePhoneFail.
        getPresenter().checkVerifyCode(phone, getCode(), transactionIndex);
    }

    private String getCode() {
        return verifyCodeEt.getText().toString().trim();
    }

    @OnClick(R.id.retry_verify_code)
    public void getVerifyCode() {
        showProgressDialog();
        getPresenter().loadVerifyCode(phone, "changPhone");
    }

    /**
     * Example: with times at 1 the tick sets it to 0 and calls showTime(0), which enables resend,
     * shows the resend text and resets times to 60 for the next round without posting again.
     */
    private void showTime(int time) {
        if (retrySend != null) {
            if (time <= 0) {
                retrySend.setEnabled(true);
                retrySend.setText(getResources().getString(R.string.re_send_sms));
                retrySend.setTextColor(getResources().getColor(R.color.color_00AAFF));
                times = 60;
                return;
            }
            retrySend.setEnabled(false);
            retrySend.setText(String.format(getString(R.string.register_code_time), time));
            retrySend.setTextColor(getResources().getColor(R.color.color_bbbbbd));
            retrySend.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Clears the pending tick and restores the resend view's enabled state and text; times is left
     * as it was.
     */
    private void removeRunnable() {
        if (null != mRunnable) {
            if (null != retrySend) {
                retrySend.removeCallbacks(mRunnable);
                retrySend.setEnabled(true);
                retrySend.setText(getResources().getString(R.string.re_send_sms));
            }
        }
    }

    @Override
    public void changePhoneSuc() {
        hideProgressDialog();
        EventTracker.trackEvent("03_16_04_changeSuccess");
        // The stored user number is updated before the event is posted and the success screen is
        // opened.
        UserManager.getInstance().getUserInfo().setPhonenumber(phone);
        MessageUtil.post(new ModifyPhoneSucEvent());
        PhoneSuccessActivity.start(this, phone);
        finish();
    }

    @Override
    public void changePhoneFail(int errCode, String errMsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errMsg);
    }

    @Override
    public void onLoadVerifyCodeSuc(GetLoginSmsBean bean) {
        hideProgressDialog();
        // For a null bean the dialog is hidden, but the old transaction index is kept and no new
        // countdown starts.
        if (null != bean) {
            transactionIndex = bean.getTransactionIndex();
            times = 60;
            showTime(times);
        }
    }

    @Override
    public void onLoadVerifyCodeFail(int errCode, String errMsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errMsg);
    }

    @Override
    public void onCheckVerifyCodeSuc() {
        // The progress dialog from onClickNextStep is left showing while the change request runs.
        getPresenter().changePhone(phone, transactionIndex);
    }

    @Override
    public void onCheckVerifyCodeFail(int errCode, String errMsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errMsg);
    }
}
