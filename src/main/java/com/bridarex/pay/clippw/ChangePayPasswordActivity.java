/*
 * Lets the user set, change or reset the payment password, with the mode taken from the PWFLAY
 * extra. In the home and forget modes the user enters an SMS code and the new password goes out
 * through the reset call. In the change mode the user enters the current password, which is sent
 * together with the new one. iniUI picks the title and, for change, swaps which layout block is
 * visible, and the old-password field checks itself against the server once it holds six
 * characters. Passwords leave only as ciphertext: the current one through Encryptor and
 * CipherEncoder, the new one through AesUtil with CipherKeys.KEY.
 */
package com.bridarex.pay.clippw;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.bean.RemindBean;
import com.bridarex.pay.clippw.crypto.AesUtil;
import com.bridarex.pay.clippw.crypto.CipherEncoder;
import com.bridarex.pay.clippw.crypto.CipherKeys;
import com.bridarex.pay.clippw.crypto.Encryptor;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolChangePayPw;
import com.bridarex.pay.protocol.ProtocolCheckPayPw;
import com.bridarex.pay.protocol.ProtocolPhoneCode;
import com.bridarex.pay.protocol.ProtocolRestSellerPaymentCode;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.io.UnsupportedEncodingException;

@TrackName(name = "")
public class ChangePayPasswordActivity extends SwipeBackActivity implements View.OnClickListener {

    private Button bt_getCode;
    private EditText et_oldppw;
    private EditText et_retrievepwd_code;
    private EditText et_newppw;
    private EditText et_newppw_once;
    private Button btn_change_ppw;
    /**
     * Set to true when the 60-second resend countdown starts and cleared in onFinish.
     */
    private boolean isStartCount;
    /**
     * Ciphertext bytes and encoded strings for the new password, msgs and newCipher in change mode
     * and msgsk and newCipherk in reset mode; each submit overwrites them.
     */
    private byte[] msgs;
    private byte[] msgsk;
    private String newCipher;
    private String newCipherk;
    /**
     * Encoded current password sent with a change request.
     */
    private String currentCipher;
    /**
     * The SMS code as typed, read on submit without trimming.
     */
    private String code;
    /**
     * Encoded old password written by the live check in the old-password watcher.
     */
    private String cipher;

    /**
     * pwflag must be home, change or forget for iniUI and the submit handler to act; any other
     * value sets no title here, and the submit button then does nothing.
     */
    public static void startChangePayPwPwActivity(Context context, String pwflag) {
        Intent intent = new Intent();
        intent.putExtra("PWFLAY", pwflag);
        intent.setClass(context, ChangePayPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.cash_change_paypw);
        iniUI();
    }


    private void iniUI() {
        RelativeLayout rel_changeppw = (RelativeLayout) findViewById(R.id.rel_changeppw);
        RelativeLayout rel_forgetppw = (RelativeLayout) findViewById(R.id.rel_forgetppw);
        TextView tv_newpw_tip = (TextView) findViewById(R.id.tv_newpw_tip);
        // home and forget only set the title and keep the layout's initial visibility; change also
        // hides rel_forgetppw and shows rel_changeppw.
        if (getIntent().getStringExtra("PWFLAY").equals("home")) {
            mTitleHeaderBar.setTitle(getString(R.string.setPaypw));
            tv_newpw_tip.setText("");
        } else if (getIntent().getStringExtra("PWFLAY").equals("change")) {
            mTitleHeaderBar.setTitle(getString(R.string.cash_change_paypw));
            tv_newpw_tip.setText("");
            rel_forgetppw.setVisibility(View.GONE);
            rel_changeppw.setVisibility(View.VISIBLE);
        } else if (getIntent().getStringExtra("PWFLAY").equals("forget")) {
            mTitleHeaderBar.setTitle(getString(R.string.resetPayPw));
            tv_newpw_tip.setText("");
        }
        bt_getCode = (Button) findViewById(R.id.bt_getCode);
        et_oldppw = (EditText) findViewById(R.id.et_oldppw);
        // Only the old-password field gets the live server check; the new-password fields are
        // checked on submit.
        rebulid(et_oldppw);//EditText监听
        et_retrievepwd_code = (EditText) findViewById(R.id.et_retrievepwd_code);
        et_newppw = (EditText) findViewById(R.id.et_newppw);
        et_newppw_once = (EditText) findViewById(R.id.et_newppw_once);
        btn_change_ppw = (Button) findViewById(R.id.btn_change_ppw);
        bt_getCode.setOnClickListener(this);
        btn_change_ppw.setOnClickListener(this);
    }

    private void rebulid(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String checkOldPW = s.toString().trim();
                // Fires on every edit that leaves exactly six trimmed characters, so typing the
                // sixth digit sends one check, and deleting a seventh character back down to six
                // sends another.
                if (checkOldPW.length() == 6) {//检验原密码
                    IPaymodel paymodel = new PayModelImpl();
                    ProtocolCheckPayPw payPw = new ProtocolCheckPayPw();
                    // This local array hides the msgs field; only the encoded string is kept, in
                    // the cipher field.
                    byte[] msgs = null;
                    try {
                        msgs = Encryptor.encrypt(checkOldPW.getBytes("UTF-8"));
                        cipher = CipherEncoder.encode(msgs);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    payPw.setCipher(cipher);
                    paymodel.checkPayPw(payPw, new MtopCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleResult((CashResult) response);
                        }

                        public void handleResult(CashResult cashresult) {
                            // A true result prompts for the new password; otherwise the server's
                            // message is shown.
                            if (cashresult.getResult()) {

                                ToastUtils.show(getResources().getString(R.string.et_new_pw));
                            } else {
                                ToastUtils.show(cashresult.getMsg());
                            }


                        }

                        @Override
                        public void onFail(String error) {
                            // An empty error string counts as a network failure and shows the
                            // mtop_net_error text; any other text is shown as is through the
                            // inherited toastor.
                            if (error.equals("")) {
                                ToastUtils.show(getString(R.string.mtop_net_error));
                            }
                            else {
                                toastor.showToast(error);
                            }
                        }
                    });

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * 60秒倒计时
     */
    private void startTimer() {
        isStartCount = true;
        // 60 * 1000 ms in total with a tick every 1000 ms; each tick shows the whole seconds left,
        // e.g. 42500 ms shows as 42 plus the cash_code_wait text, because integer division drops
        // the remainder.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long ms) {
                // Disabling on every tick keeps the button locked for the whole countdown;
                // onFinish restores the get_phone_code label and enables it again.
                bt_getCode.setEnabled(false);
                bt_getCode.setText((ms / 1000) + getResources().getString(R.string.cash_code_wait));
            }

            @Override
            public void onFinish() {
                isStartCount = false;
                bt_getCode.setText(getResources().getString(R.string.get_phone_code));
                bt_getCode.setEnabled(true);
            }
        }.start();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_getCode://获取验证码
                String phonenumber = AppContext.getInstance().getUserInfo().getPhonenumber();
                // The countdown starts before the request is sent, and onFail does not cancel it,
                // so the button stays locked for 60 seconds even when the request fails.
                startTimer();
                IPaymodel paymodel = new PayModelImpl();
                ProtocolPhoneCode phoneCode = new ProtocolPhoneCode();
                phoneCode.setPhone(phonenumber);
                phoneCode.setTimeExpire(1);
                // Both callbacks below call hideLoading, so the indicator clears on success and on
                // failure.
                showLoading();
                paymodel.getPhoneCode(phoneCode, new MtopCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResult((RemindBean) response);
                    }

                    public void handleResult(RemindBean cashresult) {
                        hideLoading();
                        // The toast depends only on the result flag; the server's message is not
                        // shown for the code request.
                        if (cashresult.getResult()) {
                            ToastUtils.show(getResources().getString(R.string.cash_getCode));
                        } else if (!cashresult.getResult()) {
                            ToastUtils.show(getResources().getString(R.string.cash_getCode_faled));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        // Same error mapping as in the old-password check.
                        if (error.equals("")) {
                            ToastUtils.show(getString(R.string.mtop_net_error));
                        }
                        else {
                            toastor.showToast(error);
                        }
                    }
                });
                break;
            case R.id.btn_change_ppw:
                String oldPW = et_oldppw.getText().toString().trim();
                // Unlike the three password fields, the code is not trimmed.
                code = et_retrievepwd_code.getText().toString();
                String newPW = et_newppw.getText().toString().trim();
                String newPW_ONE = et_newppw_once.getText().toString().trim();
                // home and forget share one path, which needs the SMS code in place of the old
                // password.
                if (getIntent().getStringExtra("PWFLAY").equals("home") || getIntent().getStringExtra("PWFLAY").equals("forget")) {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show("");
                        return;
                    }
                    if (TextUtils.isEmpty(newPW)) {
                        ToastUtils.show("");
                        return;
                    }
                    // Only a minimum length is checked: five characters are rejected, six or more
                    // pass.
                    if (newPW.length() < 6) {
                        ToastUtils.show("");
                        return;
                    }

                    if (TextUtils.isEmpty(newPW_ONE)) {
                        ToastUtils.show(getResources().getString(R.string.once_et_paypw));
                        return;
                    }
                    // The confirmation must equal the trimmed new password exactly; e.g. 123456
                    // and 123456 pass, while 123456 and 123465 stop with cash_pw_twice_same.
                    if (!newPW.equals(newPW_ONE)) {
                        ToastUtils.show(getResources().getString(R.string.cash_pw_twice_same));
                        return;
                    }

                    IPaymodel paymodel2 = new PayModelImpl();
                    ProtocolRestSellerPaymentCode restSellerPaymentCode = new ProtocolRestSellerPaymentCode();
                    // Starting from an empty array gives AesUtil.encode an input even if the
                    // encryption throws.
                    msgsk = new byte[0];
                    try {
                        msgsk = AesUtil.encrypt(newPW.getBytes("utf-8"), CipherKeys.KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        newCipherk = AesUtil.encode(msgsk);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The new password goes out only as the AES cipher, paired with the SMS code.
                    restSellerPaymentCode.setCipher(newCipherk);
                    restSellerPaymentCode.setCode(code);
                    showLoading();
                    paymodel2.restSellPayPw(restSellerPaymentCode, new MtopCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleResult((RemindBean) response);
                        }

                        public void handleResult(RemindBean cashresult) {
                            hideLoading();
                            // When AppContext holds pay-password info, it takes the server's
                            // result flag whether or not the reset succeeded.
                            if(AppContext.getInstance().getPayPwInfo()!=null)
                            AppContext.getInstance().getPayPwInfo().setResult(cashresult.getResult());
                            // On success the server's message is shown and the screen closes; on
                            // failure the message is shown and the form stays open for another
                            // try.
                            if (cashresult.getResult()) {
                                ToastUtils.show(cashresult.getMsg());
                                finish();
                            } else
                            if (!cashresult.getResult()) {
                                ToastUtils.show(cashresult.getMsg());
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            hideLoading();
                            if (error.equals("")) {
                                ToastUtils.show(getString(R.string.mtop_net_error));
                            }
                            else {
                                toastor.showToast(error);
                            }
                        }
                    });


                }

                else if (getIntent().getStringExtra("PWFLAY").equals("change")) {

                    if (TextUtils.isEmpty(oldPW)) {
                        ToastUtils.show("");
                        return;
                    }
                    if (TextUtils.isEmpty(newPW)) {
                        ToastUtils.show("");
                        return;
                    }

                    if (newPW.length() < 6) {
                        ToastUtils.show("");
                        return;
                    }
                    if (TextUtils.isEmpty(newPW_ONE)) {
                        ToastUtils.show("");
                        return;
                    }


                    // This check runs before the match check, so old 123456, new 123456 and
                    // confirm 654321 report cash_pw_no_same rather than a mismatch.
                    if (newPW.equals(oldPW) || newPW_ONE.equals(oldPW)) {

                        ToastUtils.show(getResources().getString(R.string.cash_pw_no_same));
                        return;
                    }
                    if (!newPW_ONE.equals(newPW)) {

                        ToastUtils.show(getResources().getString(R.string.modifypwd_error_buyizhis));
                        return;
                    }
                    if (!TextUtils.isEmpty(oldPW)&&!TextUtils.isEmpty(newPW)&&!TextUtils.isEmpty(newPW_ONE)){

                        //修改支付密码
                        IPaymodel paymodel2 = new PayModelImpl();
                        ProtocolChangePayPw changePayPw = new ProtocolChangePayPw();

                        try {
                            // The current password uses the same Encryptor and CipherEncoder
                            // scheme as the live check, while the new password below uses AES with
                            // CipherKeys.KEY.
                            currentCipher = CipherEncoder.encode(Encryptor.encrypt(oldPW.getBytes("UTF-8")));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        changePayPw.setCurrentCipher(currentCipher);

                        // As in the reset path, the empty array gives AesUtil.encode an input if
                        // the encryption throws.
                        msgs = new byte[0];
                        try {
                            msgs = AesUtil.encrypt(newPW.getBytes("utf-8"), CipherKeys.KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            newCipher = AesUtil.encode(msgs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        changePayPw.setNewCipher(newCipher);
                        showLoading();
                        paymodel2.changePayPw(changePayPw, new MtopCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                handleResult((RemindBean) response);
                            }

                            public void handleResult(RemindBean cashresult) {
                                hideLoading();
                                // Only success closes the screen; failure shows the fixed
                                // modifypwd_failed text instead of the server's message.
                                if (cashresult.getResult()) {
                                    ToastUtils.show(getResources().getString(R.string.modifypwd_success));

                                    finish();
                                } else

                                if (!cashresult.getResult()) {

                                    ToastUtils.show(getResources().getString(R.string.modifypwd_failed));


                                }
                            }

                            @Override
                            public void onFail(String error) {
                                hideLoading();
                                // Same error mapping as the other requests; the form stays open so
                                // the user can submit again.
                                if (error.equals("")) {
                                    ToastUtils.show(getString(R.string.mtop_net_error));
                                }
                                else {
                                    toastor.showToast(error);
                                }
                            }
                        });


                    }

                }



                break;
            default:
                break;

        }



    }

}
