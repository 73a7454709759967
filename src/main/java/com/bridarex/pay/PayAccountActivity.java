/*
 * A wallet screen that loads the account balance through PayModelImpl and shows it in tv_extral.
 * The load runs on the first window focus, on a swipe refresh, and on a
 * "pos_cash_account_refreash" broadcast. The rows open withdrawal, balance details, trading
 * records or the bank card list. Withdrawal first queries certification, then checks the balance
 * that BuildUI stored earlier, so it depends on a prior successful load. The title's right button
 * opens an action sheet for changing the pay password. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.bridarex.pay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bankcard.CashBankCardActivity;
import com.bridarex.pay.bean.CertificateModel;
import com.bridarex.pay.bean.accountBlance.AccountBlanceMolde;
import com.bridarex.pay.cash.DrawCashActivity;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolAccountBlance;
import com.bridarex.pay.protocol.ProtocolisCertificate;
import com.bridarex.pay.records.ExChargeRecordActivity;
import com.bridarex.pay.views.ActionSheetDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;

public class PayAccountActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

    /**
     * The spinner is started in onWindowFocusChanged and stopped in both the success and failure
     * callbacks of getAccountData.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_extral;
    /**
     * Makes the automatic first load happen only on the first focus gain, not on every later focus
     * change.
     */
    private boolean bInit= false;
    /**
     * Holds the balance text from the last successful load. It stays null until then, and checkUI
     * treats null as nothing to withdraw.
     */
    private String balance;
    /**
     * Passed together with balance to DrawCashActivity when a withdrawal starts.
     */
    private Integer amount;
    private Dialog mDialog;
    /**
     * Any broadcast with the refresh action reloads the balance. Exceptions are caught and printed
     * so they do not escape onReceive.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("pos_cash_account_refreash".equals(intent.getAction())) {
                    onRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is built and stays registered until
        // onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter("pos_cash_account_refreash"));
        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.fund_mywallet_activity);
        iniUI();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && !bInit) {
            // The flag is set before refreshing, so returning to this screen later does not
            // trigger another automatic load.
            bInit = true;
            swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
            // The spinner is shown by code because this first load is not started by a swipe
            // gesture.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }


    /**
     * 查询账户余额
     */
    private void getAccountData() {
        // A new model object is created for each request, and the result arrives through the
        // MtopCallback below.
        PayModelImpl trace = new PayModelImpl();
        trace.getAccooutBalance(new ProtocolAccountBlance(), new MtopCallback() {
            @Override
            public void onSuccess(Object customData) {
                // customData is cast to AccountBlanceMolde. handleBalance stops the spinner, shows
                // mo_account_info for a null result, and otherwise fills the UI.
                handleBalance((AccountBlanceMolde) customData);
            }

            public void handleBalance(AccountBlanceMolde accountBlanceMoldeResponseData) {
                swipeRefreshLayout.setRefreshing(false);
                if (accountBlanceMoldeResponseData==null) {
                    ToastUtils.showText(PayAccountActivity.this, PayAccountActivity.this.getResources().getString(R.string.mo_account_info));
                } else {
                    BuildUI(accountBlanceMoldeResponseData);
                }
            }

            @Override
            public void onFail(String resultCode) {
                // The spinner stops on failure as well. A result code equal to the fixed
                // network-error text shows the localized mtop_net_error message, and any other
                // code is shown as-is through toastor.
                swipeRefreshLayout.setRefreshing(false);
                if(resultCode.equals("网络错误")){
                    ToastUtils.show(getString(R.string.mtop_net_error));
                }else {
                    toastor.showToast(resultCode);
                }
            }
        });

    }

    /**
     * 余额界面UI
     */
    private void BuildUI(AccountBlanceMolde moldeResponseData) {
        // Both values are kept in fields so a later withdrawal tap in checkUI can use them.
        amount=moldeResponseData.getAmount();
        balance=moldeResponseData.getBalance();

        // An empty or null balance shows the placeholder "-.--". For example, "" shows "-.--" and
        // "12.50" shows "12.50".
        if (TextUtils.isEmpty(balance)){
            tv_extral.setText("-.--");
        }else {
            tv_extral.setText(balance);
        }
    }

    /**
     * 初始化UI
     */
    private void iniUI() {
        mTitleHeaderBar.setTitle(getString(R.string.fund_mywallet_title));
        ImageView normalImageView = new NormalImageView(this);
        normalImageView.setImageResource(R.drawable.icon_diandiandian);
        mTitleHeaderBar.setCustomizedRightView(normalImageView);
        tv_extral= (TextView) findViewById(R.id.tv_extral);


        // The right header button opens the action sheet built in showSeltoCpp.
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeltoCpp();
            }
        });

        // All four rows share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.rel_to_cash).setOnClickListener(this);
        findViewById(R.id.rel_fund_wallet_bp).setOnClickListener(this);
        findViewById(R.id.rel_fund_wallet_er).setOnClickListener(this);
        findViewById(R.id.rel_fund_wallet_bc).setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,R.color.colorPrimary, R.color.colorPrimary);

    }


    @Override
    public void onClick(View v) {
        // A fast repeated tap skips the whole click, so no event is logged and no screen is
        // opened.
        if(!ClickUtils.isFastClick()) {
            Intent it = new Intent();
            switch (v.getId()) {
                case R.id.rel_to_cash:
                    EventTracker.onEvent("33_01_01_intoWithdraw");
                    // Withdrawal does not open directly; checkAuth first asks the server for
                    // certification status.
                    checkAuth();
                    break;
                case R.id.rel_fund_wallet_bp:
                    EventTracker.onEvent("33_02_02_intoBalanceDetails");
                    // Both record rows open ExChargeRecordActivity. The "type" extra is 0 for
                    // balance details and 1 for trading records.
                    it.putExtra("type", 0);
                    it.setClass(this, ExChargeRecordActivity.class);
                    startActivity(it);
                    break;
                case R.id.rel_fund_wallet_er:
                    EventTracker.onEvent("33_03_02_intoTradingRecords");
                    it.putExtra("type", 1);
                    it.setClass(this, ExChargeRecordActivity.class);
                    startActivity(it);

                    break;
                case R.id.rel_fund_wallet_bc:
                    EventTracker.onEvent("33_01_06_clickBankCardList");
                    CashBankCardActivity.startWalletCard(PayAccountActivity.this, 1);
                    break;
            }
        }

    }

    /**
     * 检查提现认证
     */
    private void checkAuth(){
        PayModelImpl trace = new PayModelImpl();
        // Unlike the balance load, this request does not touch the refresh spinner.
        trace.checkIsCertificate(new ProtocolisCertificate(), new MtopCallback() {
            @Override
            public void onSuccess(Object customData) {
                 handleCertificate((CertificateModel) customData);
            }

            public void handleCertificate(CertificateModel accountBlanceMoldeResponseData) {
                if (accountBlanceMoldeResponseData==null) {
                    ToastUtils.showText(PayAccountActivity.this, PayAccountActivity.this.getResources().getString(R.string.mo_account_info));
                } else {
                    checkUI(accountBlanceMoldeResponseData);
                }
            }

            @Override
            public void onFail(String resultCode) {
                if(resultCode.equals("网络错误")){
                    ToastUtils.show(getString(R.string.mtop_net_error));
                }else {
                    toastor.showToast(resultCode);
                }
            }
        });

    }



    private void checkUI(CertificateModel certificateModel){
       // A certified account goes on to the balance check. An uncertified one gets a dialog that
       // links to the certificate URL from the response.
       if(certificateModel.getResult()){
           // The null or empty test comes first, so equals and parseDouble never see null. For
           // example, "0.00" parses to 0 and shows cash_no_money, while "5.20" opens
           // DrawCashActivity with amount and balance.
           if(TextUtils.isEmpty(balance) || balance.equals(getResources().getString(R.string.cash_null)) || Double.valueOf(Double.parseDouble(balance))<=0){
               ToastUtils.showText(this, getResources().getString(R.string.cash_no_money));
           }else {
               DrawCashActivity.startDrawCashActivity(this, amount,balance);
           }
       }else {
           showCheckDialog(certificateModel.getCertificateUrl());
       }
    }

    private void showCheckDialog(final String url){
        // No new dialog is built while mDialog is showing.
        if (mDialog!=null && mDialog.isShowing()){
            return;
        }

        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
        builder.setMessage(R.string.check_auth_content);
        builder.setPositiveButton(R.string.right_to_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the certification page in the hybrid web view, passing empty strings for
                // the other two arguments.
                HyBridWebJSActivity.startWebViewAct(PayAccountActivity.this, url, "", "");
            }
        });

        // The cancel button's handler is empty.
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        // Sets the dialog's width scale to 0.65.
        builder.setWidthScale(0.65f);
        builder.show();
    }



    private void showSeltoCpp(){
        new ActionSheetDialog(this)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getResources().getString(R.string.cash_change_paypw), ActionSheetDialog.SheetItemColor.cancleblue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int witchItem) {
                                // Taps are debounced, and the event is logged before the
                                // change-password screen opens in "change" mode.
                                if(!ClickUtils.isFastClick()) {
                                    EventTracker.onEvent("33_00_02_ModifyPwd");
                                    //跳转到修改支付密码
                                    ChangePayPasswordActivity.startChangePayPwPwActivity(PayAccountActivity.this, "change");
                                }
                            }
                        }).show();
    }

    @Override
    public void onRefresh() {
        // The swipe gesture, the first focus gain and the broadcast all end here, and each simply
        // reloads the balance.
        getAccountData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }
}
