/*
 * Confirms the changed number and, on the confirm button, asks the presenter to log out. When the
 * presenter reports success, the new number is written into the shared user info. The page then
 * returns 5027 to PhoneCheckActivity, which starts the chain of results ending in the full logout
 * in PhoneActivity. Back navigation is blocked, both the on-screen back icon and the system back
 * key, so the flow can only end through that button.
 */
package com.bridarex.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.utils.TextSpanUtils;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

public class PhoneSuccessActivity extends BaseActivity implements PhoneInterface.IView {

    private PhonePresenter basePresenter;
    private View viewChangeView;
    private TextView tvTip;
    private TextView tvPhoneTitle;
    private EditText edtPhone;
    private View viewSuccessView;
    private TextView tvNewPhone;
    private Button btnFunction;
    private Button btnMsg;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity);
        initView();
        basePresenter = new PhonePresenter(this);
        mTitleHeaderBar.setVisibility(View.GONE);
        onPrepared();
    }

    public void initView() {
        TextView topTab = (TextView) findViewById(R.id.topbarTv);
        topTab.setText("更换绑定手机号");
        // Made invisible rather than removed, so the title bar keeps its layout.
        findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);

        phone = getIntent().getStringExtra("phone");
        viewChangeView = findViewById(R.id.viewChangeView);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvPhoneTitle = (TextView) findViewById(R.id.tvPhoneTitle);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        viewSuccessView = findViewById(R.id.viewSuccessView);
        tvNewPhone = (TextView) findViewById(R.id.tvNewPhone);
        btnFunction = (Button) findViewById(R.id.btnFunction);
        btnMsg = (Button) findViewById(R.id.btnMsg);

        viewChangeView.setVisibility(View.GONE);
        viewSuccessView.setVisibility(View.VISIBLE);
        btnMsg.setVisibility(View.GONE);

        btnFunction.setText("确定");
        tvNewPhone.setText("下次请使用" + phone + "登录");
        // Colours the number inside the sentence. The span starts after the five-character prefix
        // and ends at index 16, which covers exactly an 11-digit number (5 + 11 = 16).
        tvNewPhone.setText(TextSpanUtils.setForegroundSpan(tvNewPhone.getText(),
                Color.parseColor("#00B6F8"), "下次请使用".length(), 16));
        btnFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePresenter.loginOut();
            }
        });
        EventTracker.onEvent("03_16_01_intoChangePhoneSuccess");
    }

    public void onPrepared() {

    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void success(PhoneBean bean) {
        // Any success reply is taken as confirmation; the bean itself is not read.
        AppContext.getInstance().getUserInfo().setPhonenumber(phone);
        // This is the code PhoneCheckActivity waits for in its onActivityResult.
        setResult(5027);
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onBackPressed() {
        // back is disabled on the success page
    }
}
