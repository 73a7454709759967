/*
 * Runs the second step of adding a bank card. It sends an SMS code to the phone passed in the
 * launching intent and shows that number with its middle digits masked. It enables submit once a
 * six-character code is typed, then binds the card using that code. onCreate registers the screen
 * with PopPayManager, builds the views and requests a code at once. Each request through getCode
 * starts a 60-second countdown that locks the resend button. On submit, newaddcard sends the card
 * number, phone and code to bindNewCard, and a successful result calls finishAll on the same
 * manager.
 */
package com.bridarex.pay.newbankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.RemindBean;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolPhoneCode;
import com.bridarex.pay.protocol.ProtocolWalletaddBankCard;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import szy.poppay.manager.PopPayManager;

/**
 * @Description:手机验证码
 */
@TrackName(name = "钱包-添加银行卡")
public class CheckAuthPhoneActivity extends SwipeBackActivity implements View.OnClickListener{
    private TextView tv_phone;
    private EditText et_phoneCode;
    private Button btn_go, bt_getCode;
    /**
     * Set to true when startTimer begins a countdown and back to false in the countdown's
     * onFinish.
     */
    boolean isStartCount;

    /**
     * The extra keys must match the literal keys later read through getIntent ("PHONE",
     * "bankCardNo"); "idCardNo" is also put in the intent.
     */
    public static void startNewAddCardCheckPhoneAuthActivity(Context context,String phone,String bankCardNo,String idCardNo){
        Intent intent = new Intent();
        intent.putExtra("PHONE",phone);
        intent.putExtra("idCardNo",idCardNo);
        intent.putExtra("bankCardNo",bankCardNo);
        intent.setClass(context, CheckAuthPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that PopPayManager.finishAll, called after a successful bind, also reaches
        // this screen.
        PopPayManager.getInstance().addActivity(this);
        setContentView(R.layout.auth_new_add_bankcard_checkphone);
        initView();
        // The first code is requested as soon as the screen opens, so the user does not have to
        // tap the resend button first.
        getCode();
    }

    private void getCode(){
        showLoading();
        IPaymodel iPaymodel = new PayModelImpl();
        // When the PHONE extra is null or empty, no timer starts and no request is sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("PHONE"))){
            // The countdown starts before the request is made, so the resend button stays locked
            // for 60 seconds even when the request fails.
            startTimer();
            ProtocolPhoneCode protocol =new ProtocolPhoneCode();
            protocol.setPhone(getIntent().getStringExtra("PHONE"));
            protocol.setTimeExpire(1);
            iPaymodel.getCodeModel(protocol, new MtopCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The cast assumes the pay model always hands a RemindBean to onSuccess.
                    onCodeResult((RemindBean) object);
                }

                public void onCodeResult(RemindBean bean){
                    hideLoading();
                    // Both branches show the server's message first and then a local string, one
                    // for code sent and one for failure.
                    if (bean.getResult()){
                        ToastUtils.show(bean.getMsg());
                        ToastUtils.showGlobalToastById(R.string.check_get_yzm);
                    }else {
                        ToastUtils.show(bean.getMsg());
                        ToastUtils.showGlobalToastById(R.string.cash_getCode_failed);
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    hideLoading();
                    // Only the exact literal "网络错误" is replaced with the localized network-error
                    // string; any other error text is shown to the user unchanged.
                    if (errMsg.equals("网络错误")) {
                        ToastUtils.show(getString(R.string.mtop_net_error));
                    } else {
                        toastor.showToast(errMsg);
                    }
                }
            });
        }
    }

    private void initView(){
        mTitleHeaderBar.setTitle(getString(R.string.check_phone));
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        /**获取手机号-中间四位显示为********/
        if (!TextUtils.isEmpty(getIntent().getStringExtra("PHONE"))
                && getIntent().getStringExtra("PHONE").length()==11) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < getIntent().getStringExtra("PHONE").length(); i++) {
                char c = getIntent().getStringExtra("PHONE").charAt(i);
                // Indices 3 to 6 are replaced, so 13812345678 is shown as 138****5678.
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            tv_phone.setText(sb.toString());
        }

        et_phoneCode = (EditText)findViewById(R.id.et_phoneCode);
        EditCode(et_phoneCode);
        bt_getCode = (Button)findViewById(R.id.bt_getCode);
        bt_getCode.setOnClickListener(this);
        btn_go = (Button)findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
    }

    /**
     * Keeps btn_go enabled only while the trimmed code is exactly 6 characters and tv_phone shows
     * some text.
     */
    private void EditCode(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String CodeContext = s.toString().trim();
                // The phone check reads the displayed text, which is the masked number or the
                // layout text, rather than the intent extra.
                String phone = tv_phone.getText().toString().trim();
                if (TextUtils.isEmpty(CodeContext) || TextUtils.isEmpty(phone)){
                    btn_go.setEnabled(false);
                }else {
                    // For example, "12345" and "1234567" leave the button disabled, while "123456"
                    // enables it.
                    if (CodeContext.length() == 6){
                        btn_go.setEnabled(true);
                    }else {
                        btn_go.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @Description:用户获取验证码后去除按钮可用性,时间为1分钟
     */
    private void startTimer(){
        isStartCount = true;
        // Runs for 60000 ms and ticks every 1000 ms, and the label shows whole seconds left; 59400
        // ms becomes "(59)" through integer division.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled again on every tick, so the button cannot be tapped until onFinish
                // re-enables it.
                bt_getCode.setEnabled(false);
                bt_getCode.setText(getResources().getString(R.string.re_send) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                isStartCount = false;
                // After the countdown ends, the button label changes from the resend countdown
                // text to the get-code text.
                bt_getCode.setText(getResources().getString(R.string.change_getPhone_code));
                bt_getCode.setEnabled(true);
            }
        }.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_getCode:
                if (!TextUtils.isEmpty(getIntent().getStringExtra("PHONE"))){
                    ProtocolPhoneCode protocol =new ProtocolPhoneCode();
                    protocol.setPhone(getIntent().getStringExtra("PHONE"));
                    protocol.setTimeExpire(1);
                    // getCode builds its own request and restarts the countdown.
                    getCode();
                }
                break;
            case R.id.btn_go:
                String etPhoneCode = et_phoneCode.getText().toString().trim();
                // Only emptiness is checked here, because the text watcher already keeps btn_go
                // disabled unless the code has six characters.
                if (!TextUtils.isEmpty(etPhoneCode)){
                    // The loading indicator shown here is hidden in newaddcard's success or
                    // failure callback.
                    showLoading();
                    ProtocolWalletaddBankCard protoCol = new ProtocolWalletaddBankCard();
                    // The bind request carries only the card number, the phone from the intent and
                    // the typed code.
                    protoCol.setBankCardNo(getIntent().getStringExtra("bankCardNo"));
                    protoCol.setPhone(getIntent().getStringExtra("PHONE"));
                    protoCol.setVerifyCode(etPhoneCode);
                    newaddcard(protoCol);
                }
                break;
        }
    }

    /**
     * @Description 绑定新银行卡
     */
    private void newaddcard(ProtocolWalletaddBankCard protoCol) {
        // Whether the bind succeeded is read from RemindBean.getResult, not from which callback
        // fires; onFail covers transport errors.
        new PayModelImpl().bindNewCard(protoCol, new MtopCallback() {
            @Override
            public void onSuccess(Object object) {
                onBindResult((RemindBean) object);
            }

            public void onBindResult(RemindBean bean){
                hideLoading();
                if (bean.getResult()){
                    ToastUtils.show(bean.getMsg());
                    // On success, every screen registered with PopPayManager is closed, including
                    // this one and the card-info screen.
                    PopPayManager.getInstance().finishAll();
                }else {
                    // On a rejected bind, the screen stays open so the user can correct the code
                    // or request a new one.
                    ToastUtils.show(bean.getMsg());
                }
            }
            @Override
            public void onFail(String errMsg) {
                hideLoading();
                if (errMsg.equals("网络错误")) {
                    ToastUtils.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(errMsg);
                }
            }
        });
    }
}
