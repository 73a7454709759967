/*
 * Lets the user enter a new phone number to rebind the account. On start it asks the presenter how
 * many changes remain and shows that count in the tip. While the user types, the next-step button
 * is enabled only for a number that passes the phone check. A click rejects the current number or
 * a zero remaining count, otherwise requests an SMS code, and the success callback opens
 * PhoneCheckActivity with the number and transaction index and closes this screen.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.contract.PhoneChangeContract;
import com.bridarex.parent.login.presenter.PhoneChangePresenter;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.phone.PhoneBean;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.roundview.RoundViewDelegate;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;

/**
 * @Description:绑定新手机
 */
public class PhoneChangeActivity extends BaseParentActivity<PhoneChangePresenter> implements TextWatcher,
                                                                                            PhoneChangeContract.IPhoneChangeView {

    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.edtPhone)
    PhoneEditText edtPhone;
    @Bind(R.id.tv_next_step)
    RoundTextView nextStepTv;
    /**
     * Remaining-change info, set only by onLoadChangeCountSuc with a non-null bean; while it is
     * null the remaining-count check on click is skipped.
     */
    private PhoneBean bean;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_phone_change;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected PhoneChangePresenter initPresenter() {
        return new PhoneChangePresenter();
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.change_bind_phone);

        edtPhone.addTextChangedListener(this);
        // The result arrives in onLoadChangeCountSuc; the query uses the number currently stored
        // for the user.
        getPresenter().loadChangeCount(UserManager.getInstance().getUserInfo().getPhonenumber());
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MODIFY_MOBILE, "", "", "4");
        // Page statistics are recorded as a pair: type 1 when the view is set up and type 0 in
        // onDestroy, each with the stay time and path id.
        pvCount(1);
    }

    private void pvCount(int pvtype) {
        PersonalStatistics.recordPageStayFourth(pvtype, getStayTime(), getPathId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pvCount(0);
    }

    @OnClick(R.id.tv_next_step)
    public void onClickNextStep() {
        // Submitting the number already bound to the account shows a toast and sends no request.
        if (edtPhone.getPhone().equals(UserManager.getInstance().getUserInfo().getPhonenumber())) {
            ToastUtils.showGlobalToastById(R.string.two_phone_same);
            return;
        }

        if (null != bean) {
            // The remaining count is a string, trimmed and parsed before the check, so " 0 " also
            // counts as zero and blocks the request.
            if (Integer.parseInt(bean.getSurplus().trim()) == 0) {
                ToastUtils.showGlobalToastById(R.string.operation_more_three);
                return;
            }
        }

        // The dialog is hidden by either verify-code callback, onLoadVerifyCodeSuc or
        // onLoadVerifyCodeFail.
        showProgressDialog();
        // PhoneCheckActivity passes the same literal when it resends the code.
        getPresenter().loadVerifyCode(edtPhone.getPhone(), "changPhone");
    }

    @Override
    public void onLoadChangeCountSuc(PhoneBean bean) {
        if (bean != null) {
            this.bean = bean;
            tvTip.setText(String.format(getString(R.string.bind_phone_tip), this.bean.getSurplus()));
        }
    }

    @Override
    public void onLoadVerifyCodeSuc(GetLoginSmsBean bean) {
        hideProgressDialog();
        // This screen finishes once the check screen is started, so back navigation from there
        // does not return here.
        PhoneCheckActivity.start(this, edtPhone.getPhone(), bean.getTransactionIndex());
        finish();
    }

    @Override
    public void onLoadVerifyCodeFail(int errCode, String errMsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errMsg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-digits are dropped before the length test, so a formatted "138 0013 8000" counts as
        // 11 digits.
        String phone = CommonUtils.stripNonDigits(s.toString());
        RoundViewDelegate delegate = nextStepTv.getDelegate();
        // Under 11 digits the button is grey and disabled with no message; at 11 or more the phone
        // check decides between blue and enabled, or grey, disabled and an error toast.
        if (phone.length() >= 11) {
            if (!CommonUtils.isPhoneNumber(phone)) {
                if (delegate != null) {
                    delegate.setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
                }
                nextStepTv.setEnabled(false);
                // The toast repeats on every further edit while the text stays at 11 or more
                // digits and still fails the check.
                ToastUtils.showGlobalToastById(R.string.regist_account_phone_error);
            } else {
                if (delegate != null) {
                    delegate.setBackgroundColor(getResources().getColor(R.color.color_00AAFF));
                }
                nextStepTv.setEnabled(true);
            }
        } else {
            if (delegate != null) {
                nextStepTv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
            }
            nextStepTv.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
