/*
 * Lets the user type a withdrawal amount, pick a bank card and submit a cash-out through
 * DrawCashPresenter, whose results come back through the IDrawCashView callbacks. The card list
 * loads on first window focus and on pull-to-refresh, and the default card is selected from it. A
 * text watcher keeps the amount to two decimals and enables the submit button only for a non-zero
 * amount that is not above the balance. Submitting runs a chain: the amount is rounded to
 * hundredths and checked by checkWithdrawRule, a payment-password dialog opens when the check
 * passes, and an accepted password triggers createWithdrawApply, after which the activity opens
 * the result screen and finishes. accountId, set from the card list or the card picker, is sent by
 * both the rule check and the apply request.
 */
package com.bridarex.parent.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.pay.presenter.DrawCashPresenter;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.bridarex.parent.pay.contract.DrawCashContract;
import com.bridarex.parent.pay.utils.ActivityCollector;
import com.bridarex.pay.dialogs.ConfirmDialog;
import com.bridarex.pay.dialogs.SplashDialog;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ToastUtils;

/**
 *提现选择
 */

public class DrawCashActivity extends BaseParentActivity<DrawCashPresenter> implements SwipeRefreshLayout.OnRefreshListener,DrawCashContract.IDrawCashView {

    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.tv_bankcard)
    TextView tv_bankcard;
    @Bind(R.id.btn_cash)
    Button btn_cash;
    @Bind(R.id.tv_extral)
    TextView tv_extral;
    /**
     * Tail of the card number returned by the card picker; it is written only in onActivityResult.
     */
    private String bankCardnumber;
    private SplashDialog checkDialog;
    /**
     * Whether the amount text on its own qualifies (non-zero and not above the balance), tracked
     * apart from the card, so loadBankCardListSuc can re-enable the button once a card label
     * arrives.
     */
    private boolean isEnable;
    /**
     * Amount extra passed to start; it is only compared with zero to block withdraw-all and
     * submit, while mBalance is the limit for the typed amount.
     */
    private double mAmount;
    private String mBalance;
    /**
     * Request code for the card picker; onActivityResult accepts the reply only when it also
     * carries RESULT_CODE 101.
     */
    private static final int REQUEST_CODE_GET_BANKCARD = 0;
    private final int RESULT_CODE = 101;
    /**
     * Id of the chosen bank account, null until a card list loads or the picker returns; it is
     * sent with the rule check and the apply request.
     */
    String accountId;
    /**
     * Amount in hundredths taken from the typed text, rounded to the nearest hundredth, so "12.34"
     * gives 1234 and "100.5" gives 10050.
     */
    Long cashmoney;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set on the first window focus so that the initial card-list load runs only once.
     */
    private  boolean bInit = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.cash_activity_sel;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected DrawCashPresenter initPresenter() {
        return new DrawCashPresenter();
    }

    /**
     * Callers pass the amount as a double and the balance as text; the balance string is later
     * parsed as the limit, filled into the field by withdraw-all and shown in tv_extral.
     */
    public static void start(Context ctx,double amount,String mBalance) {
        Intent intent = new Intent(ctx, DrawCashActivity.class);
        intent.putExtra("AMOUNT",amount);
        intent.putExtra("BALANCE",mBalance);
        ctx.startActivity(intent);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.account_drawcash);
        ActivityCollector.getInstance().addOther(this);
        // A missing AMOUNT extra gives 0, which makes both withdraw-all and submit show the
        // insufficient-balance toast instead of acting.
        mAmount=getIntent().getDoubleExtra("AMOUNT",0.00);
        mBalance=getIntent().getStringExtra("BALANCE");
        Editable text=et_money.getText();
        // Puts the cursor after any text already in the field.
        et_money.setSelection(text.length());
        tv_extral.setText(getResources().getString(R.string.cash_extral_others)+mBalance+",");
        setEditTextListener(et_money);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_color, R.color.red, R.color.manage_on, R.color.green);

    }

    /**
     * All checks run in onTextChanged. setText calls inside it re-enter the watcher with the
     * corrected text, so the branches that rewrite the field return and stop working on the stale
     * value.
     */
    private void setEditTextListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    if (s.length() == 0) {
                        btn_cash.setEnabled(false);
                        isEnable=false;
                    } else {
                        if (s.length() > 0) {
                            String bankCard = tv_bankcard.getText().toString().trim();
                            String money = editText.getText().toString().trim();
                            if (money.length()>0) {
                               // Zero-like entries keep the button off without being parsed.
                               if (money.equals("0.00")||money.equals("0.0")||money.equals("0")||money.equals("0.")||money.equals(".")){
                                   btn_cash.setEnabled(false);
                                   isEnable=false;
                               }else {
                                   //有输入金额
                                   Double balance=Double.parseDouble(mBalance);
                                   // A parse failure here, for a null balance or text such as
                                   // "1.2.3", jumps to the catch and leaves the button as it was.
                                   // For example, a balance of "50.00" with "49.99" enables the
                                   // button, and with "50.01" disables it.
                                   Double value= Double.valueOf(Double.parseDouble(money));
                                   if (value<=balance){
                                       btn_cash.setEnabled(true);
                                       isEnable=true;
                                   }else {
                                       btn_cash.setEnabled(false);
                                       isEnable=false; }
                               }
                                // Cuts digits past the second decimal: "12.345" has three digits
                                // after the point at index 2, so it becomes subSequence(0, 5) =
                                // "12.34", with the cursor moved to the end.
                                if (s.toString().contains(".")) {
                                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                        s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
                                        editText.setText(s);
                                        editText.setSelection(s.length());
                                    }
                                    // A lone "." clears the field.
                                    if (s.length() == 1) {
                                        editText.setText("");
                                        return;
                                    }
                                }
                                if (s.toString().trim().substring(0).equals(".")) {
                                    s = "0" + s;
                                    editText.setText(s);
                                    editText.setSelection(2);
                                }
                                // A leading zero not followed by a point is reduced to "0": "05"
                                // becomes "0", while "0.5" passes unchanged.
                                if (s.toString().startsWith("0")&& s.toString().trim().length() > 1) {
                                    if (!s.toString().substring(1, 2).equals(".") ){
                                        editText.setText(s.subSequence(0,1));
                                        editText.setSelection(1);
                                        return;
                                    }
                                }
                            }else {
                                btn_cash.setEnabled(false);
                                isEnable=false;
                            }

                              // Without a card label the button stays off, but isEnable keeps the
                              // value the amount check gave it.
                              if (bankCard.length()>0){

                              }else {
                                  btn_cash.setEnabled(false);
                              }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * AppUtils.isDoubleClick adds a second guard on top of the debouncing listeners. Withdraw-all
     * and submit do nothing when mBalance is empty, and show the insufficient-balance toast when
     * mAmount is 0.
     */
    @OnClick({ R.id.tv_allcash, R.id.btn_cash, R.id.rel_sel_bankcard})
    public void onClick(View view) {
        if (!AppUtils.isDoubleClick()) {
            switch (view.getId()) {
                // Opens the card picker; the chosen card comes back in onActivityResult.
                case R.id.rel_sel_bankcard:
                    //选择银行卡
                    WalletCashBankCardActivity.startWalletCardForResult(this,2,REQUEST_CODE_GET_BANKCARD);
                    break;
                case R.id.tv_allcash:
                    //全部提现
                    EventTracker.track("33_01_06_WithdrawAll");
                    if (!TextUtils.isEmpty(mBalance)) {
                        if (mAmount==0){
                            ToastUtils.showGlobalToast("当前余额不足无法提现");
                            break;
                        }
                       // Filling in the balance runs the text watcher, which then sets the button
                       // state just as it does for typed text.
                       et_money.setText(mBalance);
                        et_money.setSelection(mBalance.length());
                    }
                    break;
                case R.id.btn_cash:
                    //点击提现
                    EventTracker.track("33_01_07_WithdrawBtn");
                    if (!TextUtils.isEmpty(mBalance)) {
                        if (mAmount==0){
                            ToastUtils.showGlobalToast("当前余额不足无法提现");
                            break;
                        }else {
                            submit();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Starts the first card-list load when the window first gains focus, showing the refresh
     * spinner by hand; bInit keeps later focus changes from reloading.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !bInit) {
            bInit = true;
            swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Needs both an amount and a card label; if either is missing, it shows a toast and disables
     * the button. Otherwise the amount is rounded to hundredths before the rule check.
     */
    private void submit() {
        if (TextUtils.isEmpty(et_money.getText().toString().trim())||TextUtils.isEmpty(tv_bankcard.getText().toString().trim())){
            ToastUtils.showGlobalToast(getResources().getString(R.string.cash_to_empty_tip));
            btn_cash.setEnabled(false);
        }else {
            Double cashValue=Double.valueOf( Double.parseDouble(et_money.getText().toString().trim()));
            cashmoney=Math.round(cashValue.doubleValue()*100);
            checkCashRukes();
        }

    }

    //检查提现规则
    private void checkCashRukes() {
        // The progress dialog is hidden in checkWithdrawRuleSuc or checkWithdrawRuleFail.
        showProgressDialog();
        getPresenter().checkWithdrawRule(accountId,cashmoney);


    }

    /**
     * Opens the payment-password dialog for the given amount text. The parameter named password
     * carries that amount, which checkPasswordSuccess parses back into hundredths before applying.
     */
    private void CheckPayPw(final String password) {
        checkDialog = new SplashDialog(this,password, "cash");
        checkDialog.show();
        checkDialog.setListener(new SplashDialog.DialogInterfaceListener() {
            @Override
            public void doCancle() {
                checkDialog.dismiss();
            }

            @Override
            public void getPaypassword(String pay) {

            }

            @Override
            public void cancleDialog() {
                checkDialog.dismiss();
            }

            // A wrong password hands off to showWrongDialog, which can reopen this dialog or send
            // the user to reset the password.
            @Override
            public void wrongPwd(String msg) {
                //输入错误后弹出框
                showWrongDialog(msg);
            }

            @Override
            public void checkPasswordSuccess() {
                checkDialog.dismiss();
                // Recomputes cashmoney from the text given to the dialog, so "12.34" gives 1234;
                // the apply request is then sent only if accountId is set.
                Double amount=Double.parseDouble(password);
                cashmoney=Math.round(amount*100);
                if (!TextUtils.isEmpty(String.valueOf(cashmoney)) && !TextUtils.isEmpty(accountId)) {
                    //跳转到提现完成界面
                    toCash(accountId,cashmoney);
                } else {
                    ToastUtils.showGlobalToast(getResources().getString(R.string.cash_info_before));
                }
            }
            @Override
            public void doForgetPpw() {
                checkDialog.dismiss();
                ChangePayPasswordActivity.start(DrawCashActivity.this,"forget");
            }
        });
    }

    /**
     * Retry dialog that an outside touch cannot dismiss. One button reopens the password dialog
     * with the given string, and the other opens the forget-password flow.
     */
    private void showWrongDialog(final String msg) {
        String title = getResources().getString(R.string.cash_defaultpaypw_once);
        final String once = getResources().getString(R.string.cash_inputpaypw_once);
        final String forget = getResources().getString(R.string.cash_inputforget_paypw);
        final ConfirmDialog dialog = new ConfirmDialog(this, title, once, forget);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doOnce() {
                dialog.cancel();
                dialog.dismiss();
                //重新输入支付密码
                CheckPayPw(msg);
            }

            @Override
            public void doForget() {
                //忘记支付密码
                dialog.cancel();
                dialog.dismiss();
                ChangePayPasswordActivity.start(DrawCashActivity.this,"forget");
            }
        });
    }

    /**
     * The progress dialog shown here is hidden by createWithdrawApplyFail.
     */
    private void toCash(String accountId,Long cashmoney) {
        showProgressDialog();
        getPresenter().createWithdrawApply(accountId,cashmoney);
    }


    @Override
    public void onRefresh() {
        getPresenter().loadBankCardList();
    }

    /**
     * Takes the last entry flagged as default, or else the first: flags [false, true, true] select
     * index 2, and all false select index 0. The label "name(tail)" is what submit checks to
     * confirm a card, and accountId is what the requests send. Setting tv_bankcard does not run
     * the amount watcher, so the button is re-enabled here from isEnable.
     */
    @Override
    public void loadBankCardListSuc(BankCardListBean bean) {
        if (null!=bean){
            if (null!=bean.getDataList()&&bean.getDataList().size()>0){
                int defaultIndex=0;
                for (int i=0;i<bean.getDataList().size();i++){
                    boolean isDefault=bean.getDataList().get(i).getDefaultView();
                    if (isDefault){
                      defaultIndex=i;
                    }
                }
                String name=bean.getDataList().get(defaultIndex).getBankName();
                String number=bean.getDataList().get(defaultIndex).getBankCardNumberEnd();
                accountId=bean.getDataList().get(defaultIndex).getAccountBankId();
                tv_bankcard.setText(name+"("+number+")");

            }
            swipeRefreshLayout.setRefreshing(false);
            if (isEnable){
                btn_cash.setEnabled(true);
            }
        }
    }

    @Override
    public void loadBankCardListFail(int errcode, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showGlobalToast(msg);
    }

    /**
     * The rule check passed, so the app asks for the payment password with the current amount
     * text.
     */
    @Override
    public void checkWithdrawRuleSuc() {
       hideProgressDialog();
       CheckPayPw(et_money.getText().toString().trim());
    }

    @Override
    public void checkWithdrawRuleFail(int errcode, String msg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(msg);
    }


    /**
     * Passes the card label and the amount text on to the result screen, then closes this screen.
     */
    @Override
    public void createWithdrawApplySuc() {
        ToastUtils.showGlobalToast("提交申请成功");
        WalletCashAppliActivity.start(this,tv_bankcard.getText().toString().trim(),et_money.getText().toString().trim(),"zh");
        finish();
    }

    @Override
    public void createWithdrawApplyFail(int errcode, String msg) {
     hideProgressDialog();
        ToastUtils.showGlobalToast(msg);
    }


    /**
     * Only the picker's reply with RESULT_CODE replaces accountId and the card label; any other
     * request or result code leaves them unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       if (requestCode==REQUEST_CODE_GET_BANKCARD&&resultCode==RESULT_CODE){
           accountId=data.getStringExtra("BANKID");
           String bankaccount=data.getStringExtra("BANKACCOUNT");
           bankCardnumber=data.getStringExtra("BANKCARDNANO");
           tv_bankcard.setText(bankaccount+"("+bankCardnumber+")");
       }
     super.onActivityResult(requestCode, resultCode, data);
    }
}
