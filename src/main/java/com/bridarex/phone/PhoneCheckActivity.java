/*
 * Asks for the 4-digit code sent to the new number, submits it through the presenter, and runs a
 * 60-second countdown on the resend button. The countdown works by posting mRunnable to the button
 * every second. Each tick lowers the times field and redraws the button, until the count reaches
 * zero and the button is re-enabled. success() handles two replies: a null bean after a resend
 * restarts the countdown, and a bean of type 1 opens PhoneSuccessActivity. When that page finishes
 * with 5027, this page answers 5026 and closes, stopping the countdown.
 */
package com.bridarex.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

public class PhoneCheckActivity extends BaseActivity implements PhoneInterface.IView {

    private PhonePresenter basePresenter;
    private View viewChangeView;
    private TextView tvTip;
    private TextView tvPhoneTitle;
    private EditText edtPhone;
    private View viewSuccessView;
    private TextView tvNewPhone;
    private Button btnFunction;
    private Button btnMsg;
    private EditText edtMsg;
    private String phone;
    /**
     * Seconds left on the resend countdown. showTime puts it back to 60 whenever the countdown
     * reaches zero, so the next run starts from a full minute.
     */
    private int times = 60;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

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
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneCheckActivity.this.finish();
            }
        });
        // The number arrives from PhoneChangeActivity under the "phone" key. It is reused both for
        // the resend request and for the success page.
        phone = getIntent().getStringExtra("phone");
        viewChangeView = findViewById(R.id.viewChangeView);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvPhoneTitle = (TextView) findViewById(R.id.tvPhoneTitle);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        edtMsg = (EditText) findViewById(R.id.edtMsg);
        viewSuccessView = findViewById(R.id.viewSuccessView);
        tvNewPhone = (TextView) findViewById(R.id.tvNewPhone);
        btnFunction = (Button) findViewById(R.id.btnFunction);
        btnMsg = (Button) findViewById(R.id.btnMsg);

        viewSuccessView.setVisibility(View.GONE);

        tvPhoneTitle.setText("手机号");
        tvTip.setText("您的新手机" + phone + "\n会收到一条含有4位数字验证码的短信");
        // The shared layout is reused: the phone row is hidden and the code field is shown in its
        // place.
        tvPhoneTitle.setVisibility(View.GONE);
        edtPhone.setVisibility(View.GONE);
        edtMsg.setVisibility(View.VISIBLE);
        btnFunction.setText("下一步");
        btnFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness and a length of exactly 4 are checked here. Whether the code is
                // correct is left to the server via getChangePhone.
                if (TextUtils.isEmpty(getCode())) {
                    Toast.makeText(PhoneCheckActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (getCode().length() != 4) {
                    Toast.makeText(PhoneCheckActivity.this, "验证码有误，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    basePresenter.getChangePhone(getCode());
                }
            }
        });
        btnMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent("03_16_02_recaptureIDCode");
                basePresenter.getChangeCode(phone, "1");
            }
        });
        // The countdown starts as soon as the page opens, since the previous page has just
        // requested the first code.
        showTime(times);
        EventTracker.onEvent("03_15_01_intoCheckPhone");
    }

    private String getCode() {
        return edtMsg.getText().toString().trim();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5027) {
            // 5027 comes from PhoneSuccessActivity after the change is confirmed. The countdown is
            // stopped before this page finishes.
            setResult(5026);
            removeRunnable();
            finish();
        }
    }

    @Override
    public void success(PhoneBean bean) {
        if (bean == null) {
            // code was resent: restart the countdown
            showTime(times);
        } else {
            // Only type 1 moves the flow on; other non-null replies leave the page as it is.
            if (bean.getType() == 1) {
                EventTracker.onEvent("03_16_04_changeSuccess");
                Intent intent = new Intent(PhoneCheckActivity.this, PhoneSuccessActivity.class);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements the field rather than a local copy, so the next showTime call sees the
            // new count.
            times--;
            showTime(times);
        }
    };

    /**
     * The parameter shadows the field. With 60, the button is greyed, disabled and labelled with
     * 60, and a tick is posted for one second later. After 60 ticks the value is 0, so the button
     * turns orange and is enabled, and the field is reset to 60.
     */
    private void showTime(int times) {
        if (times <= 0) {
            btnMsg.setBackgroundResource(R.drawable.phone_orange_selector);
            btnMsg.setEnabled(true);
            btnMsg.setText("获取验证码");
            btnMsg.setTextColor(getResources().getColor(R.color.white));
            this.times = 60;
        } else {
            btnMsg.setBackgroundResource(R.drawable.phone_gray_selector);
            btnMsg.setEnabled(false);
            btnMsg.setText(times + "s后重新获取");
            btnMsg.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            // Each call posts one tick, and a tick posts the next only by calling back into this
            // method, so the chain ends by itself at zero.
            btnMsg.postDelayed(mRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the countdown stops posting to this view once the page is
        // gone, whichever way it was left.
        removeRunnable();
        super.onDestroy();
    }

    /**
     * Cancels any pending tick and puts the button back in its enabled, orange-labelled state, so
     * the countdown cannot outlive the page.
     */
    private void removeRunnable() {
        if (mRunnable != null) {
            btnMsg.removeCallbacks(mRunnable);
            btnMsg.setBackgroundResource(R.drawable.phone_orange_selector);
            btnMsg.setEnabled(true);
            btnMsg.setText("获取验证码");
        }
    }

}
