/*
 * Screen where the user requests a withdrawal of an amount they type in. onCreate inflates the
 * layout, creates the presenter and registers this activity as its withdraw view, then wires the
 * submit button and shows the balance passed in the intent. Submitting sends the trimmed amount to
 * the presenter, which answers through onWithDrawResuleDeleage. That callback re-enables the
 * button and then either opens the follow-up screen or shows a dialog. onDestroy detaches this
 * activity from the presenter.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.WithDrawInfo;
import com.bridarex.parenting.presenter.BindWXContract;
import com.bridarex.parenting.presenter.BindWXPresenter;
import com.quatevex.common.utils.NetworkUtils;
import com.bridarex.utils.DecimalInputFilter;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;

public class WithDrawCrashActivity extends BaseActivity implements BindWXContract.WithDrawView {

    private BindWXPresenter mWxPresent;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.tv_canwith)
    TextView tv_canwith;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    private String balance;
    private BaseDialog mBaseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawcrash);
        initPresent();
        initView();
    }

    private void initPresent() {
        mWxPresent = new BindWXPresenter(this);
        mWxPresent.setWithDrawView(this);
    }

    private void initView() {
        mTitleHeaderBar.setTitle("申请提现");
        et_money.setFilters(new InputFilter[]{new DecimalInputFilter()});
        et_money.setFocusable(true);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick flags are dropped before any other check runs.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(WithDrawCrashActivity.this)) {
                    toastor.showToastById(R.string.not_connect_to_server);
                    return;
                }
                // Only emptiness is checked here. Otherwise the value is limited only by the
                // DecimalInputFilter set on et_money.
                if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
                    toastor.showToast("请输入有效金额");
                    return;
                }
                showLoading();
                // The button stays disabled until the presenter's callback re-enables it, so a
                // second request cannot start while one is pending.
                tv_submit.setEnabled(false);
                if (mWxPresent != null) {
                    mWxPresent.withDrawCrash(et_money.getText().toString().trim());
                }
            }
        });
        // The balance extra is optional. When it is absent or empty, the label keeps its layout
        // text and balance stays null.
        String stringExtra = getIntent().getStringExtra("balance");
        if (!TextUtils.isEmpty(stringExtra)) {
            balance = stringExtra;
            tv_canwith.setText("可提现金额:" + stringExtra);
        }
    }

    @Override
    public void onWithDrawResuleDeleage(String status, String msg, WithDrawInfo withDrawInfo) {
        hideLoading();
        tv_submit.setEnabled(true);
        // Only status "10000" counts as success. A success with a null withDrawInfo only ends the
        // loading state and does not navigate.
        if ("10000".equals(status)) {
            //申请成功
            if (withDrawInfo != null) {
                IntentBuilder.from(WithDrawCrashActivity.this, PostWithDrawCrashActivity.class)
                        .putExtra("postwithdraw", withDrawInfo)
                        .start();
            }
        } else {
            //申请失败
            showTripDialog(msg);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWxPresent != null) {
            // Clears the presenter's reference to this activity before the activity is destroyed.
            mWxPresent.setWithDrawView((BindWXContract.WithDrawView) null);
            mWxPresent = null;
        }
        super.onDestroy();
    }
}
