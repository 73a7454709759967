/*
 * Collects the phone number for a card being added and verifies it with the server before moving
 * on to the SMS-code screen. The bank and card type come from the launching intent and are shown
 * in et_cardType. Three listeners on the card type, the phone field and the agreement checkbox
 * each recompute whether btn_go is enabled. Submit sends the card number and phone to
 * submitBindPhone with the type "add.card". A true result opens CheckAuthPhoneActivity with the
 * phone, card number and ID number. There are two launchers: one passes an agreement URL that the
 * agreement text opens, and the other passes a name instead.
 */
package com.bridarex.pay.newbankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.RemindBean;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolCheckCertificatePhone;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import szy.poppay.manager.PopPayManager;

/**
 * @Description:填写银行卡信息
 */
@TrackName(name = "填写银行卡信息")
public class EditBankCardInfoActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView et_cardType;
    private CheckBox cb_template;
    private EditText et_phone;
    private Button btn_go;
    /**
     * Kept in a field so that showExplainDialog can tell whether its dialog is already on screen.
     */
    private SingleBtnDialog mDialogFree;

    /**
     * This launcher sets agreementUrl, so tapping the agreement text opens that page.
     */
    public static void startNewAddCardTwoActivity(Context context, String bank, String cardType, String idCardNo,  String bankCardNo, String agreementUrl){
        Intent intent = new Intent();
        intent.putExtra("bank",bank);
        intent.putExtra("cardType",cardType);
        intent.putExtra("idCardNo",idCardNo);
        intent.putExtra("bankCardNo",bankCardNo);
        intent.putExtra("agreementUrl",agreementUrl);
        intent.setClass(context, EditBankCardInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * This launcher sets no agreementUrl, so tapping the agreement text does nothing on a screen
     * started this way.
     */
    public static void startNewAddCardTwoAuthActivity(Context context, String bank, String cardType, String idCardNo, String bankCardNo, String name){
        Intent intent = new Intent();
        intent.putExtra("bank",bank);
        intent.putExtra("name",name);
        intent.putExtra("cardType",cardType);
        intent.putExtra("idCardNo",idCardNo);
        intent.putExtra("bankCardNo",bankCardNo);
        intent.setClass(context, EditBankCardInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that the finishAll call after a successful bind on the next screen also
        // closes this screen.
        PopPayManager.getInstance().addActivity(this);
        setContentView(R.layout.auth_new_add_bankcard_two);
        initView();
    }

    private void initView(){
        mTitleHeaderBar.setTitle(getString(R.string.bank_et_bangkInfo_title));
        et_cardType = (TextView)findViewById(R.id.et_cardType);
        // The watcher is attached before the text is filled in below, so it fires on that setText;
        // the phone is still empty then, so btn_go starts disabled.
        EditType(et_cardType);
        et_phone = (EditText)findViewById(R.id.et_phone);
        EtPhone(et_phone);
        findViewById(R.id.img_explain).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        cb_template = (CheckBox)findViewById(R.id.cb_template);
        Check(cb_template);
        btn_go = (Button)findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
        // Both extras must be non-empty; otherwise et_cardType keeps whatever text its layout
        // gives it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bank")) && !TextUtils.isEmpty(getIntent().getStringExtra("cardType"))){
            et_cardType.setText(getIntent().getStringExtra("bank") + "  " + getIntent().getStringExtra("cardType"));
        }
    }

    private void Check(CheckBox checkBox){
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String checkType = et_cardType.getText().toString().trim();
                String checkPhone = et_phone.getText().toString().trim();
                if (isChecked){
                    // Ticking the box enables the button only when a card type is shown and the
                    // trimmed phone has exactly 11 characters; unticking it always disables the
                    // button.
                    if (TextUtils.isEmpty(checkType) || TextUtils.isEmpty(checkPhone) || checkPhone.length()!=11){
                        btn_go.setEnabled(false);
                    }else {
                        btn_go.setEnabled(true);
                    }
                }else {
                    btn_go.setEnabled(false);
                }
            }
        });
    }

    /**
     * This check enables the button when the card type and phone are both non-empty and the box is
     * ticked; it tests the phone only for emptiness, not for length.
     */
    private void EditType(TextView editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String typeEdit = s.toString().trim();
                String checkTel = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(typeEdit) || TextUtils.isEmpty(checkTel)){
                    btn_go.setEnabled(false);
                }else {
                    if (cb_template.isChecked()){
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

    private void EtPhone(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String checkPhone = s.toString().trim();
                String typeEdit = et_cardType.getText().toString().trim();
                if (TextUtils.isEmpty(checkPhone) || TextUtils.isEmpty(typeEdit)){
                    btn_go.setEnabled(false);
                }else {
                    // For example, "1381234567" (10 characters) keeps the button disabled, while
                    // "13812345678" with the box ticked enables it.
                    if (checkPhone.length()==11 && typeEdit.length()>0){
                        if (cb_template.isChecked()){
                            btn_go.setEnabled(true);
                        }else {
                            btn_go.setEnabled(false);
                        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_explain:
                // Each case returns on a fast repeat tap instead of breaking, so the second tap of
                // a quick pair is ignored.
                if (ClickUtils.isFastClick()){
                    return;
                }
                showExplainDialog();
                break;
            case R.id.btn_go:
                if (ClickUtils.isFastClick()){
                    return;
                }
                String etPhone = et_phone.getText().toString().trim();
                // A toast is shown instead of sending a request when the trimmed phone is empty.
                if (TextUtils.isEmpty(etPhone)){
                    ToastUtils.show("手机号不能为空,请重新输手机号码");
                }else {
                    showLoading();
                    IPaymodel iPaymodel = new PayModelImpl();
                    ProtocolCheckCertificatePhone protoCol = new ProtocolCheckCertificatePhone();
                    // The card number comes from the intent, while the phone is the value typed on
                    // this screen.
                    protoCol.setBankCardNo(getIntent().getStringExtra("bankCardNo"));
                    protoCol.setPhone(etPhone);
                    // "add.card" is sent as the request type for this phone check.
                    protoCol.setType("add.card");
                    iPaymodel.submitBindPhone(protoCol, new MtopCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            onCheckPhoneResult((RemindBean) object);
                        }

                        public void onCheckPhoneResult(RemindBean bean){
                            hideLoading();
                            // hideLoading runs before the result is handled, so the indicator
                            // clears whether or not the check passed.
                            BuildCheckUI(bean);
                        }
                        @Override
                        public void onFail(String errMsg) {
                            hideLoading();
                            // As on the code screen, only the literal "网络错误" is swapped for the
                            // localized network-error text.
                            if (errMsg.equals("网络错误")) {
                                ToastUtils.show(getString(R.string.mtop_net_error));
                            } else {
                                toastor.showToast(errMsg);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_agreement:
                if (ClickUtils.isFastClick()){
                    return;
                }
                // A page opens only when the screen was started through startNewAddCardTwoActivity
                // with a non-empty URL.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("agreementUrl"))){
                    HyBridWebJSActivity.startWebViewAct(this,getIntent().getStringExtra("agreementUrl"),"","");
                }
                break;
        }
    }

    /**
     * Always shows the server message, and opens the code screen only when getResult is true. The
     * phone is read again from the field at response time, so any edit made while the request ran
     * is what gets passed on.
     */
    private void BuildCheckUI(RemindBean bean){
        ToastUtils.show(bean.getMsg());
        if (bean.getResult()){
            String etPhone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(etPhone)){
                ToastUtils.show("手机号不能为空");
            }else {
                // The ID number is passed along from this screen's own intent; it was never shown
                // or edited here.
                CheckAuthPhoneActivity.startNewAddCardCheckPhoneAuthActivity(this,etPhone,getIntent().getStringExtra("bankCardNo"),getIntent().getStringExtra("idCardNo"));
            }
        }
    }

    //弹窗
    private void showExplainDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (mDialogFree == null || !mDialogFree.isShowing()) {
            mDialogFree = new SingleBtnDialog(this);
            mDialogFree.setTips(R.string.auth_addbank_etphone_tip);
            mDialogFree.setOkText(R.string.i_konw);
            mDialogFree.setListener(new SingleBtnDialog.Listener() {
                @Override
                public void onOkBtnClick() {
                    // The OK button only closes the dialog; nothing on the screen changes.
                    mDialogFree.dismiss();
                }
            });
            mDialogFree.show();
        }
    }

    /**
     * Overridden with empty bodies, so calls to showError and showEmpty on this screen do nothing.
     */
    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
    }
}
